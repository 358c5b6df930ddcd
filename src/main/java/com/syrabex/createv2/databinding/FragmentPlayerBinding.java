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
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.player.ads.view.AdDisplayScreen;
import com.syrabex.create.mvvm.views.player.views.PlayerErrorView;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;

/**
 * Typed holder for R.layout.fragment_player. The view fields are set once by the subclass
 * constructor and never reassigned.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
    @NonNull
    public final AdDisplayScreen adDisplayScreen;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final FrameLayout containerRelated;
    @NonNull
    public final FrameLayout controllerFrameLayout;
    @NonNull
    public final PlayerErrorView errorLayout;
    @NonNull
    public final PlayerErrorView errorView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout playerControllerHolder;
    @NonNull
    public final PlayerErrorView playerErrorView;
    @NonNull
    public final PlayerStatsView playerStatsView;
    @NonNull
    public final PlayerView playerSurface;
    @NonNull
    public final PlayerErrorView progressDialog;
    @NonNull
    public final PlayerStatsView statsView;
    @NonNull
    public final View statusEnabler;
    @NonNull
    public final SubtitleView subtitleView;
    @NonNull
    public final View subView;

    public FragmentPlayerBinding(Object bindingComponent, View root, int localFieldCount, AdDisplayScreen adDisplayScreen, View bottomShadow, FrameLayout containerRelated, FrameLayout controllerFrameLayout, PlayerErrorView errorLayout, PlayerErrorView errorView, ImageView imageView, FrameLayout playerControllerHolder, PlayerErrorView playerErrorView, PlayerStatsView playerStatsView, PlayerView playerSurface, PlayerErrorView progressDialog, PlayerStatsView statsView, View statusEnabler, SubtitleView subtitleView, View subView) {
        super(bindingComponent, root, localFieldCount);
        this.adDisplayScreen = adDisplayScreen;
        this.bottomShadow = bottomShadow;
        this.containerRelated = containerRelated;
        this.controllerFrameLayout = controllerFrameLayout;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.imageView = imageView;
        this.playerControllerHolder = playerControllerHolder;
        this.playerErrorView = playerErrorView;
        this.playerStatsView = playerStatsView;
        this.playerSurface = playerSurface;
        this.progressDialog = progressDialog;
        this.statsView = statsView;
        this.statusEnabler = statusEnabler;
        this.subtitleView = subtitleView;
        this.subView = subView;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (FragmentPlayerBinding)inflateInternal(inflater, R.layout.fragment_player, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentPlayerBinding)inflateInternal(inflater, R.layout.fragment_player, (ViewGroup)null, false, component);
    }

    public static FragmentPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
    }
}
