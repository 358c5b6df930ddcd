package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.player.ads.view.AdDisplayScreen;
import com.syrabex.create.mvvm.views.player.views.PlayerErrorView;
import com.syrabex.create.mvvm.views.player.views.PlayerStatsView;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root; the views found by id take the slots after it.
        sViewsWithIds.put(R.id.adDisplayScreen, 1);
        sViewsWithIds.put(R.id.bottomShadow, 2);
        sViewsWithIds.put(R.id.containerRelated, 3);
        sViewsWithIds.put(R.id.controllerFrameLayout, 4);
        sViewsWithIds.put(R.id.errorLayout, 5);
        sViewsWithIds.put(R.id.errorView, 6);
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.playerControllerHolder, 8);
        sViewsWithIds.put(R.id.playerErrorView, 9);
        sViewsWithIds.put(R.id.playerStatsView, 10);
        sViewsWithIds.put(R.id.playerSurface, 11);
        sViewsWithIds.put(R.id.progressDialog, 12);
        sViewsWithIds.put(R.id.statsView, 13);
        sViewsWithIds.put(R.id.statusEnabler, 14);
        sViewsWithIds.put(R.id.subView, 15);
        sViewsWithIds.put(R.id.subtitleView, 16);
    }

    public FragmentPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdDisplayScreen)bindings[1], (View)bindings[2], (FrameLayout)bindings[3], (FrameLayout)bindings[4], (PlayerErrorView)bindings[5], (PlayerErrorView)bindings[6], (ImageView)bindings[7], (FrameLayout)bindings[8], (PlayerErrorView)bindings[9], (PlayerStatsView)bindings[10], (PlayerView)bindings[11], (PlayerErrorView)bindings[12], (PlayerStatsView)bindings[13], (View)bindings[14], (SubtitleView)bindings[16], (View)bindings[15]);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

}
