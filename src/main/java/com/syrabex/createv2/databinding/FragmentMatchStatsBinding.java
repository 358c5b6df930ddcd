package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanenia.dcn.R;
import com.syrabex.sports.views.matchstats.MatchStatusComposeView;

/**
 * Holds the views of fragment_match_stats: the match statistics view inside a FrameLayout root.
 */
public final class FragmentMatchStatsBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final MatchStatusComposeView matchStatusView;

   private FragmentMatchStatsBinding(@NonNull FrameLayout rootView, @NonNull MatchStatusComposeView matchStatusView) {
      this.rootView = rootView;
      this.matchStatusView = matchStatusView;
   }

   @NonNull
   public static FragmentMatchStatsBinding bind(@NonNull View rootView) {
      int id = R.id.matchStatusView;
      MatchStatusComposeView matchStatusView = (MatchStatusComposeView)ViewBindings.findChildViewById(rootView, id);
      if (matchStatusView != null) {
         return new FragmentMatchStatsBinding((FrameLayout)rootView, matchStatusView);
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentMatchStatsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FragmentMatchStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_match_stats, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
