package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;
import com.syrabex.epg.EpgView;

/**
 * Typed holder for R.layout.fragment_epg_new. The view fields are set once by the subclass
 * constructor and never reassigned.
 */
public abstract class FragmentEpgNewBinding extends ViewDataBinding {
    @NonNull
    public final EpgView epgView;
    @NonNull
    public final ImageView onNowImage;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout tvGuidePlayerHolder;

    public FragmentEpgNewBinding(Object bindingComponent, View root, int localFieldCount, EpgView epgView, ImageView onNowImage, ImageView playButton, ConstraintLayout rootLayout, FrameLayout tvGuidePlayerHolder) {
        super(bindingComponent, root, localFieldCount);
        this.epgView = epgView;
        this.onNowImage = onNowImage;
        this.playButton = playButton;
        this.rootLayout = rootLayout;
        this.tvGuidePlayerHolder = tvGuidePlayerHolder;
    }

    @NonNull
    public static FragmentEpgNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEpgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEpgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FragmentEpgNewBinding)inflateInternal(inflater, R.layout.fragment_epg_new, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentEpgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentEpgNewBinding)inflateInternal(inflater, R.layout.fragment_epg_new, (ViewGroup)null, false, component);
    }

    public static FragmentEpgNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEpgNewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEpgNewBinding)bind(component, view, R.layout.fragment_epg_new);
    }
}
