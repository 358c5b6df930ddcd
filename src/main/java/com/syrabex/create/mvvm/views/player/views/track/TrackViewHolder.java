/*
 * Keeps the track text view and the root view of one inflated list item, found once by id, so a
 * RecyclerView adapter can bind them directly.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.quanenia.dcn.R;

public class TrackViewHolder extends RecyclerView.ViewHolder {
    public CustomTextView track;
    public View rootView;

    public TrackViewHolder(ViewGroup parent, View view) {
        super(view);
        track = view.findViewById(R.id.track);
        rootView = view.findViewById(R.id.rootView);
    }
}
