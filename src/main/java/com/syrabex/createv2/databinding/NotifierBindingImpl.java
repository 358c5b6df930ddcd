/*
 * Concrete binding for the notifier layout. The public constructor has ViewDataBinding scan the
 * root into a four-slot array, and the private constructor casts those slots into the parent's
 * fields. Nothing is bound to variables, so the dirty flag only tracks that a rebind was
 * requested, and executeBindings clears it.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotifierBindingImpl extends NotifierBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root cardView, hence indices 1 to 3 here and an array size of
        // 4; reordering entries would change which view each cast in the private constructor
        // receives.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quanenia.dcn.R.id.imageView, 1);
        sViewsWithIds.put(com.quanenia.dcn.R.id.uploadingText, 2);
        sViewsWithIds.put(com.quanenia.dcn.R.id.progressBar2, 3);
    }

    public NotifierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotifierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (com.syrabex.create.custom.CustomTextView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind sees a complete binding; it sets the dirty flag and
        // schedules execution through requestRebind.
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
