/*
 * Holds typed references to the commentary layout's root FrameLayout and its CommentaryComposeView
 * child. It builds them either by inflating R.layout.fragment_commentary or by wrapping a view
 * tree that is already inflated. Both inflate paths end in bind, which looks up the required child
 * by id and throws a NullPointerException naming that id when the child is absent, so any returned
 * instance has both references set.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.sports.views.commentary.CommentaryComposeView;
import com.quanenia.dcn.R;

public final class CommentaryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommentaryComposeView commentary;

  private CommentaryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CommentaryComposeView commentary) {
    this.rootView = rootView;
    this.commentary = commentary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_commentary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentary;
      CommentaryComposeView commentary = ViewBindings.findChildViewById(rootView, id);
      if (commentary == null) {
        break missingId;
      }

      // The root view must be a FrameLayout; any other root type throws ClassCastException here.
      return new CommentaryFragmentBinding((FrameLayout) rootView, commentary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
