/*
 * Binds ShowFragment's cover image, season spinner, text, share icons, favorite button and
 * RecyclerView by id, using the same Butter Knife Unbinder pattern: the constructor looks up and
 * casts each required view, and unbind() clears them once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    target.coverShow = Utils.findRequiredViewAsType(source, R.id.cover_show, "field 'coverShow'", ImageView.class);
    // The field name differs from the id here (season versus seasonSpinner), so the error message
    // quotes the field name.
    target.seasonSpinner = Utils.findRequiredViewAsType(source, R.id.season, "field 'seasonSpinner'", Spinner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.categorie = Utils.findRequiredViewAsType(source, R.id.categorie, "field 'categorie'", TextView.class);
    // findRequiredView skips the type check because separator is held as a plain View.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.iconInfo = Utils.findRequiredViewAsType(source, R.id.icon_info, "field 'iconInfo'", RelativeLayout.class);
    target.facebookShare = Utils.findRequiredViewAsType(source, R.id.facebook_share, "field 'facebookShare'", ImageView.class);
    target.twitterShare = Utils.findRequiredViewAsType(source, R.id.twitter_share, "field 'twitterShare'", ImageView.class);
    target.whatsappShare = Utils.findRequiredViewAsType(source, R.id.whatsapp_share, "field 'whatsappShare'", ImageView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", Button.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShowFragment target = this.target;
    // Throws on a repeated unbind call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references lets the old view tree be collected after the fragment's view is
    // destroyed.
    target.coverShow = null;
    target.seasonSpinner = null;
    target.title = null;
    target.categorie = null;
    target.separator = null;
    target.iconInfo = null;
    target.facebookShare = null;
    target.twitterShare = null;
    target.whatsappShare = null;
    target.favorite = null;
    target.recycleView = null;
  }
}
