/*
 * A typed view holder for the details screen. It gives direct access to twelve views of
 * R.layout.activity_details_view: a scroll view, a tab layout and its holders, several FrameLayout
 * slots, a fragment container, and an included toolbar exposed as its own ToolbarBinding. It also
 * carries one bindable DetailsViewModel, read through the getter and written through the abstract
 * setter that the subclass implements. The short factories add DataBindingUtil's default component
 * and delegate to the deprecated overloads that take it explicitly.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.syrabex.create.mvvm.viewModel.DetailsViewModel;
import com.quanenia.dcn.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDetailsViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout containerRelated;
    @NonNull
    public final ScrollView detailsScrollView;
    @NonNull
    public final TabLayout detailsTabLayout;
    @NonNull
    public final FrameLayout detailsTabsItem;
    @NonNull
    public final CoordinatorLayout favToast;
    @NonNull
    public final FrameLayout mapViewLayout;
    @NonNull
    public final FragmentContainerView miniControllerWrapper;
    @NonNull
    public final FrameLayout playerHolder;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final ConstraintLayout tablayoutHolder;
    /**
     * The toolbar comes from an included layout, so this field is a nested binding, not a view.
     * The subclass builds it from the included root and passes null when mapBindings found no view
     * for it.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @Bindable
    protected DetailsViewModel detailsViewModel;

    /**
     * Assigns the views in the order given. Several parameters share a type: there are three
     * LinearLayouts and three FrameLayouts. The subclass must therefore keep this exact order,
     * because a swap would still compile.
     */
    public ActivityDetailsViewBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, LinearLayout containerRelated, ScrollView detailsScrollView, TabLayout detailsTabLayout, FrameLayout detailsTabsItem, CoordinatorLayout favToast, FrameLayout mapViewLayout, FragmentContainerView miniControllerWrapper, FrameLayout playerHolder, LinearLayout tabContainer, ConstraintLayout tablayoutHolder, ToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.containerRelated = containerRelated;
        this.detailsScrollView = detailsScrollView;
        this.detailsTabLayout = detailsTabLayout;
        this.detailsTabsItem = detailsTabsItem;
        this.favToast = favToast;
        this.mapViewLayout = mapViewLayout;
        this.miniControllerWrapper = miniControllerWrapper;
        this.playerHolder = playerHolder;
        this.tabContainer = tabContainer;
        this.tablayoutHolder = tablayoutHolder;
        this.toolbarLayout = toolbarLayout;
    }

    @Nullable
    public DetailsViewModel getDetailsViewModel() {
        return this.detailsViewModel;
    }

    /**
     * The subclass calls this directly, and also from setVariable when the variable id matches.
     */
    public abstract void setDetailsViewModel(@Nullable DetailsViewModel detailsViewModel);

    @NonNull
    public static ActivityDetailsViewBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailsViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDetailsViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityDetailsViewBinding)inflateInternal(inflater, R.layout.activity_details_view, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDetailsViewBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent, so no parent layout params apply and the caller must
        // add the root itself.
        return (ActivityDetailsViewBinding)inflateInternal(inflater, R.layout.activity_details_view, (ViewGroup)null, false, component);
    }

    public static ActivityDetailsViewBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDetailsViewBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_details_view layout, because bind uses this
        // layout id to pick the binding class.
        return (ActivityDetailsViewBinding)bind(component, view, R.layout.activity_details_view);
    }
}
