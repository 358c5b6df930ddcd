/*
 * Connects FavoriteVideoFragment's six annotated fields to views in the inflated layout. The
 * constructor looks up each id in source and casts it to the field's type; a missing view or a
 * wrong type makes the lookup throw. unbind nulls those fields and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class FavoriteVideoFragment_ViewBinding implements Unbinder {
    private FavoriteVideoFragment target;

    public FavoriteVideoFragment_ViewBinding(FavoriteVideoFragment target, View source) {
        this.target = target;

        target.recyclerview_favorite_video = Utils.findRequiredViewAsType(source, R.id.recyclerview_favorite_video, "field 'recyclerview_favorite_video'", RecyclerView.class);
        target.movie_favorite_video = Utils.findRequiredViewAsType(source, R.id.movie_favorite_video, "field 'movie_favorite_video'", TextView.class);
        target.tv_favorite_video = Utils.findRequiredViewAsType(source, R.id.tv_favorite_video, "field 'tv_favorite_video'", TextView.class);
        target.show_favorite_video = Utils.findRequiredViewAsType(source, R.id.show_favorite_video, "field 'show_favorite_video'", TextView.class);
        target.gridView_fav_movies = Utils.findRequiredViewAsType(source, R.id.gridView_fav_movies, "field 'gridView_fav_movies'", GridView.class);
        target.recyclerview_favorite_show = Utils.findRequiredViewAsType(source, R.id.recyclerview_favorite_show, "field 'recyclerview_favorite_show'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FavoriteVideoFragment target = this.target;
        // target doubles as the bound flag: non-null means bound, and null means unbind already
        // ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview_favorite_video = null;
        target.movie_favorite_video = null;
        target.tv_favorite_video = null;
        target.show_favorite_video = null;
        target.gridView_fav_movies = null;
        target.recyclerview_favorite_show = null;
    }
}
