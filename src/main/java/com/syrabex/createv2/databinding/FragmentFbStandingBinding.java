package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.sports.views.standing.FBStandingComposableView;
import com.quanenia.dcn.R;

/**
 * View binding for fragment_fb_standing: a FrameLayout root with a FBStandingComposableView child whose id is standingView.
 */
public final class FragmentFbStandingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FBStandingComposableView standingView;

  private FragmentFbStandingBinding(@NonNull FrameLayout rootView, @NonNull FBStandingComposableView standingView) {
    this.rootView = rootView;
    this.standingView = standingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFbStandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFbStandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fb_standing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFbStandingBinding bind(@NonNull View rootView) {
    int id = R.id.standingView;
    FBStandingComposableView standingView = ViewBindings.findChildViewById(rootView, id);
    if (standingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentFbStandingBinding((FrameLayout) rootView, standingView);
  }
}
