/*
 * The concrete happiness meter binding. mapBindings fills a three-slot array from the inflated
 * tree, and the private constructor casts the slots into the superclass fields. There are no
 * variables, so mDirtyFlags is the only state: invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reads it.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public class LayoutHappinessMeterBindingImpl extends LayoutHappinessMeterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public LayoutHappinessMeterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 for the root, slot 1 for the wrapper id and slot 2 for the WebView
        // id, as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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

    private LayoutHappinessMeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the WebView parameter takes bindings[2] and the
        // wrapper takes bindings[1]. Swapping them would make the casts throw ClassCastException.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (WebView)bindings[2], (CardView)bindings[1]);
        // Clears the root's layout tag before setRootTag stores this binding there.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView_wrapper, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }
}
