/*
 * Looks up each view a RadioFragment needs inside a given root view and stores it, cast to its
 * widget type, in a field of that fragment. unbind later sets all of those fields back to null.
 * The constructor must get a view tree that holds every listed id, because every lookup is
 * required. unbind may run only once per binding. Both methods touch the same sixty fields, so
 * adding or removing a view means editing both in step.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

/**
 * Implements Unbinder, whose single method unbind releases what the constructor assigned.
 */
public class RadioFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that was already
   * cleared.
   */
  private RadioFragment target;

  /**
   * The subtree under source is searched for each id. Fragment fields are written directly, so
   * each one must be visible from this package and not private. If any lookup throws, the fields
   * assigned before it stay set on the fragment, and no binding object is returned.
   */
  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message a failed lookup produces; it does
    // not change which view is found.
    target.radioRecycleView = Utils.findRequiredViewAsType(source, R.id.radioRecycleView, "field 'radioRecycleView'", RecyclerView.class);
    target.programRecycleView = Utils.findRequiredViewAsType(source, R.id.programRecycleView, "field 'programRecycleView'", RecyclerView.class);
    target.layoutPrograms = Utils.findRequiredViewAsType(source, R.id.layout_programs, "field 'layoutPrograms'", LinearLayout.class);
    target.layoutCatchup = Utils.findRequiredViewAsType(source, R.id.layout_catchup, "field 'layoutCatchup'", LinearLayout.class);
    target.layoutListner = Utils.findRequiredViewAsType(source, R.id.layout_listner, "field 'layoutListner'", LinearLayout.class);
    target.sv_listner = Utils.findRequiredViewAsType(source, R.id.sv_listner, "field 'sv_listner'", ScrollView.class);
    target.textPrograms = Utils.findRequiredViewAsType(source, R.id.text_programs, "field 'textPrograms'", TextView.class);
    target.textCatchup = Utils.findRequiredViewAsType(source, R.id.text_catchup, "field 'textCatchup'", TextView.class);
    target.textListner = Utils.findRequiredViewAsType(source, R.id.text_listner, "field 'textListner'", TextView.class);
    target.catchuprecycleView = Utils.findRequiredViewAsType(source, R.id.catchuprecycleView, "field 'catchuprecycleView'", RecyclerView.class);
    // Id gridView_programs fills prog_grid. Id rpd_gridView_programs is bound as a LinearLayout,
    // not a GridView, so that view must be a LinearLayout or a subclass, or the typed lookup
    // fails.
    target.prog_grid = Utils.findRequiredViewAsType(source, R.id.gridView_programs, "field 'prog_grid'", GridView.class);
    target.prog_grid_detail = Utils.findRequiredViewAsType(source, R.id.rpd_gridView_programs, "field 'prog_grid_detail'", LinearLayout.class);
    target.layout_spp = Utils.findRequiredViewAsType(source, R.id.layout_spp, "field 'layout_spp'", LinearLayout.class);
    // The seasons Spinner and the seasons RecyclerView are looked up separately. Renaming either
    // id breaks binding for the whole fragment, not just that control.
    target.radio_seasons = Utils.findRequiredViewAsType(source, R.id.radio_seasons, "field 'radio_seasons'", Spinner.class);
    target.recyclerview_seasons = Utils.findRequiredViewAsType(source, R.id.recyclerview_seasons, "field 'recyclerview_seasons'", RecyclerView.class);
    target.upperProgramImg = Utils.findRequiredViewAsType(source, R.id.rpd_upper_img, "field 'upperProgramImg'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.rpd_progressBar = Utils.findRequiredViewAsType(source, R.id.rpd_progressBar, "field 'rpd_progressBar'", ProgressBar.class);
    target.lowerProgramImg = Utils.findRequiredViewAsType(source, R.id.rpd_lower_img, "field 'lowerProgramImg'", ImageView.class);
    target.titleProgram = Utils.findRequiredViewAsType(source, R.id.rpd_title, "field 'titleProgram'", TextView.class);
    target.originProgram = Utils.findRequiredViewAsType(source, R.id.rpd_origin, "field 'originProgram'", TextView.class);
    target.dayProgram = Utils.findRequiredViewAsType(source, R.id.rpd_day, "field 'dayProgram'", TextView.class);
    // The view with id include_programs must be a LinearLayout or a subclass, which the typed
    // lookup checks.
    target.includeLayout = Utils.findRequiredViewAsType(source, R.id.include_programs, "field 'includeLayout'", LinearLayout.class);
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlay'", ImageView.class);
    // Three separate SeekBar views are bound here. This code attaches no change listeners, so none
    // are active just because binding succeeded.
    target.radioSeekBar = Utils.findRequiredViewAsType(source, R.id.radioSeekBar, "field 'radioSeekBar'", SeekBar.class);
    target.rcp_seek_player = Utils.findRequiredViewAsType(source, R.id.rcp_seek_player, "field 'rcp_seek_player'", SeekBar.class);
    target.rcp_volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.rcp_volumeSeekBar, "field 'rcp_volumeSeekBar'", SeekBar.class);
    // Field date holds a Spinner, not a date value; it is bound from id date like any other view.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", Spinner.class);
    target.prev_notification = Utils.findRequiredViewAsType(source, R.id.prev_notification, "field 'prev_notification'", ImageView.class);
    target.next_notification = Utils.findRequiredViewAsType(source, R.id.next_notification, "field 'next_notification'", ImageView.class);
    target.now_notification = Utils.findRequiredViewAsType(source, R.id.now_notification, "field 'now_notification'", ImageView.class);
    target.iconNow = Utils.findRequiredViewAsType(source, R.id.icon_now, "field 'iconNow'", ImageView.class);
    target.iconNext = Utils.findRequiredViewAsType(source, R.id.icon_next, "field 'iconNext'", ImageView.class);
    target.iconPrev = Utils.findRequiredViewAsType(source, R.id.icon_prev, "field 'iconPrev'", ImageView.class);
    target.rcp_ic_play = Utils.findRequiredViewAsType(source, R.id.rcp_ic_play, "field 'rcp_ic_play'", ImageView.class);
    target.titleNow = Utils.findRequiredViewAsType(source, R.id.title_now, "field 'titleNow'", TextView.class);
    target.titleNext = Utils.findRequiredViewAsType(source, R.id.title_next, "field 'titleNext'", TextView.class);
    target.title_prev = Utils.findRequiredViewAsType(source, R.id.title_prev, "field 'title_prev'", TextView.class);
    target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_now, "field 'timeNow'", TextView.class);
    target.timeNext = Utils.findRequiredViewAsType(source, R.id.time_next, "field 'timeNext'", TextView.class);
    target.time_prev = Utils.findRequiredViewAsType(source, R.id.time_prev, "field 'time_prev'", TextView.class);
    target.repeatedNow = Utils.findRequiredViewAsType(source, R.id.repeated_now, "field 'repeatedNow'", TextView.class);
    target.repeatedNext = Utils.findRequiredViewAsType(source, R.id.repeated_next, "field 'repeatedNext'", TextView.class);
    target.repeated_prev = Utils.findRequiredViewAsType(source, R.id.repeated_prev, "field 'repeated_prev'", TextView.class);
    target.rcp_play_text = Utils.findRequiredViewAsType(source, R.id.rcp_play_text, "field 'rcp_play_text'", TextView.class);
    target.rcp_duration_text = Utils.findRequiredViewAsType(source, R.id.rcp_duration_text, "field 'rcp_duration_text'", TextView.class);
    // Six image buttons are bound one by one, a live and a catch variant for each of three
    // targets. No click handlers are set in this binding.
    target.ib_live_fb = Utils.findRequiredViewAsType(source, R.id.ib_live_fb, "field 'ib_live_fb'", ImageButton.class);
    target.ib_live_twitter = Utils.findRequiredViewAsType(source, R.id.ib_live_twitter, "field 'ib_live_twitter'", ImageButton.class);
    target.ib_live_whatsApp = Utils.findRequiredViewAsType(source, R.id.ib_live_whatsApp, "field 'ib_live_whatsApp'", ImageButton.class);
    target.ib_catch_fb = Utils.findRequiredViewAsType(source, R.id.ib_catch_fb, "field 'ib_catch_fb'", ImageButton.class);
    target.ib_catch_twitter = Utils.findRequiredViewAsType(source, R.id.ib_catch_twitter, "field 'ib_catch_twitter'", ImageButton.class);
    target.ib_catch_whatsApp = Utils.findRequiredViewAsType(source, R.id.ib_catch_whatsApp, "field 'ib_catch_whatsApp'", ImageButton.class);
    // radio_tr_catchup is typed as TableRow, so its view must be a TableRow or a subclass.
    target.radio_tr_catchup = Utils.findRequiredViewAsType(source, R.id.radio_tr_catchup, "field 'radio_tr_catchup'", TableRow.class);
    target.top_img_live = Utils.findRequiredViewAsType(source, R.id.top_img_live, "field 'top_img_live'", ImageView.class);
    target.tv_browse_prog = Utils.findRequiredViewAsType(source, R.id.tv_browse_prog, "field 'tv_browse_prog'", TextView.class);
    target.tv_video_cat_year = Utils.findRequiredViewAsType(source, R.id.tv_video_cat_year, "field 'tv_video_cat_year'", TextView.class);
    target.tv_video_hd = Utils.findRequiredViewAsType(source, R.id.tv_video_hd, "field 'tv_video_hd'", TextView.class);
    target.tv_video_parental = Utils.findRequiredViewAsType(source, R.id.tv_video_parental, "field 'tv_video_parental'", TextView.class);
    // These two fields are typed as CardView from androidx.cardview, so that library must be
    // present for these class arguments to resolve.
    target.tv_video_parental_card = Utils.findRequiredViewAsType(source, R.id.tv_video_parental_card, "field 'tv_video_parental_card'", CardView.class);
    target.tv_video_hd_card = Utils.findRequiredViewAsType(source, R.id.tv_video_hd_card, "field 'tv_video_hd_card'", CardView.class);
  }

  /**
   * Clears the fragment reference first and then each view field; a second call throws instead of
   * running again.
   */
  @Override
  public void unbind() {
    // Copying into a local lets this.target be cleared before the fields are reset, so the binding
    // drops its fragment reference while the reset goes on through the local.
    RadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding these views after unbind, and any read of
    // them afterwards sees null. This list must match the constructor's assignments, or a view
    // stays referenced.
    target.radioRecycleView = null;
    target.programRecycleView = null;
    target.layoutPrograms = null;
    target.layoutCatchup = null;
    target.layoutListner = null;
    target.sv_listner = null;
    target.textPrograms = null;
    target.textCatchup = null;
    target.textListner = null;
    target.catchuprecycleView = null;
    target.prog_grid = null;
    target.prog_grid_detail = null;
    target.layout_spp = null;
    target.radio_seasons = null;
    target.recyclerview_seasons = null;
    target.upperProgramImg = null;
    target.description = null;
    target.rpd_progressBar = null;
    target.lowerProgramImg = null;
    target.titleProgram = null;
    target.originProgram = null;
    target.dayProgram = null;
    target.includeLayout = null;
    target.icPlay = null;
    target.radioSeekBar = null;
    target.rcp_seek_player = null;
    target.rcp_volumeSeekBar = null;
    target.date = null;
    target.prev_notification = null;
    target.next_notification = null;
    target.now_notification = null;
    target.iconNow = null;
    target.iconNext = null;
    target.iconPrev = null;
    target.rcp_ic_play = null;
    target.titleNow = null;
    target.titleNext = null;
    target.title_prev = null;
    target.timeNow = null;
    target.timeNext = null;
    target.time_prev = null;
    target.repeatedNow = null;
    target.repeatedNext = null;
    target.repeated_prev = null;
    target.rcp_play_text = null;
    target.rcp_duration_text = null;
    target.ib_live_fb = null;
    target.ib_live_twitter = null;
    target.ib_live_whatsApp = null;
    target.ib_catch_fb = null;
    target.ib_catch_twitter = null;
    target.ib_catch_whatsApp = null;
    target.radio_tr_catchup = null;
    target.top_img_live = null;
    target.tv_browse_prog = null;
    target.tv_video_cat_year = null;
    target.tv_video_hd = null;
    target.tv_video_parental = null;
    target.tv_video_parental_card = null;
    // This is the last of the sixty fields. After it the binding holds nothing and cannot bind
    // again, so a new view tree needs a new binding instance.
    target.tv_video_hd_card = null;
  }
}
