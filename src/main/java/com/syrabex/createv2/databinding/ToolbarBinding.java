/*
 * Holds typed references to the views of layout_toolbar using view binding, with no data variables
 * or dirty tracking. inflate builds the tree and passes its root to bind, which looks up each
 * required child by id in a fixed order. The first absent view ends the search and raises an
 * exception naming that id, so a returned binding has every field set. The profile selection
 * bindings reach this class through bind on their included toolbar view.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;
import com.google.android.material.tabs.TabLayout;

public final class ToolbarBinding implements ViewBinding {
  /**
   * The view handed to bind; getRoot returns it, and rootLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemableImageView actionbarLogo;

  @NonNull
  public final ThemableImageView leftActionbarLogo;

  /**
   * Typed as a plain View, so any view class carrying the main_toolbar id satisfies the lookup.
   */
  @NonNull
  public final View mainToolbar;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ThemableImageView navigationIcon;

  @NonNull
  public final ThemableImageView rightActionbarLogo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tablayoutHolder;

  @NonNull
  public final LinearLayout toolbarButtonWrapper;

  @NonNull
  public final ThemableImageView toolbarEdit;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ThemableImageView toolbarSearch;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView toolbarTitleCentre;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ThemableImageView actionbarLogo,
      @NonNull ThemableImageView leftActionbarLogo, @NonNull View mainToolbar,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ThemableImageView navigationIcon,
      @NonNull ThemableImageView rightActionbarLogo, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tablayoutHolder, @NonNull LinearLayout toolbarButtonWrapper,
      @NonNull ThemableImageView toolbarEdit, @NonNull ConstraintLayout rootLayout,
      @NonNull ThemableImageView toolbarSearch, @NonNull CustomTextView toolbarTitle,
      @NonNull CustomTextView toolbarTitleCentre) {
    this.rootView = rootView;
    this.actionbarLogo = actionbarLogo;
    this.leftActionbarLogo = leftActionbarLogo;
    this.mainToolbar = mainToolbar;
    this.mediaRouteButton = mediaRouteButton;
    this.navigationIcon = navigationIcon;
    this.rightActionbarLogo = rightActionbarLogo;
    this.tabLayout = tabLayout;
    this.tablayoutHolder = tablayoutHolder;
    this.toolbarButtonWrapper = toolbarButtonWrapper;
    this.toolbarEdit = toolbarEdit;
    this.rootLayout = rootLayout;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleCentre = toolbarTitleCentre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent still supplies
    // layout parameters and addView below attaches the tree. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root rather than parent, so lookups cover only the toolbar's own tree.
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Every lookup sits inside this labeled block, so a failed check can break straight to the
    // error path after it and skip construction.
    missingId: {
      id = R.id.actionbar_logo;
      // findChildViewById takes its return type from the variable, so a view with this id but of
      // another class fails with ClassCastException instead of the missing-view error.
      ThemableImageView actionbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLogo == null) {
        break missingId;
      }

      id = R.id.left_actionbar_logo;
      ThemableImageView leftActionbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (leftActionbarLogo == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      ThemableImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.right_actionbar_logo;
      ThemableImageView rightActionbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (rightActionbarLogo == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tablayoutHolder;
      ConstraintLayout tablayoutHolder = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutHolder == null) {
        break missingId;
      }

      id = R.id.toolbar_button_wrapper;
      LinearLayout toolbarButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar_edit;
      ThemableImageView toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as rootLayout, and this cast throws
      // ClassCastException if rootView is not a ConstraintLayout, before the remaining ids are
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_search;
      ThemableImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleCentre;
      CustomTextView toolbarTitleCentre = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleCentre == null) {
        break missingId;
      }

      // Passes rootView twice, once as the value getRoot returns and once as rootLayout.
      return new ToolbarBinding((ConstraintLayout) rootView, actionbarLogo, leftActionbarLogo,
          mainToolbar, mediaRouteButton, navigationIcon, rightActionbarLogo, tabLayout,
          tablayoutHolder, toolbarButtonWrapper, toolbarEdit, rootLayout, toolbarSearch,
          toolbarTitle, toolbarTitleCentre);
    }
    // Reached only through a break, when id holds the first id not found. Its resource name, in
    // package:type/entry form, goes into the message instead of the raw number; for example, a
    // missing toolbar_edit is reported by that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
