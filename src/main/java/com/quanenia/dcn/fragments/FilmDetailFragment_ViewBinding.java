/*
 * Binds the view fields of a FilmDetailFragment to views found by id in an inflated layout, and
 * clears them again. The constructor looks up fifteen views under the given source view, checks
 * that each is present and of the expected type, and stores each directly in a fragment field.
 * unbind nulls the same fields and the stored target. One instance covers one bind and one unbind;
 * a second unbind throws.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class FilmDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private FilmDetailFragment target;

  public FilmDetailFragment_ViewBinding(FilmDetailFragment target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which Butter Knife's Utils puts in the
    // exception it throws when the id is missing from the layout or the view has another type.
    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.img_fragment_detail, "field 'imageViewTop'", ImageView.class);
    target.img_play_fragment_detail = Utils.findRequiredViewAsType(source, R.id.img_play_fragment_detail, "field 'img_play_fragment_detail'", ImageView.class);
    target.more_fragment_detail = Utils.findRequiredViewAsType(source, R.id.more_fragment_detail, "field 'more_fragment_detail'", ImageView.class);
    target.img_fav_fragment_detail = Utils.findRequiredViewAsType(source, R.id.img_fav_fragment_detail, "field 'img_fav_fragment_detail'", ImageView.class);
    target.img_share_fragment_detail = Utils.findRequiredViewAsType(source, R.id.img_share_fragment_detail, "field 'img_share_fragment_detail'", ImageView.class);
    target.title_fragment_detail = Utils.findRequiredViewAsType(source, R.id.title_fragment_detail, "field 'title_fragment_detail'", TextView.class);
    target.production_fragment_detail = Utils.findRequiredViewAsType(source, R.id.production_fragment_detail, "field 'production_fragment_detail'", TextView.class);
    target.duration_fragment_detail = Utils.findRequiredViewAsType(source, R.id.duration_fragment_detail, "field 'duration_fragment_detail'", TextView.class);
    target.director_fragment_detail = Utils.findRequiredViewAsType(source, R.id.director_fragment_detail, "field 'director_fragment_detail'", TextView.class);
    target.cast_film_fragment_detail = Utils.findRequiredViewAsType(source, R.id.cast_film_fragment_detail, "field 'cast_film_fragment_detail'", TextView.class);
    target.cast_layout_fragment_detail = Utils.findRequiredViewAsType(source, R.id.cast_layout_fragment_detail, "field 'cast_layout_fragment_detail'", LinearLayout.class);
    // Here the field names differ from the layout ids: hsv takes cast_hsv_fragment_detail and
    // related_hsv takes related_hsv_fragment_detail, so a rename on either side must keep the
    // pairing.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.cast_hsv_fragment_detail, "field 'hsv'", HorizontalScrollView.class);
    target.related_parent_fragment_detail = Utils.findRequiredViewAsType(source, R.id.related_parent_fragment_detail, "field 'related_parent_fragment_detail'", LinearLayout.class);
    target.related_layout_fragment_detail = Utils.findRequiredViewAsType(source, R.id.related_layout_fragment_detail, "field 'related_layout_fragment_detail'", LinearLayout.class);
    target.related_hsv = Utils.findRequiredViewAsType(source, R.id.related_hsv_fragment_detail, "field 'related_hsv'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled after this.target becomes null.
    FilmDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the fragment's references to the views, so the fragment no longer
    // holds the view hierarchy after unbinding.
    target.imageViewTop = null;
    target.img_play_fragment_detail = null;
    target.more_fragment_detail = null;
    target.img_fav_fragment_detail = null;
    target.img_share_fragment_detail = null;
    target.title_fragment_detail = null;
    target.production_fragment_detail = null;
    target.duration_fragment_detail = null;
    target.director_fragment_detail = null;
    target.cast_film_fragment_detail = null;
    target.cast_layout_fragment_detail = null;
    target.hsv = null;
    target.related_parent_fragment_detail = null;
    target.related_layout_fragment_detail = null;
    target.related_hsv = null;
  }
}
