package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.sports.views.matchstats.MatchStatusComposeView;
import com.quanenia.dcn.R;

/**
 * View binding for fragment_match_stats: a FrameLayout root with a MatchStatusComposeView child whose id is matchStatusView.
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_match_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchStatsBinding bind(@NonNull View rootView) {
    int id = R.id.matchStatusView;
    MatchStatusComposeView matchStatusView = ViewBindings.findChildViewById(rootView, id);
    if (matchStatusView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentMatchStatsBinding((FrameLayout) rootView, matchStatusView);
  }
}
