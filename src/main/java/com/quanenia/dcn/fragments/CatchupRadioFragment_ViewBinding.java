/*
 * Connects sixteen views of a radio catch-up layout to fields of CatchupRadioFragment: day lists
 * with their containers, a top list, seek bars, a play image, share buttons, a table row and two
 * text views. The constructor writes each view, cast to its widget type, directly into the
 * fragment. unbind nulls the same sixteen fields and is allowed once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

public class CatchupRadioFragment_ViewBinding implements Unbinder {
 /**
  * Set to null by the first unbind, so a later call sees null and throws.
  */
 private CatchupRadioFragment target;

 public CatchupRadioFragment_ViewBinding(CatchupRadioFragment target, View source) {
   this.target = target;

   // Each lookup throws IllegalStateException with the quoted field name when the id is missing
   // from source or the view is not an instance of the requested class. The first failure aborts
   // the constructor.
   target.catch_top_RecycleView = Utils.findRequiredViewAsType(source, R.id.catch_top_RecycleView, "field 'catch_top_RecycleView'", RecyclerView.class);
   target.recyclerview_today = Utils.findRequiredViewAsType(source, R.id.recyclerview_today, "field 'recyclerview_today'", RecyclerView.class);
   target.recyclerview_yesterday = Utils.findRequiredViewAsType(source, R.id.recyclerview_yesterday, "field 'recyclerview_yesterday'", RecyclerView.class);
   target.recyclerview_b4 = Utils.findRequiredViewAsType(source, R.id.recyclerview_b4, "field 'recyclerview_b4'", RecyclerView.class);
   target.lin_catch_today = Utils.findRequiredViewAsType(source, R.id.lin_catch_today, "field 'lin_catch_today'", LinearLayout.class);
   target.lin_catch_yesterday = Utils.findRequiredViewAsType(source, R.id.lin_catch_yesterday, "field 'lin_catch_yesterday'", LinearLayout.class);
   target.lin_catch_b4 = Utils.findRequiredViewAsType(source, R.id.lin_catch_b4, "field 'lin_catch_b4'", LinearLayout.class);
   // The seek bars, play image and share buttons are only assigned here. No listener is attached
   // in this class, so their behaviour comes from the fragment.
   target.rcp_seek_player = Utils.findRequiredViewAsType(source, R.id.rcp_seek_player, "field 'rcp_seek_player'", SeekBar.class);
   target.rcp_volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.rcp_volumeSeekBar, "field 'rcp_volumeSeekBar'", SeekBar.class);
   target.rcp_ic_play = Utils.findRequiredViewAsType(source, R.id.rcp_ic_play, "field 'rcp_ic_play'", ImageView.class);
   target.ib_catch_fb = Utils.findRequiredViewAsType(source, R.id.ib_catch_fb, "field 'ib_catch_fb'", ImageButton.class);
   target.ib_catch_twitter = Utils.findRequiredViewAsType(source, R.id.ib_catch_twitter, "field 'ib_catch_twitter'", ImageButton.class);
   target.ib_catch_whatsApp = Utils.findRequiredViewAsType(source, R.id.ib_catch_whatsApp, "field 'ib_catch_whatsApp'", ImageButton.class);
   target.radio_tr_catchup = Utils.findRequiredViewAsType(source, R.id.radio_tr_catchup, "field 'radio_tr_catchup'", TableRow.class);
   target.rcp_play_text = Utils.findRequiredViewAsType(source, R.id.rcp_play_text, "field 'rcp_play_text'", TextView.class);
   target.rcp_duration_text = Utils.findRequiredViewAsType(source, R.id.rcp_duration_text, "field 'rcp_duration_text'", TextView.class);
 }

 @Override
 public void unbind() {
   CatchupRadioFragment target = this.target;
   if (target == null) throw new IllegalStateException("Bindings already cleared.");
   // Cleared before the fields, so a repeated unbind throws instead of running again.
   this.target = null;

   target.catch_top_RecycleView = null;
   target.recyclerview_today = null;
   target.recyclerview_yesterday = null;
   target.recyclerview_b4 = null;
   target.lin_catch_today = null;
   target.lin_catch_yesterday = null;
   target.lin_catch_b4 = null;
   // Nulling the player controls along with the lists drops every reference this binding gave the
   // fragment to the old layout.
   target.rcp_seek_player = null;
   target.rcp_volumeSeekBar = null;
   target.rcp_ic_play = null;
   target.ib_catch_fb = null;
   target.ib_catch_twitter = null;
   target.ib_catch_whatsApp = null;
   target.radio_tr_catchup = null;
   target.rcp_play_text = null;
   target.rcp_duration_text = null;
 }
}
