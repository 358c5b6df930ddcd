/*
 * Declares typed handles to the four views of the layout_notifier layout, whose root is cardView,
 * along with the static factories that build them. The overloads without a component argument
 * supply DataBindingUtil's default component and forward to the overloads that take one. Those
 * pass layout_notifier's id to ViewDataBinding so the library creates the concrete binding.
 * Callers then use imageView, progressBar2, uploadingText and cardView directly.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NotifierBinding extends ViewDataBinding {
    @NonNull
    public final com.syrabex.create.mvvm.views.views.ThemableImageView imageView;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ProgressBar progressBar2;
    @NonNull
    public final com.syrabex.create.custom.CustomTextView uploadingText;

    /**
     * Just keeps the views it receives; the subclass looks them up and must pass them in this
     * parameter order.
     */
    public NotifierBinding(Object _bindingComponent, View _root, int _localFieldCount, com.syrabex.create.mvvm.views.views.ThemableImageView imageView, androidx.cardview.widget.CardView cardView, android.widget.ProgressBar progressBar2, com.syrabex.create.custom.CustomTextView uploadingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.cardView = cardView;
        this.progressBar2 = progressBar2;
        this.uploadingText = uploadingText;
    }

    @NonNull
    public static NotifierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotifierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the tree is added to root; otherwise
        // root only supplies layout parameters, if present.
        return androidx.databinding.ViewDataBinding.<NotifierBinding>inflateInternal(inflater, com.quanenia.dcn.R.layout.layout_notifier, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NotifierBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotifierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates without a parent, so the result is detached and the caller must add it to a
        // container.
        return androidx.databinding.ViewDataBinding.<NotifierBinding>inflateInternal(inflater, com.quanenia.dcn.R.layout.layout_notifier, null, false, bindingComponent);
    }

    public static NotifierBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotifierBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        return (NotifierBinding)bind(bindingComponent, view, com.quanenia.dcn.R.layout.layout_notifier);
    }
}
