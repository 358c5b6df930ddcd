/*
 * Fills the eight @BindView fields of FavoriteShowFragment by looking up each id in the inflated
 * layout and checking its type; ButterKnife.bind in the fragment's onCreateView reaches this class
 * through its _ViewBinding name. unbind nulls the same fields so the fragment stops referencing
 * those views.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class FavoriteShowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private FavoriteShowFragment target;

  public FavoriteShowFragment_ViewBinding(FavoriteShowFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has another type, so every field is set once this constructor returns.
    target.recyclerview_favorite_show = Utils.findRequiredViewAsType(source, R.id.recyclerview_favorite_show, "field 'recyclerview_favorite_show'", RecyclerView.class);
    target.fav_shows_arrow = Utils.findRequiredViewAsType(source, R.id.fav_shows_arrow, "field 'fav_shows_arrow'", ImageView.class);
    target.empty_shows_textview = Utils.findRequiredViewAsType(source, R.id.empty_shows_textview, "field 'empty_shows_textview'", TextView.class);
    target.recyclerview_videos_podcasts = Utils.findRequiredViewAsType(source, R.id.recyclerview_videos_podcasts, "field 'recyclerview_videos_podcasts'", RecyclerView.class);
    target.progressBar_shows = Utils.findRequiredViewAsType(source, R.id.progressBar_shows, "field 'progressBar_shows'", ProgressBar.class);
    target.video_card_view = Utils.findRequiredViewAsType(source, R.id.video_card_view, "field 'video_card_view'", MaterialCardView.class);
    target.podcast_card_view = Utils.findRequiredViewAsType(source, R.id.podcast_card_view, "field 'podcast_card_view'", MaterialCardView.class);
    target.linear_categories = Utils.findRequiredViewAsType(source, R.id.linear_categories, "field 'linear_categories'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteShowFragment target = this.target;
    // A second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_favorite_show = null;
    target.fav_shows_arrow = null;
    target.empty_shows_textview = null;
    target.recyclerview_videos_podcasts = null;
    target.progressBar_shows = null;
    target.video_card_view = null;
    target.podcast_card_view = null;
    target.linear_categories = null;
  }
}
