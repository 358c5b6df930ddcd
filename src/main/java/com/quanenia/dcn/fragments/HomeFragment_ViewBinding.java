/*
 * Connects the fields of a HomeFragment to views inside its inflated layout and later disconnects
 * them. The constructor looks up each resource id in the given root view, checks the view's type
 * and stores it in the matching fragment field. unbind then nulls every one of those fields and
 * forgets the fragment. The constructor must run before the fragment reads any of these fields,
 * and unbind may be called only once per binding.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;

/**
 * The annotation only silences warnings about unused parameters; both constructor parameters are
 * used below.
 */
@SuppressWarnings("UnusedParameters")
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * The source view must contain every id listed below, each with a view of the stated type. A
   * missing view or a view of another type makes the lookup throw IllegalStateException naming the
   * field from the description string. Because the assignments run in order, fields set before the
   * failing lookup stay set on the fragment.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup uses the field's description only for the error message; the class argument is
    // the type the found view is cast to.
    target.recyclerview_most_viewed = Utils.findRequiredViewAsType(source, R.id.recyclerview_most_viewed, "field 'recyclerview_most_viewed'", RecyclerView.class);
    target.recyclerview_resume_video = Utils.findRequiredViewAsType(source, R.id.recyclerview_resume_video, "field 'recyclerview_resume_video'", RecyclerView.class);
    target.lin_resume_video = Utils.findRequiredViewAsType(source, R.id.lin_resume_video, "field 'lin_resume_video'", LinearLayout.class);
    target.lin_most_viewed = Utils.findRequiredViewAsType(source, R.id.lin_most_viewed, "field 'lin_most_viewed'", LinearLayout.class);
    target.more_videos = Utils.findRequiredViewAsType(source, R.id.more_videos, "field 'more_videos'", TextView.class);
    target.recyclerview_top_pics = Utils.findRequiredViewAsType(source, R.id.recyclerview_top_pics, "field 'recyclerview_top_pics'", RecyclerView.class);
    target.lin_top_pics = Utils.findRequiredViewAsType(source, R.id.lin_top_pics, "field 'lin_top_pics'", LinearLayout.class);
    target.recyclerview_latest = Utils.findRequiredViewAsType(source, R.id.recyclerview_latest, "field 'recyclerview_latest'", RecyclerView.class);
    target.lin_pod = Utils.findRequiredViewAsType(source, R.id.lin_pod, "field 'lin_pod'", LinearLayout.class);
    target.recyclerview_pod = Utils.findRequiredViewAsType(source, R.id.recyclerview_pod, "field 'recyclerview_pod'", RecyclerView.class);
    target.lin_random = Utils.findRequiredViewAsType(source, R.id.lin_random, "field 'lin_random'", LinearLayout.class);
    target.recyclerview_random = Utils.findRequiredViewAsType(source, R.id.recyclerview_random, "field 'recyclerview_random'", RecyclerView.class);
    target.lin_latest = Utils.findRequiredViewAsType(source, R.id.lin_latest, "field 'lin_latest'", LinearLayout.class);
    target.lin_horizontal = Utils.findRequiredViewAsType(source, R.id.lin_horizontal, "field 'lin_horizontal'", LinearLayout.class);
    // The field name and the layout id differ here: realViewSwitcher is filled from
    // horizontal_pager, so renaming either side must keep this pairing.
    target.realViewSwitcher = Utils.findRequiredViewAsType(source, R.id.horizontal_pager, "field 'realViewSwitcher'", HorizontalScrollView.class);
    target.more_videos_resume = Utils.findRequiredViewAsType(source, R.id.more_videos_resume, "field 'more_videos_resume'", TextView.class);
    target.more_top_pics = Utils.findRequiredViewAsType(source, R.id.more_top_pics, "field 'more_top_pics'", TextView.class);
    target.more_latest_shows = Utils.findRequiredViewAsType(source, R.id.more_latest_shows, "field 'more_latest_shows'", TextView.class);
    target.more_radio = Utils.findRequiredViewAsType(source, R.id.more_radio, "field 'more_radio'", TextView.class);
    target.home_tv_random = Utils.findRequiredViewAsType(source, R.id.home_tv_random, "field 'home_tv_random'", TextView.class);
    target.home_live_scroll = Utils.findRequiredViewAsType(source, R.id.home_live_scroll, "field 'home_live_scroll'", LinearLayout.class);
    target.tv_home_pod = Utils.findRequiredViewAsType(source, R.id.tv_home_pod, "field 'tv_home_pod'", TextView.class);
    target.lin_fs = Utils.findRequiredViewAsType(source, R.id.lin_fs, "field 'lin_fs'", LinearLayout.class);
    target.recyclerview_feature_shows = Utils.findRequiredViewAsType(source, R.id.recyclerview_feature_shows, "field 'recyclerview_feature_shows'", RecyclerView.class);
    target.lin_lv = Utils.findRequiredViewAsType(source, R.id.lin_lv, "field 'lin_lv'", LinearLayout.class);
    target.recyclerview_lv = Utils.findRequiredViewAsType(source, R.id.recyclerview_lv, "field 'recyclerview_lv'", RecyclerView.class);
    target.home_fav_shows = Utils.findRequiredViewAsType(source, R.id.home_fav_shows, "field 'home_fav_shows'", ImageView.class);
    target.lin_custom = Utils.findRequiredViewAsType(source, R.id.lin_custom, "field 'lin_custom'", LinearLayout.class);
    target.home_show_title = Utils.findRequiredViewAsType(source, R.id.home_show_title, "field 'home_show_title'", TextView.class);
    target.home_bt_show = Utils.findRequiredViewAsType(source, R.id.home_bt_show, "field 'home_bt_show'", Button.class);
    target.home_rl_view = Utils.findRequiredViewAsType(source, R.id.home_rl_view, "field 'home_rl_view'", RelativeLayout.class);
    target.rl_top_home = Utils.findRequiredViewAsType(source, R.id.rl_top_home, "field 'rl_top_home'", RelativeLayout.class);
    // CardView and RecyclerView are the androidx classes, so the view at each of these ids must be
    // an instance of the androidx widget or the type check fails.
    target.ramadan_home_card = Utils.findRequiredViewAsType(source, R.id.ramadan_home_card, "field 'ramadan_home_card'", CardView.class);
    target.ramadan_home_sticky_ImageView = Utils.findRequiredViewAsType(source, R.id.ramadan_home_sticky_ImageView, "field 'ramadan_home_sticky_ImageView'", ImageView.class);
    target.resume_watching_title = Utils.findRequiredViewAsType(source, R.id.resume_watching_title, "field 'resume_watching_title'", TextView.class);
    // progressBarCarousels is the only ProgressBar bound here. Like every other field it is
    // required, so the layout must include it even if it is usually hidden.
    target.progressBarCarousels = Utils.findRequiredViewAsType(source, R.id.progressBarCarousels, "field 'progressBarCarousels'", ProgressBar.class);
    target.recyclerview_top_banner = Utils.findRequiredViewAsType(source, R.id.recyclerview_top_banner, "field 'recyclerview_top_banner'", RecyclerView.class);
    target.recyclerview_dots = Utils.findRequiredViewAsType(source, R.id.recyclerview_dots, "field 'recyclerview_dots'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the fragment into a local first, so the instance field can be cleared before the
    // per-field nulling.
    HomeFragment target = this.target;
    // A second unbind on the same binding finds target null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the old view hierarchy. After this the
    // fragment sees null in all of these fields until a new binding is constructed.
    target.recyclerview_most_viewed = null;
    target.recyclerview_resume_video = null;
    target.lin_resume_video = null;
    target.lin_most_viewed = null;
    target.more_videos = null;
    target.recyclerview_top_pics = null;
    target.lin_top_pics = null;
    target.recyclerview_latest = null;
    target.lin_pod = null;
    target.recyclerview_pod = null;
    target.lin_random = null;
    target.recyclerview_random = null;
    target.lin_latest = null;
    target.lin_horizontal = null;
    target.realViewSwitcher = null;
    target.more_videos_resume = null;
    target.more_top_pics = null;
    target.more_latest_shows = null;
    target.more_radio = null;
    target.home_tv_random = null;
    target.home_live_scroll = null;
    target.tv_home_pod = null;
    target.lin_fs = null;
    target.recyclerview_feature_shows = null;
    target.lin_lv = null;
    target.recyclerview_lv = null;
    target.home_fav_shows = null;
    target.lin_custom = null;
    target.home_show_title = null;
    target.home_bt_show = null;
    target.home_rl_view = null;
    target.rl_top_home = null;
    target.ramadan_home_card = null;
    target.ramadan_home_sticky_ImageView = null;
    target.resume_watching_title = null;
    target.progressBarCarousels = null;
    target.recyclerview_top_banner = null;
    // This list must mirror the constructor's assignments one to one; a field bound above but left
    // out here would keep its view reachable after unbind.
    target.recyclerview_dots = null;
  }
}
