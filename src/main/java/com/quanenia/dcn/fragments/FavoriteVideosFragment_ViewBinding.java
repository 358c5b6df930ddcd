/*
 * Binds the fragment's RecyclerView field from the inflated view and clears it again on unbind.
 */
package com.quanenia.dcn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class FavoriteVideosFragment_ViewBinding implements Unbinder {
  private FavoriteVideosFragment target;

  public FavoriteVideosFragment_ViewBinding(FavoriteVideosFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recycleView_fav_videos = Utils.findRequiredViewAsType(source, R.id.recycleView_fav_videos, "field 'recycleView_fav_videos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoriteVideosFragment target = this.target;
    // A second unbind call fails here, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_fav_videos = null;
  }
}
