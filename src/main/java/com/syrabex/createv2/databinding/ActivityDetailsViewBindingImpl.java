/*
 * The concrete details binding. mapBindings walks the inflated tree once and fills a 13-slot
 * array: slot 0 for the root, and slots 1 to 12 for the ids registered in the static block. The
 * private constructor casts each slot into a superclass field. mDirtyFlags tracks pending work,
 * and executeBindings only clears it. setVariable sends variable id 1 to setDetailsViewModel and
 * rejects any other id.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.syrabex.create.mvvm.viewModel.DetailsViewModel;
import com.quanenia.dcn.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityDetailsViewBindingImpl extends ActivityDetailsViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityDetailsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the twelve mapped ids, because slot 0 holds the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void setDetailsViewModel(@Nullable DetailsViewModel detailsViewModel) {
        this.detailsViewModel = detailsViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks bindings as pending. requestRebind then schedules
            // executeBindings, which resets the flag to 0.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return  false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only id 1 is accepted. For example, setVariable(1, model) stores the model and returns
        // true, while setVariable(2, model) leaves the field unchanged and returns false. If id 1
        // arrives with an object that is not a DetailsViewModel, the cast throws
        // ClassCastException.
        if (1 == variableId) {
            setDetailsViewModel((DetailsViewModel) variable);

        }
        else {
            return false;
        }
        return true;
    }


    private ActivityDetailsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the static map, not the parameter order. For example, container is
        // slot 3, containerRelated is slot 8 and the scroll view is slot 2. The toolbar slot holds
        // the included layout's root, which is wrapped with ToolbarBinding.bind, or is null when
        // no view was found.
        super(bindingComponent, root, 0, (LinearLayout)bindings[3], (LinearLayout)bindings[8], (ScrollView)bindings[2], (TabLayout)bindings[6], (FrameLayout)bindings[7], (CoordinatorLayout)bindings[10], (FrameLayout)bindings[11], (FragmentContainerView)bindings[9], (FrameLayout)bindings[12], (LinearLayout)bindings[4], (ConstraintLayout)bindings[5], bindings[1] != null ? ToolbarBinding.bind((View)bindings[1]) : null);
        // Keeps the root in a private field of its own, because the superclass constructor takes
        // no root layout.
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.details_scrollView, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.tab_container, 4);
        sViewsWithIds.put(R.id.tablayoutHolder, 5);
        sViewsWithIds.put(R.id.detailsTabLayout, 6);
        sViewsWithIds.put(R.id.details_tabs_item, 7);
        sViewsWithIds.put(R.id.container_related, 8);
        sViewsWithIds.put(R.id.miniControllerWrapper, 9);
        sViewsWithIds.put(R.id.favToast, 10);
        sViewsWithIds.put(R.id.mapViewLayout, 11);
        sViewsWithIds.put(R.id.player_holder, 12);
    }
}
