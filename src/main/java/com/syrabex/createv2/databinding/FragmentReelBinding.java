/*
 * A typed view holder for R.layout.fragment_reel that exposes a single ReelsView. The static
 * factories inflate the layout or bind an existing view. The three-argument factory is named
 * inflate rather than inflateView. Like the other short overloads, it adds DataBindingUtil's
 * default component and delegates to a deprecated overload that takes the component explicitly.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrabex.reels.ReelsView;
import com.quanenia.dcn.R;

public abstract class FragmentReelBinding extends ViewDataBinding {

    @NonNull
    public final ReelsView reelsView;

    /**
     * The subclass passes the ReelsView it found at slot 1 of its bindings array.
     */
    public FragmentReelBinding(Object bindingComponent, View root, int localFieldCount, ReelsView reelsView) {
        super(bindingComponent, root, localFieldCount);
        this.reelsView = reelsView;
    }

    @NonNull
    public static FragmentReelBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Use this factory when a parent is at hand, so the root gets that parent's layout params.
        // In a fragment's onCreateView, pass attachToParent false, because the fragment manager
        // adds the view.
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReelBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FragmentReelBinding)inflateInternal(inflater, R.layout.fragment_reel, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentReelBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentReelBinding)inflateInternal(inflater, R.layout.fragment_reel, (ViewGroup)null, false, component);
    }

    public static FragmentReelBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReelBinding bindView(@NonNull View view, @Nullable Object component) {
        return (FragmentReelBinding)bind(component, view, R.layout.fragment_reel);
    }
}
