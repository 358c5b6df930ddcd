/*
 * Declares typed handles to the four views of the custom_brightness_bar layout, along with the
 * static factories that produce them. Each inflate or bind overload that takes no component
 * argument supplies DataBindingUtil's default component and forwards to its twin that takes one.
 * That twin hands the layout id to ViewDataBinding so the library builds the matching concrete
 * binding. Callers then read rootLayout, seekBar, themableImageView3 and wrapper directly.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BrightnessBarBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.syrabex.create.mvvm.views.player.views.VerticalSeekBar seekBar;
    @NonNull
    public final com.syrabex.create.mvvm.views.views.ThemableImageView themableImageView3;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout wrapper;

    /**
     * Only stores the views it is handed; finding them in the inflated tree is the subclass's job,
     * and it must pass them in this parameter order.
     */
    public BrightnessBarBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.syrabex.create.mvvm.views.player.views.VerticalSeekBar seekBar, com.syrabex.create.mvvm.views.views.ThemableImageView themableImageView3, androidx.constraintlayout.widget.ConstraintLayout wrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.themableImageView3 = themableImageView3;
        this.wrapper = wrapper;
    }

    @NonNull
    public static BrightnessBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrightnessBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the new tree is added to root; otherwise
        // root, if given, only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<BrightnessBarBinding>inflateInternal(inflater, com.quanenia.dcn.R.layout.custom_brightness_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BrightnessBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrightnessBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Always inflates with no parent, so the result is detached and the caller must add
        // getRoot() to a container itself.
        return androidx.databinding.ViewDataBinding.<BrightnessBarBinding>inflateInternal(inflater, com.quanenia.dcn.R.layout.custom_brightness_bar, null, false, bindingComponent);
    }

    public static BrightnessBarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BrightnessBarBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // The cast relies on the library returning a binding for custom_brightness_bar, the layout
        // id passed here, so view should be the root of that layout.
        return (BrightnessBarBinding)bind(bindingComponent, view, com.quanenia.dcn.R.layout.custom_brightness_bar);
    }
}
