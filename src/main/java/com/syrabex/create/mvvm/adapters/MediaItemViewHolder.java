/*
 * Caches the child views of a media card so adapters can bind data without repeated lookups, then
 * colours its spinners and title from the theme. One holder type serves several card layouts:
 * plain media tiles, downloads, view-all titles, programme guide rows, and episode and sports
 * cards. The constructor looks up every known id and keeps whatever the inflated layout contains.
 * Because findViewById returns null for an id the layout lacks, any field may be null, so binding
 * code must check a field before using it. Theming runs at the end of construction, before the
 * holder is first bound.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.RoundedImageView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;
import com.intrusoft.squint.DiagonalView;

public class MediaItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are public so adapters can set text, images and visibility on them directly during
     * binding.
     */
    public ThemableImageView channelogo;
    public View root;
    public CustomTextView topLabel;
    public LinearLayout titleWrapper;
    public ConstraintLayout mediaHolder;
    public ConstraintLayout labelInsideLayout;
    public ConstraintLayout labelOutsideLayout;
    public CardView cardLayout;
    public DiagonalView diagView;
    public ConstraintLayout labelLayout2;
    public CustomTextView bottomLabel;
    /**
     * This spinner's presence decides whether setTheme applies any colours, including the title
     * colour.
     */
    public ProgressBar loadingProgress;
    public TextView titleView;
    public RoundedImageView thumbnailView;
    public FrameLayout thumbWrapper;
    public CustomTextView episodeNumber;
    public CustomTextView remainingTime;
    public CustomTextView duration;
    public View deleteFavoritesView;
    public ThemableImageView reelIcon;
    public ThemableImageView deleteFavorites;
    /**
     * This comes from the progress_bar id and is separate from the loading spinner above.
     */
    public ProgressBar currentProgress;
    public ThemableImageView infoIcon;
    public View infoIconLayout;
    public ThemableImageView downloadIcon;
    public View downloadIconLayout;
    // download specific views
    public View downloadLayout;
    public View downloadProgressLayout;
    public CustomTextView downloadProgressText;
    public CustomTextView outsideLabel;
    public CustomTextView insideLabel;
    public ProgressBar downloadsProgress;
    public View bottomShadow;

    //    View titles
    public View bottomLabelView;
    public TextView viewAllTitle;
    public View viewAllView;

    //    EPG views
    public View channelLayout;
    public View currentProgramLayout;
    public View nextProgramLayout;
    public CustomTextView channelTitle;
    public CustomTextView currentProgramTitle;
    public CustomTextView currentLive;
    public View currentLiveLayout;
    public CustomTextView nextProgramTitle;
    public CustomTextView nextProgramTime;
    public View programLayout;
    public RoundedImageView thumbnailViewLogo;

    //    Episode Views
    public TextView fullTitleEpisode;
    public LinearLayout episodeDescriptionContainer;
    public ThemableImageView isccAvailiable;
    public CustomTextView parentalRating;
    public LinearLayout episodeParentalControlContainer;
    public CustomTextView episodeDescription;
    public CustomTextView episodeTimeRemaining;
    public LinearLayout episodeTopLayout;
    public ThemableImageView top_ten_number_image;
    public ThemableImageView thumb_wrapper_play_icon;
    public ThemableImageView episode_share_button;
    public CustomTextView sportTimeDetail;
    public ConstraintLayout sportsPromoBannerDetailsLayout;
    public CustomTextView sportsTag;
    public CustomTextView sportsTime;

    /**
     * The caller inflates itemView; each lookup runs once here, so later binds reuse the
     * references. The theme may be null, in which case the spinners are still tinted but the title
     * keeps its layout colour.
     */
    public MediaItemViewHolder(ViewGroup parent, Theme theme, View itemView) {
        super(itemView);
        // root is the same object as itemView, kept as a named handle on the whole card.
        root = itemView;
        topLabel = itemView.findViewById(R.id.topLabel);
        titleWrapper = itemView.findViewById(R.id.title_wrapper);
        mediaHolder = itemView.findViewById(R.id.media_holder);
        labelInsideLayout = itemView.findViewById(R.id.labelLayout);
        labelOutsideLayout = itemView.findViewById(R.id.outsideLabelLayout);
        cardLayout = itemView.findViewById(R.id.cardLayout);
        diagView = itemView.findViewById(R.id.diagView);
        labelLayout2 = itemView.findViewById(R.id.labelLayout2);
        bottomLabel = itemView.findViewById(R.id.bottom_label);
        loadingProgress = itemView.findViewById(R.id.loading_progress);
        currentProgress = itemView.findViewById(R.id.progress_bar);
        titleView = itemView.findViewById(R.id.title);
        thumbnailView = itemView.findViewById(R.id.imageView);
        thumbnailViewLogo = itemView.findViewById(R.id.imageView_logo);
        thumbWrapper = itemView.findViewById(R.id.thumb_wrapper);
        episodeNumber = itemView.findViewById(R.id.episode_count);
        remainingTime = itemView.findViewById(R.id.item_recently_watched_remaining);
        duration = itemView.findViewById(R.id.episode_duration);

        deleteFavorites = itemView.findViewById(R.id.delete_favorites);
        reelIcon = itemView.findViewById(R.id.reel_icon);
        deleteFavoritesView = itemView.findViewById(R.id.delete_favorite_view);
        infoIcon = itemView.findViewById(R.id.info_icon);
        infoIconLayout = itemView.findViewById(R.id.info_icon_layout);
        downloadIcon = itemView.findViewById(R.id.download_icon);
        downloadIconLayout = itemView.findViewById(R.id.download_icon_layout);

        //        Downloads
        downloadLayout = itemView.findViewById(R.id.download_layout);
        downloadProgressText = itemView.findViewById(R.id.episode_download_progress);
        outsideLabel = itemView.findViewById(R.id.outsideLabel);
        insideLabel = itemView.findViewById(R.id.insideLabel);
        downloadProgressLayout = itemView.findViewById(R.id.downloads_show_progress);
        downloadsProgress = itemView.findViewById(R.id.downloads_progress);
        bottomShadow = itemView.findViewById(R.id.bottom_shadow);
        bottomLabel = itemView.findViewById(R.id.bottomTextView);
        bottomLabelView = itemView.findViewById(R.id.bottomTextLayout);
        viewAllTitle = itemView.findViewById(R.id.viewAll);
        viewAllView = itemView.findViewById(R.id.view_all_container);

        // The guide lookups run for every card, but they return views only when the guide row
        // layout was inflated.
        channelLayout = itemView.findViewById(R.id.channelLayout);
        currentProgramLayout = itemView.findViewById(R.id.currentProgramLayout);
        nextProgramLayout = itemView.findViewById(R.id.nextProgramLayout);
        channelTitle = itemView.findViewById(R.id.channelTitle);
        currentProgramTitle = itemView.findViewById(R.id.currentProgramTitle);
        currentLive = itemView.findViewById(R.id.currentProgramLive);
        currentLiveLayout = itemView.findViewById(R.id.currentProgramLiveLayout);
        nextProgramTitle = itemView.findViewById(R.id.nextProgramTitle);
        nextProgramTime = itemView.findViewById(R.id.nextProgramShow);
        programLayout = itemView.findViewById(R.id.program_layout);

        //        Episode Specific Views
        fullTitleEpisode = itemView.findViewById(R.id.season_episode_title_text);
        episodeDescriptionContainer = itemView.findViewById(R.id.episode_bottom_layout);
        isccAvailiable = itemView.findViewById(R.id.cc_availiable);
        parentalRating = itemView.findViewById(R.id.parental_control_text);
        episodeParentalControlContainer = itemView.findViewById(R.id.episode_bottom_parental_control_layout);
        episodeDescription = itemView.findViewById(R.id.episode_description_text_view);
        episodeTimeRemaining = itemView.findViewById(R.id.episode_description_time_remaining);
        episodeTopLayout = itemView.findViewById(R.id.episode_top_container);

        top_ten_number_image = itemView.findViewById(R.id.top_ten_number_image);
        thumb_wrapper_play_icon = itemView.findViewById(R.id.thumb_wrapper_play_icon);
        episode_share_button = itemView.findViewById(R.id.episode_share_button);

        sportTimeDetail = itemView.findViewById(R.id.sport_time_text);
        sportsPromoBannerDetailsLayout = itemView.findViewById(R.id.sports_banner_time_details);
        sportsTag = itemView.findViewById(R.id.sports_tag);
        sportsTime = itemView.findViewById(R.id.sports_time);
        top_ten_number_image = itemView.findViewById(R.id.top_ten_number_image);
        setTheme(theme);
    }

    /**
     * Applies colours from two sources: the page theme argument for the title text, and the shared
     * default page theme for the spinners.
     */
    private void setTheme(Theme theme) {
        // The spinner colour comes from the static default_page theme, not the theme argument, so
        // spinners use the same accent on every page while the title colour follows the given page
        // theme.
        Theme defaultPageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        // If the default theme is not loaded, or this layout has no loading_progress view, nothing
        // is coloured at all, not even the title.
        if (defaultPageTheme != null && loadingProgress != null) {
            if (theme != null)
                titleView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
            // SRC_IN keeps the spinner drawable's shape and transparency but replaces its colour
            // with the default theme's secondary accent.
            loadingProgress.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(defaultPageTheme.getBody().getAccent().getSecondaryColor().getCode()), android.graphics.PorterDuff.Mode.SRC_IN);
            // Only download layouts have this view, so it is tinted only when found.
            if (downloadsProgress != null)
                downloadsProgress.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(defaultPageTheme.getBody().getAccent().getSecondaryColor().getCode()), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }
}
