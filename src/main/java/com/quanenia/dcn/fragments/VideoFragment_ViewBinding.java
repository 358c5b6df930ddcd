/*
 * Connects a VideoFragment to the views of its inflated layout, then later lets them go. The
 * constructor looks up each view under the given root by resource id, casts it to the requested
 * widget class and stores it in the matching field of the fragment, so fragment code can use those
 * fields directly. Every lookup here is required: if an id is absent from the layout, or names a
 * view of another class, ButterKnife's Utils throws IllegalStateException, and its message uses
 * the quoted field description. The unbind method then nulls the same fields and this object's own
 * reference, and may run only once after construction.
 */
package com.quanenia.dcn.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The Unbinder interface lets the caller release all these bindings through a single call, without
 * knowing which fields this class fills.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. Unbind treats null here as the marker
   * that bindings were already cleared, so nothing else should reset it.
   */
  private VideoFragment target;

  /**
   * source is the root view to search, and each id below must resolve somewhere in its hierarchy.
   * The lookups run top to bottom, so if one throws, the fields assigned above it stay set on
   * target and the ones below keep whatever values they had before.
   */
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each call follows the same pattern: the id to find, a description used only in the error
    // message when the lookup fails, and the class to cast to. For example, if
    // R.id.rl_video_forward_back is missing from source, construction stops here with
    // IllegalStateException and no field is assigned.
    target.rl_video_forward_back = Utils.findRequiredViewAsType(source, R.id.rl_video_forward_back, "field 'rl_video_forward_back'", RelativeLayout.class);
    target.video_description = Utils.findRequiredViewAsType(source, R.id.video_description, "field 'video_description'", TextView.class);
    target.recyclerview_related_shows = Utils.findRequiredViewAsType(source, R.id.recyclerview_related_shows, "field 'recyclerview_related_shows'", RecyclerView.class);
    target.recycleview_more_video = Utils.findRequiredViewAsType(source, R.id.recycleview_more_video, "field 'recycleview_more_video'", RecyclerView.class);
    target.progressBar_video = Utils.findRequiredViewAsType(source, R.id.progressBar_video, "field 'progressBar_video'", ProgressBar.class);
    target.black_cover = Utils.findRequiredViewAsType(source, R.id.black_cover, "field 'black_cover'", RelativeLayout.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skipButton, "field 'skipButton'", Button.class);
    target.video_player_parent = Utils.findRequiredViewAsType(source, R.id.video_player_parent, "field 'video_player_parent'", RelativeLayout.class);
    target.video_linear_parent = Utils.findRequiredViewAsType(source, R.id.video_linear_parent, "field 'video_linear_parent'", LinearLayout.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.video_title_img = Utils.findRequiredViewAsType(source, R.id.video_title_img, "field 'video_title_img'", ImageView.class);
    target.video_category = Utils.findRequiredViewAsType(source, R.id.video_category, "field 'video_category'", TextView.class);
    target.video_rate = Utils.findRequiredViewAsType(source, R.id.video_rate, "field 'video_rate'", RatingBar.class);
    target.video_comment = Utils.findRequiredViewAsType(source, R.id.video_comment, "field 'video_comment'", TextView.class);
    target.video_share = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'video_share'", ImageView.class);
    target.video_fav = Utils.findRequiredViewAsType(source, R.id.video_fav, "field 'video_fav'", TextView.class);
    target.video_rating = Utils.findRequiredViewAsType(source, R.id.video_rating, "field 'video_rating'", TextView.class);
    target.cross_rating = Utils.findRequiredViewAsType(source, R.id.cross_rating, "field 'cross_rating'", ImageView.class);
    target.rate_lin = Utils.findRequiredViewAsType(source, R.id.rate_lin, "field 'rate_lin'", LinearLayout.class);
    target.set_video_rating = Utils.findRequiredViewAsType(source, R.id.set_video_rating, "field 'set_video_rating'", RatingBar.class);
    target.video_layout_data = Utils.findRequiredViewAsType(source, R.id.video_layout_data, "field 'video_layout_data'", LinearLayout.class);
    target.video_play_icon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'video_play_icon'", ImageView.class);
    // The field and id names differ here: the field is video_download but the id is
    // download_video. Renaming either side means changing this line, and the description string
    // follows the field name, not the id.
    target.video_download = Utils.findRequiredViewAsType(source, R.id.download_video, "field 'video_download'", ImageView.class);
    target.more_episode = Utils.findRequiredViewAsType(source, R.id.more_episode, "field 'more_episode'", ImageView.class);
    target.video_forward = Utils.findRequiredViewAsType(source, R.id.video_forward, "field 'video_forward'", ImageView.class);
    target.video_back = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'video_back'", ImageView.class);
    // The cast uses the class passed as the last argument, not the name prefix. tr_episodes must
    // be a TableRow, while tr_video_cat below is asked for only as a LinearLayout.
    target.tr_episodes = Utils.findRequiredViewAsType(source, R.id.tr_episodes, "field 'tr_episodes'", TableRow.class);
    target.top_video_img = Utils.findRequiredViewAsType(source, R.id.top_video_img, "field 'top_video_img'", ImageView.class);
    target.top_video_img_icon = Utils.findRequiredViewAsType(source, R.id.top_video_img_icon, "field 'top_video_img_icon'", ImageView.class);
    // Since TableRow extends LinearLayout, either a TableRow or a plain LinearLayout at
    // tr_video_cat passes this check.
    target.tr_video_cat = Utils.findRequiredViewAsType(source, R.id.tr_video_cat, "field 'tr_video_cat'", LinearLayout.class);
    target.tv_video_cat = Utils.findRequiredViewAsType(source, R.id.tv_video_cat, "field 'tv_video_cat'", TextView.class);
    target.tv_video_cat_year = Utils.findRequiredViewAsType(source, R.id.tv_video_cat_year, "field 'tv_video_cat_year'", TextView.class);
    target.tv_video_hd = Utils.findRequiredViewAsType(source, R.id.tv_video_hd, "field 'tv_video_hd'", TextView.class);
    target.tv_video_parental = Utils.findRequiredViewAsType(source, R.id.tv_video_parental, "field 'tv_video_parental'", TextView.class);
    target.video_img_back = Utils.findRequiredViewAsType(source, R.id.video_img_back, "field 'video_img_back'", ImageView.class);
    target.bt_video_play = Utils.findRequiredViewAsType(source, R.id.bt_video_play, "field 'bt_video_play'", TextView.class);
    // The field cardView_play is looked up by R.id.card_play. The requested class is
    // MaterialCardView, so the layout must hold that class or a subclass at this id. A plain
    // CardView here would fail the cast check, even though other fields below accept CardView.
    target.cardView_play = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardView_play'", MaterialCardView.class);
    target.image_my_list = Utils.findRequiredViewAsType(source, R.id.image_my_list, "field 'image_my_list'", ImageView.class);
    target.adiff = Utils.findRequiredViewAsType(source, R.id.adiff, "field 'adiff'", TextView.class);
    // card_my_list is bound as a ConstraintLayout rather than a card class, so whatever sits at
    // this id in the layout must be a ConstraintLayout or a subclass for the cast to pass.
    target.card_my_list = Utils.findRequiredViewAsType(source, R.id.card_my_list, "field 'card_my_list'", ConstraintLayout.class);
    target.bt_load_more = Utils.findRequiredViewAsType(source, R.id.bt_load_more, "field 'bt_load_more'", Button.class);
    target.bt_trailer = Utils.findRequiredViewAsType(source, R.id.bt_trailer, "field 'bt_trailer'", Button.class);
    target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageButton.class);
    target.card_share = Utils.findRequiredViewAsType(source, R.id.card_share, "field 'card_share'", MaterialCardView.class);
    target.show_share_ramadan = Utils.findRequiredViewAsType(source, R.id.show_share_ramadan, "field 'show_share_ramadan'", ImageView.class);
    target.tr_fav_ramadan = Utils.findRequiredViewAsType(source, R.id.tr_fav_ramadan, "field 'tr_fav_ramadan'", TableRow.class);
    target.tv_episodes = Utils.findRequiredViewAsType(source, R.id.tv_episodes, "field 'tv_episodes'", TextView.class);
    target.tv_also = Utils.findRequiredViewAsType(source, R.id.tv_also, "field 'tv_also'", TextView.class);
    target.epi_view = Utils.findRequiredViewAsType(source, R.id.epi_view, "field 'epi_view'", TextView.class);
    target.also_view = Utils.findRequiredViewAsType(source, R.id.also_view, "field 'also_view'", TextView.class);
    target.layout_episodes = Utils.findRequiredViewAsType(source, R.id.layout_episodes, "field 'layout_episodes'", LinearLayout.class);
    target.recyclerview_more_like = Utils.findRequiredViewAsType(source, R.id.recyclerview_more_like, "field 'recyclerview_more_like'", RecyclerView.class);
    target.layout_more_like = Utils.findRequiredViewAsType(source, R.id.layout_more_like, "field 'layout_more_like'", LinearLayout.class);
    target.tr_also = Utils.findRequiredViewAsType(source, R.id.tr_also, "field 'tr_also'", TableRow.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.tv_seasons = Utils.findRequiredViewAsType(source, R.id.tv_seasons, "field 'tv_seasons'", TextView.class);
    // This lookup asks only for androidx CardView. A MaterialCardView at this id would also pass,
    // because MaterialCardView extends CardView.
    target.cardview_playbackSpeed = Utils.findRequiredViewAsType(source, R.id.cardview_playbackSpeed, "field 'cardview_playbackSpeed'", CardView.class);
    target.playbackSpeed = Utils.findRequiredViewAsType(source, R.id.playbackSpeed, "field 'playbackSpeed'", TextView.class);
    target.top_video_img_rl = Utils.findRequiredViewAsType(source, R.id.top_video_img_rl, "field 'top_video_img_rl'", ConstraintLayout.class);
    target.top_video_trailer_rl = Utils.findRequiredViewAsType(source, R.id.top_video_trailer_rl, "field 'top_video_trailer_rl'", ConstraintLayout.class);
    target.sound_image = Utils.findRequiredViewAsType(source, R.id.sound_image, "field 'sound_image'", ImageView.class);
    target.x_image = Utils.findRequiredViewAsType(source, R.id.x_image, "field 'x_image'", ImageView.class);
    // The id is spelled exoPLayer_trailer while the field is exoPlayer_trailer, and the id must
    // match the layout resource exactly. The view is cast to CustomExoPlayer, so the layout needs
    // that class or a subclass at this id.
    target.exoPlayer_trailer = Utils.findRequiredViewAsType(source, R.id.exoPLayer_trailer, "field 'exoPlayer_trailer'", CustomExoPlayer.class);
    target.progressBar_trailer = Utils.findRequiredViewAsType(source, R.id.progressBar_trailer, "field 'progressBar_trailer'", ProgressBar.class);
    target.rl_top_video = Utils.findRequiredViewAsType(source, R.id.rl_top_video, "field 'rl_top_video'", RelativeLayout.class);
    target.top_back_video = Utils.findRequiredViewAsType(source, R.id.top_back_video, "field 'top_back_video'", ImageView.class);
    target.top_search_video = Utils.findRequiredViewAsType(source, R.id.top_search_video, "field 'top_search_video'", ImageView.class);
    target.ramadan_icon = Utils.findRequiredViewAsType(source, R.id.ramadan_icon, "field 'ramadan_icon'", ImageView.class);
    target.tr_video_icons = Utils.findRequiredViewAsType(source, R.id.tr_video_icons, "field 'tr_video_icons'", TableRow.class);
    target.parent_video_rl = Utils.findRequiredViewAsType(source, R.id.parent_video_rl, "field 'parent_video_rl'", RelativeLayout.class);
    target.next_episode = Utils.findRequiredViewAsType(source, R.id.next_episode, "field 'next_episode'", RelativeLayout.class);
    target.next_episode_close = Utils.findRequiredViewAsType(source, R.id.next_episode_close, "field 'next_episode_close'", ImageView.class);
    target.next_episode_img = Utils.findRequiredViewAsType(source, R.id.next_episode_img, "field 'next_episode_img'", ImageView.class);
    target.next_episode_text = Utils.findRequiredViewAsType(source, R.id.next_episode_text, "field 'next_episode_text'", TextView.class);
    target.skip_intro_bt = Utils.findRequiredViewAsType(source, R.id.skip_intro_bt, "field 'skip_intro_bt'", Button.class);
    target.start_over = Utils.findRequiredViewAsType(source, R.id.start_over, "field 'start_over'", Button.class);
    target.start_resume = Utils.findRequiredViewAsType(source, R.id.start_resume, "field 'start_resume'", Button.class);
    target.rl_resume_start = Utils.findRequiredViewAsType(source, R.id.rl_resume_start, "field 'rl_resume_start'", RelativeLayout.class);
    target.customUi = Utils.findRequiredViewAsType(source, R.id.customUi, "field 'customUi'", RelativeLayout.class);
    target.adCounter = Utils.findRequiredViewAsType(source, R.id.adCounter, "field 'adCounter'", TextView.class);
    target.imageView_Calender = Utils.findRequiredViewAsType(source, R.id.imageView_Calender, "field 'imageView_Calender'", ImageView.class);
    target.tableRowTop10 = Utils.findRequiredViewAsType(source, R.id.tableRowTop10, "field 'tableRowTop10'", TableRow.class);
    target.img_top_10 = Utils.findRequiredViewAsType(source, R.id.img_top_10, "field 'img_top_10'", ImageView.class);
    target.tv_video_parental_card = Utils.findRequiredViewAsType(source, R.id.tv_video_parental_card, "field 'tv_video_parental_card'", CardView.class);
    target.tv_video_hd_card = Utils.findRequiredViewAsType(source, R.id.tv_video_hd_card, "field 'tv_video_hd_card'", CardView.class);
    target.play_pause_video = Utils.findRequiredViewAsType(source, R.id.play_pause_video, "field 'play_pause_video'", ImageView.class);
    target.currentTime_text = Utils.findRequiredViewAsType(source, R.id.currentTime_text, "field 'currentTime_text'", TextView.class);
    target.endTime_text = Utils.findRequiredViewAsType(source, R.id.endTime_text, "field 'endTime_text'", TextView.class);
    // The video_seekbar field is the one SeekBar lookup in this list. If the layout swapped it for
    // another widget, the cast check would fail at bind time rather than later in fragment code.
    target.video_seekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'video_seekbar'", SeekBar.class);
    target.titleVideo = Utils.findRequiredViewAsType(source, R.id.titleVideo, "field 'titleVideo'", TextView.class);
    target.video_cast = Utils.findRequiredViewAsType(source, R.id.video_cast, "field 'video_cast'", TextView.class);
    target.no_episodes_textview = Utils.findRequiredViewAsType(source, R.id.no_episodes_textview, "field 'no_episodes_textview'", TextView.class);
    target.episodes_chooser = Utils.findRequiredViewAsType(source, R.id.episodes_chooser, "field 'episodes_chooser'", RelativeLayout.class);
    // This is the last lookup, and its names differ again: the field seasonSpinner reads
    // R.id.seasons, cast to Spinner. Because it runs last, any earlier failure leaves this field
    // unassigned.
    target.seasonSpinner = Utils.findRequiredViewAsType(source, R.id.seasons, "field 'seasonSpinner'", Spinner.class);
  }

  /**
   * Must be called at most once, after the constructor has returned; a second call throws
   * IllegalStateException. Every field set in the constructor is cleared here, so adding a binding
   * above needs a matching null line below.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep writing the fragment's fields after the instance field
    // has been cleared.
    VideoFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here means this binder no longer holds the fragment, and it marks the
    // binding as spent for the check above.
    this.target = null;

    // Each field is set back to null so the fragment keeps no references to the old views.
    // Fragment code that reads these fields after unbind will find null.
    target.rl_video_forward_back = null;
    target.video_description = null;
    target.recyclerview_related_shows = null;
    target.recycleview_more_video = null;
    target.progressBar_video = null;
    target.black_cover = null;
    target.skipButton = null;
    target.video_player_parent = null;
    target.video_linear_parent = null;
    target.video_title = null;
    target.video_title_img = null;
    target.video_category = null;
    target.video_rate = null;
    target.video_comment = null;
    target.video_share = null;
    target.video_fav = null;
    target.video_rating = null;
    target.cross_rating = null;
    target.rate_lin = null;
    target.set_video_rating = null;
    target.video_layout_data = null;
    target.video_play_icon = null;
    target.video_download = null;
    target.more_episode = null;
    target.video_forward = null;
    target.video_back = null;
    target.tr_episodes = null;
    target.top_video_img = null;
    target.top_video_img_icon = null;
    target.tr_video_cat = null;
    target.tv_video_cat = null;
    target.tv_video_cat_year = null;
    target.tv_video_hd = null;
    target.tv_video_parental = null;
    target.video_img_back = null;
    target.bt_video_play = null;
    target.cardView_play = null;
    target.image_my_list = null;
    target.adiff = null;
    target.card_my_list = null;
    target.bt_load_more = null;
    target.bt_trailer = null;
    target.image_share = null;
    target.card_share = null;
    target.show_share_ramadan = null;
    target.tr_fav_ramadan = null;
    target.tv_episodes = null;
    target.tv_also = null;
    target.epi_view = null;
    target.also_view = null;
    target.layout_episodes = null;
    target.recyclerview_more_like = null;
    target.layout_more_like = null;
    target.tr_also = null;
    target.nestScroll = null;
    target.tv_seasons = null;
    target.cardview_playbackSpeed = null;
    target.playbackSpeed = null;
    target.top_video_img_rl = null;
    target.top_video_trailer_rl = null;
    target.sound_image = null;
    target.x_image = null;
    // This only clears the fragment's field; it does not stop or release the player view itself.
    target.exoPlayer_trailer = null;
    target.progressBar_trailer = null;
    target.rl_top_video = null;
    target.top_back_video = null;
    target.top_search_video = null;
    target.ramadan_icon = null;
    target.tr_video_icons = null;
    target.parent_video_rl = null;
    target.next_episode = null;
    target.next_episode_close = null;
    target.next_episode_img = null;
    target.next_episode_text = null;
    target.skip_intro_bt = null;
    target.start_over = null;
    target.start_resume = null;
    target.rl_resume_start = null;
    target.customUi = null;
    target.adCounter = null;
    target.imageView_Calender = null;
    target.tableRowTop10 = null;
    target.img_top_10 = null;
    target.tv_video_parental_card = null;
    target.tv_video_hd_card = null;
    target.play_pause_video = null;
    target.currentTime_text = null;
    target.endTime_text = null;
    target.video_seekbar = null;
    target.titleVideo = null;
    target.video_cast = null;
    target.no_episodes_textview = null;
    target.episodes_chooser = null;
    // This is the last field cleared, matching the final lookup in the constructor. Both lists
    // follow the same order, so a field bound above but not cleared here shows up when the two are
    // compared line by line.
    target.seasonSpinner = null;
  }
}
