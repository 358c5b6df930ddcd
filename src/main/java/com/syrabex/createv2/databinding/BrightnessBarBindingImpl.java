/*
 * Concrete binding for the brightness bar layout. The public constructor has ViewDataBinding walk
 * the root once, filling a four-slot array from the id table. The private constructor hands those
 * slots to the parent as typed views. No variables are bound, so the dirty-flag methods only
 * record and clear that a rebind was requested.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BrightnessBarBindingImpl extends BrightnessBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1 to 3, so mapBindings needs an array of 4,
        // and the private constructor reads the same indices; for example, wrapper comes from slot
        // 1 and seekBar from slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.wrapper, 1);
        sViewsWithIds.put(com.quanenia.dcn.R.id.themableImageView3, 2);
        sViewsWithIds.put(com.quanenia.dcn.R.id.seek_bar, 3);
    }

    public BrightnessBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BrightnessBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syrabex.create.mvvm.views.player.views.VerticalSeekBar) bindings[3]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the root's layout tag once mapping has used it, then setRootTag ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned; it marks the binding dirty and schedules a pass
        // through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
