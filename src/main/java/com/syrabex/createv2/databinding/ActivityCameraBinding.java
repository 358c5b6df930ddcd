/*
 * A typed view holder for the camera screen layout. It exposes the layout's root ConstraintLayout
 * and a FrameLayout that serves as a fragment slot. The static factories either inflate
 * R.layout.activity_camera or bind a view that is already inflated. The short overloads supply
 * DataBindingUtil's default component and delegate to the deprecated overloads that take the
 * component explicitly. The concrete subclass finds the views and handles rebinds.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public abstract class ActivityCameraBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentHolder;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Only stores the views the subclass found. localFieldCount tells the base class how many
     * observable fields to watch, and the subclass passes zero.
     */
    public ActivityCameraBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout fragmentHolder, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentHolder = fragmentHolder;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivityCameraBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCameraBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCameraBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityCameraBinding)inflateInternal(inflater, R.layout.activity_camera, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCameraBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the returned
        // root to a hierarchy itself.
        return (ActivityCameraBinding)inflateInternal(inflater, R.layout.activity_camera, (ViewGroup)null, false, component);
    }

    public static ActivityCameraBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCameraBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_camera layout, because bind uses this layout id
        // to choose which binding class to build.
        return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
    }
}
