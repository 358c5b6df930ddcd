package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.sports.views.headtohead.HeadToHeadComposeView;
import com.quanenia.dcn.R;

/**
 * View binding for fragment_headtohead: a FrameLayout root with a HeadToHeadComposeView child whose id is headToHeadView.
 */
public final class FragmentHeadtoheadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeadToHeadComposeView headToHeadView;

  private FragmentHeadtoheadBinding(@NonNull FrameLayout rootView, @NonNull HeadToHeadComposeView headToHeadView) {
    this.rootView = rootView;
    this.headToHeadView = headToHeadView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadtoheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadtoheadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_headtohead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeadtoheadBinding bind(@NonNull View rootView) {
    int id = R.id.headToHeadView;
    HeadToHeadComposeView headToHeadView = ViewBindings.findChildViewById(rootView, id);
    if (headToHeadView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentHeadtoheadBinding((FrameLayout) rootView, headToHeadView);
  }
}
