/*
 * Holds typed references to the views of the sports_title_shimmer layout, whose root must be a
 * ShimmerFrameLayout containing three LinearLayout children found by id. Both inflate overloads
 * end in bind, which looks up each child and either builds the binding or throws an error naming
 * the first missing id.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanenia.dcn.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SportsTitleShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final LinearLayout shimmerAway;

    @NonNull
    public final LinearLayout shimmerCenter;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final LinearLayout shimmerHome;

    /**
     * shimmerLayout and rootView receive the same object, the root cast in bind.
     */
    private SportsTitleShimmerBinding(@NonNull ShimmerFrameLayout rootView,
                                      @NonNull LinearLayout shimmerAway,
                                      @NonNull LinearLayout shimmerCenter,
                                      @NonNull ShimmerFrameLayout shimmerLayout,
                                      @NonNull LinearLayout shimmerHome) {
        this.rootView = rootView;
        this.shimmerAway = shimmerAway;
        this.shimmerCenter = shimmerCenter;
        this.shimmerLayout = shimmerLayout;
        this.shimmerHome = shimmerHome;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SportsTitleShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SportsTitleShimmerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Always passes false so the inflater uses parent only for layout params, and attaching is
        // done by hand below; with attachToParent true and parent null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.sports_title_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SportsTitleShimmerBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported when that view is missing
        int id;
        missingId: {
            id = R.id.shimmer_away;
            LinearLayout shimmerAway = ViewBindings.findChildViewById(rootView, id);
            if (shimmerAway == null) {
                break missingId;
            }

            id = R.id.shimmer_center;
            LinearLayout shimmerCenter = ViewBindings.findChildViewById(rootView, id);
            if (shimmerCenter == null) {
                break missingId;
            }

            // The root itself serves as shimmerLayout; a root of another type throws
            // ClassCastException here instead of the missing-view error.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

            id = R.id.shimmer_home;
            LinearLayout shimmerHome = ViewBindings.findChildViewById(rootView, id);
            if (shimmerHome == null) {
                break missingId;
            }

            return new SportsTitleShimmerBinding((ShimmerFrameLayout) rootView, shimmerAway,
                    shimmerCenter, shimmerLayout, shimmerHome);
        }
        // Reached by any break: for example, if shimmer_center is absent, id still holds
        // R.id.shimmer_center, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
