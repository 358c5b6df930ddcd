/*
 * A typed view holder for the profile selection screen. It gives direct access to sixteen views of
 * R.layout.activity_profile_selection: buttons, texts, containers, a loading animation, an error
 * text, an included toolbar exposed as its own ToolbarBinding, and an overlay view that may be
 * absent. It also holds one bindable ProfileSelectionViewModel, exposed through a getter and an
 * abstract setter that the concrete subclass implements. The short factory overloads pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind against
 * the layout id and cast the result.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public abstract class ActivityProfileSelectionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout editProfileBtn;
    @NonNull
    public final ThemableImageView editProfileIcon;
    @NonNull
    public final CustomButton createProfileBtn;
    @NonNull
    public final CustomTextView btnLogout;
    @NonNull
    public final CustomTextView editButton;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final LinearLayout profilesContainer;
    @NonNull
    public final FrameLayout contentHolder;
    @NonNull
    public final CustomTextView descriptionText;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomTextView footerText;
    @Nullable
    public final View overlayView;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    /**
     * A binding of an included layout, not a view. Reach the toolbar's views through this nested
     * binding.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;
    @NonNull
    public final TextView errorText;
    /**
     * Protected so the subclass setter can assign it. Outside code reads it through
     * getProfileSelectionViewModel.
     */
    @Bindable
    protected ProfileSelectionViewModel profileSelectionViewModel;

    /**
     * Parameter order does not follow field order: btnLogout comes first and editProfileBtn
     * third. Callers must pass views in the order of this signature, since several parameters
     * share a type and a swap still compiles.
     */
    public ActivityProfileSelectionBinding(Object bindingComponent, View root, int localFieldCount, CustomTextView btnLogout, CustomButton createProfileBtn, LinearLayout editProfileBtn, ThemableImageView editProfileIcon, CustomTextView editButton, CoordinatorLayout coordinatorLayout, LinearLayout profilesContainer, FrameLayout contentHolder, CustomTextView descriptionText, View divider, ConstraintLayout rootLayout, CustomTextView footerText, View overlayView, LottieAnimationView loadingAnimation, ToolbarBinding toolbarLayout, TextView errorText) {
        // Only stores references. localFieldCount tells the base class how many observable fields
        // it must watch.
        super(bindingComponent, root, localFieldCount);
        this.btnLogout = btnLogout;
        this.createProfileBtn = createProfileBtn;
        this.editProfileBtn = editProfileBtn;
        this.editProfileIcon = editProfileIcon;
        this.editButton = editButton;
        this.coordinatorLayout = coordinatorLayout;
        this.profilesContainer = profilesContainer;
        this.contentHolder = contentHolder;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
        this.overlayView = overlayView;
        this.loadingAnimation = loadingAnimation;
        this.toolbarLayout = toolbarLayout;
        this.errorText = errorText;
    }

    @Nullable
    public ProfileSelectionViewModel getProfileSelectionViewModel() {
        // Returns whatever the subclass setter last stored. The field starts as null.
        return this.profileSelectionViewModel;
    }

    public abstract void setProfileSelectionViewModel(@Nullable ProfileSelectionViewModel profileSelectionViewModel);

    @NonNull
    public static ActivityProfileSelectionBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileSelectionBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root that parent's layout params. With attachToParent
        // false, the caller still has to add the root.
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProfileSelectionBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityProfileSelectionBinding)inflateInternal(inflater, R.layout.activity_profile_selection, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityProfileSelectionBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent, so root attributes that depend on a parent's layout params
        // are not applied.
        return (ActivityProfileSelectionBinding)inflateInternal(inflater, R.layout.activity_profile_selection, (ViewGroup)null, false, component);
    }

    public static ActivityProfileSelectionBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProfileSelectionBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_profile_selection layout, because bind uses
        // this layout id to pick the binding class.
        return (ActivityProfileSelectionBinding)bind(component, view, R.layout.activity_profile_selection);
    }
}
