/*
 * A typed view holder for R.layout.layout_happiness_meter. It exposes the root ConstraintLayout, a
 * WebView and the CardView that wraps it. Callers get an instance by inflating the layout or by
 * binding an already inflated one through the static factories. The factories without a component
 * argument pass DataBindingUtil's default component on to the deprecated overloads. The concrete
 * subclass finds the views and handles rebinds.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public abstract class LayoutHappinessMeterBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final WebView webView;
    @NonNull
    public final CardView webViewWrapper;

    /**
     * Parameters come in the order rootLayout, webView, webViewWrapper. The subclass must pass its
     * array slots in this order, which differs from the slot numbering.
     */
    public LayoutHappinessMeterBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, WebView webView, CardView webViewWrapper) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.webViewWrapper = webViewWrapper;
    }

    @NonNull
    public static LayoutHappinessMeterBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHappinessMeterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unlike the other overloads, this three-argument factory is named inflate. It passes the
        // parent so the root receives that parent's layout params.
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutHappinessMeterBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (LayoutHappinessMeterBinding)inflateInternal(inflater, R.layout.layout_happiness_meter, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static LayoutHappinessMeterBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the root to a
        // hierarchy.
        return (LayoutHappinessMeterBinding)inflateInternal(inflater, R.layout.layout_happiness_meter, (ViewGroup)null, false, component);
    }

    public static LayoutHappinessMeterBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHappinessMeterBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a layout_happiness_meter layout, because bind uses this
        // layout id to choose the binding class.
        return (LayoutHappinessMeterBinding)bind(component, view, R.layout.layout_happiness_meter);
    }
}
