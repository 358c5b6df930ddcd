/*
 * The concrete reel binding. mapBindings walks the inflated tree into a two-slot array, with the
 * root ConstraintLayout at slot 0 and the reelsView id at slot 1. The private constructor hands
 * slot 1 to the superclass. There are no variables or observable fields, so mDirtyFlags alone
 * tracks pending work: invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * clears it.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrabex.reels.ReelsView;
import com.quanenia.dcn.R;

public class FragmentReelBindingImpl extends FragmentReelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true before the first invalidateAll or
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentReelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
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
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private FragmentReelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ReelsView)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the layout tag on the root, then records this binding as the root's tag.
        // invalidateAll comes last so that the first rebind sees every field already set.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 for the ReelsView. Together with the root at slot 0, this explains the count of 2
        // passed to mapBindings.
        sViewsWithIds.put(R.id.reelsView, 1);
    }
}
