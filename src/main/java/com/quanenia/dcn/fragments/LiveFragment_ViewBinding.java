/*
 * Connects the fields of a LiveFragment to views in its inflated layout and clears them again. The
 * constructor finds each id under the source view, casts most of them to a declared widget type
 * and stores them on the fragment. unbind forgets the fragment and nulls each of those fields. The
 * constructor must run before the fragment touches these fields, and unbind may be called only
 * once.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

@SuppressWarnings("UnusedParameters")
public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Every id below is required. If source lacks one, or holds a view of a different type at it,
   * construction throws IllegalStateException, and fields assigned before that lookup remain set.
   */
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.menuRecycleView = Utils.findRequiredViewAsType(source, R.id.menuRecycleView, "field 'menuRecycleView'", RecyclerView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    // Several fields are bound from ids spelled differently, such as digitalRight from
    // digital_right, scrollView from scroll_view, nowLayout from now_layout and share from
    // video_share; renames must keep these pairs.
    target.digitalRight = Utils.findRequiredViewAsType(source, R.id.digital_right, "field 'digitalRight'", ImageView.class);
    target.video_video_layout = Utils.findRequiredViewAsType(source, R.id.video_video_layout, "field 'video_video_layout'", RelativeLayout.class);
    target.icon_now = Utils.findRequiredViewAsType(source, R.id.icon_now, "field 'icon_now'", ImageView.class);
    target.title_now = Utils.findRequiredViewAsType(source, R.id.title_now, "field 'title_now'", TextView.class);
    target.time_now = Utils.findRequiredViewAsType(source, R.id.time_now, "field 'time_now'", TextView.class);
    target.icon_next = Utils.findRequiredViewAsType(source, R.id.icon_next, "field 'icon_next'", ImageView.class);
    target.title_next = Utils.findRequiredViewAsType(source, R.id.title_next, "field 'title_next'", TextView.class);
    target.time_next = Utils.findRequiredViewAsType(source, R.id.time_next, "field 'time_next'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.nowLayout = Utils.findRequiredViewAsType(source, R.id.now_layout, "field 'nowLayout'", RelativeLayout.class);
    target.next_layout = Utils.findRequiredViewAsType(source, R.id.next_layout, "field 'next_layout'", RelativeLayout.class);
    target.title_land = Utils.findRequiredViewAsType(source, R.id.title_land, "field 'title_land'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'share'", ImageView.class);
    target.title_next_top = Utils.findRequiredViewAsType(source, R.id.title_next_top, "field 'title_next_top'", TextView.class);
    target.time_next_top = Utils.findRequiredViewAsType(source, R.id.time_next_top, "field 'time_next_top'", TextView.class);
    target.title_onAir = Utils.findRequiredViewAsType(source, R.id.title_onAir, "field 'title_onAir'", TextView.class);
    target.time_onAir = Utils.findRequiredViewAsType(source, R.id.time_onAir, "field 'time_onAir'", TextView.class);
    target.live_onAir_parent = Utils.findRequiredViewAsType(source, R.id.live_onAir_parent, "field 'live_onAir_parent'", LinearLayout.class);
    target.tv_live_awaan = Utils.findRequiredViewAsType(source, R.id.tv_live_awaan, "field 'tv_live_awaan'", TextView.class);
    target.pause_btn = Utils.findRequiredViewAsType(source, R.id.pause_btn, "field 'pause_btn'", ImageView.class);
    target.play_btn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'play_btn'", ImageView.class);
    target.zoom_btn = Utils.findRequiredViewAsType(source, R.id.zoom_btn, "field 'zoom_btn'", ImageView.class);
    target.zoom_btn_radio = Utils.findRequiredViewAsType(source, R.id.zoom_btn_radio, "field 'zoom_btn_radio'", ImageView.class);
    // rl_radio_parent is checked against the androidx ConstraintLayout, so the view at that id
    // must be that class or a subclass.
    target.rl_radio_parent = Utils.findRequiredViewAsType(source, R.id.rl_radio_parent, "field 'rl_radio_parent'", ConstraintLayout.class);
    target.top_img_live = Utils.findRequiredViewAsType(source, R.id.top_img_live, "field 'top_img_live'", ImageView.class);
    target.radioRecycleView = Utils.findRequiredViewAsType(source, R.id.radioRecycleView, "field 'radioRecycleView'", RecyclerView.class);
    // icPlay, from ic_play, is distinct from the play, play_btn and pause_btn views; each is its
    // own required ImageView.
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlay'", ImageView.class);
    // live_top must be a TableRow, or a subclass of it, in the layout.
    target.live_top = Utils.findRequiredViewAsType(source, R.id.live_top, "field 'live_top'", TableRow.class);
    target.tv_channels = Utils.findRequiredViewAsType(source, R.id.tv_channels, "field 'tv_channels'", TextView.class);
    target.radio_channels = Utils.findRequiredViewAsType(source, R.id.radio_channels, "field 'radio_channels'", TextView.class);
    // tv_v and radio_v use findRequiredView, which skips the type check. Because the result is
    // assigned without a cast, both fields are declared as plain View.
    target.tv_v = Utils.findRequiredView(source, R.id.tv_v, "field 'tv_v'");
    target.radio_v = Utils.findRequiredView(source, R.id.radio_v, "field 'radio_v'");
    target.customUi = Utils.findRequiredViewAsType(source, R.id.customUi, "field 'customUi'", RelativeLayout.class);
    // customUi and adCounter are required like the others, so the layout must always include them.
    target.adCounter = Utils.findRequiredViewAsType(source, R.id.adCounter, "field 'adCounter'", TextView.class);
    target.video_img_back = Utils.findRequiredViewAsType(source, R.id.video_img_back, "field 'video_img_back'", ImageView.class);
    target.video_img_back_radio = Utils.findRequiredViewAsType(source, R.id.video_img_back_radio, "field 'video_img_back_radio'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local so the field can be cleared first; a second call sees null
    // and throws.
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree; fragment code
    // running after unbind reads null from them.
    target.menuRecycleView = null;
    target.play = null;
    target.digitalRight = null;
    target.video_video_layout = null;
    target.icon_now = null;
    target.title_now = null;
    target.time_now = null;
    target.icon_next = null;
    target.title_next = null;
    target.time_next = null;
    target.scrollView = null;
    target.nowLayout = null;
    target.next_layout = null;
    target.title_land = null;
    target.share = null;
    target.title_next_top = null;
    target.time_next_top = null;
    target.title_onAir = null;
    target.time_onAir = null;
    target.live_onAir_parent = null;
    target.tv_live_awaan = null;
    target.pause_btn = null;
    target.play_btn = null;
    target.zoom_btn = null;
    target.zoom_btn_radio = null;
    target.rl_radio_parent = null;
    target.top_img_live = null;
    target.radioRecycleView = null;
    target.icPlay = null;
    target.live_top = null;
    target.tv_channels = null;
    target.radio_channels = null;
    // The untyped tv_v and radio_v fields are cleared here like the typed ones.
    target.tv_v = null;
    target.radio_v = null;
    target.customUi = null;
    target.adCounter = null;
    target.video_img_back = null;
    // Each field set in the constructor has a matching line here. A binding added above needs a
    // matching null here, so that its view is not kept after unbind.
    target.video_img_back_radio = null;
  }
}
