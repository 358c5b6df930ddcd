package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.fragment_preview_video, a layout with no views besides its root.
 */
public abstract class FragmentPreviewVideoBinding extends ViewDataBinding {

    public FragmentPreviewVideoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
