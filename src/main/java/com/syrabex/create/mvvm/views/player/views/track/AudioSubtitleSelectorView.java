/*
 * Shows a rounded, themed panel with a list of subtitle tracks and a list of audio tracks, each
 * filled by a TrackAdapter into a DynamicRowList. setTrackInfo stores both track lists, the
 * callback and the ids of the current tracks, then binds and styles the views, builds both
 * adapters and wires the close actions. Theme and casting settings must be applied before
 * setTrackInfo to affect that setup. updateAudioAndSubtitleTracks later recolors the existing
 * cells for new current tracks without rebuilding them, matching tracks by id regardless of case.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.mvvm.views.views.dynamicLinearRow.DynamicRowList;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class AudioSubtitleSelectorView extends FrameLayout {

    private DynamicRowList tableLayout;

    private DynamicRowList audioTableLayout;
    private TrackAdapter subtitleTrackAdapter;
    private TrackAdapter audioTrackAdapter;
    private TrackInfo subtitleTrackInfo;
    private TrackInfo audioTrackInfo;
    private ThemableImageView close;
    private TrackSelectorCallBack trackSelectorCallback;
    private Theme pageTheme = null;
    private Boolean isVertical = false;
    /**
     * Id of the subtitle track to highlight; may come from the stored preference or be
     * Track.KEY_SUBTITLE_OFF.
     */
    private String subtitleCurrentTrack;
    /**
     * Id of the audio track to highlight; an empty string when none was given, which
     * isTrackSelected never matches.
     */
    private String currentAudioTrack;
    private AppPreferences preferencesHelper;
    private View subtitleSelectorHolder;
    private LinearLayout llView;
    private LinearLayout audioListView;
    /**
     * Changes title margins and the root background in setViews and is passed to each
     * TrackAdapter.
     */
    private boolean castSubtitle = false;
    private View rootView;

    public AudioSubtitleSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioSubtitleSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reports the subtitle track type, falling back to the audio one only when subtitleTrackInfo
     * is null.
     */
    private void closeSelectorView() {
        if (subtitleTrackInfo != null) {
            trackSelectorCallback.onCloseClicked(subtitleTrackInfo.getTrackType());
        } else {
            trackSelectorCallback.onCloseClicked(audioTrackInfo.getTrackType());
        }
    }

    private Theme getTheme() {
        if (pageTheme == null) {
            pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        return pageTheme;
    }

    private void init() {
        inflate(getContext(), R.layout.view_audio_subtitle_selector, this);
        preferencesHelper = new AppPreferences();
    }

    /**
     * Null or empty ids never match; otherwise the track id is compared to the current id ignoring
     * case.
     */
    private boolean isTrackSelected(Track track, String currentTrackText) {
        return currentTrackText != null
                && !currentTrackText.isEmpty()
                && track.getTrackId().equalsIgnoreCase(currentTrackText);
    }

    /**
     * isTrackMatch tells the adapter whether any track with non-null text has the current audio
     * id, e.g. true for id "EN" against a track "en". pageTheme is read directly; the getTheme
     * calls in setViews have already cached a theme in it. A null or empty list hides the audio
     * section.
     */
    private void populateNewAudioTrack(TrackInfo trackInfo) {
        boolean isTrackMatch = false;
        if (trackInfo != null && !trackInfo.isEmpty()) {
            for (Track track : trackInfo) {
                if (track.getText() != null && track.getTrackId().equalsIgnoreCase(currentAudioTrack)) {
                    isTrackMatch = true;
                    break;
                }
            }
            audioTrackAdapter = new TrackAdapter(trackInfo, currentAudioTrack, pageTheme, isTrackMatch, trackSelectorCallback, castSubtitle);
            audioTableLayout.setAdapter(audioTrackAdapter);
            audioTableLayout.requestLayout();
        } else {
            audioListView.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the stored subtitle preference when no current id is set; subtitles always
     * pass false as the match flag, and a null or empty list hides the subtitle section.
     */
    private void populateNewSubtitleTrack(TrackInfo trackInfo) {
        if (subtitleCurrentTrack == null) {
            subtitleCurrentTrack = preferencesHelper.getPlayerCurrentSubtitle();
        }
        if (trackInfo != null && !trackInfo.isEmpty()) {
            subtitleTrackAdapter = new TrackAdapter(trackInfo, subtitleCurrentTrack, pageTheme, false, trackSelectorCallback, castSubtitle);
            tableLayout.setAdapter(subtitleTrackAdapter);
            tableLayout.requestLayout();
        } else {
            llView.setVisibility(View.GONE);
        }
    }

    public TrackInfo getAudioTrackInfo() {
        return audioTrackInfo;
    }

    /**
     * The stored subtitle preference when present, else the off key.
     */
    public String getDefaultTrack() {
        if (preferencesHelper.getPlayerCurrentSubtitle() != null) {
            return preferencesHelper.getPlayerCurrentSubtitle();
        }
        return Track.KEY_SUBTITLE_OFF;
    }

    public TrackInfo getSubtitleTrackInfo() {
        return subtitleTrackInfo;
    }

    public Boolean getVertical() {
        return isVertical;
    }

    private void setListeners() {
        close.setOnClickListener(view -> closeSelectorView());
        rootView.setOnClickListener(view -> closeSelectorView()); // Clicking the root view also closes the selector
    }

    public void setIsCasting(Boolean isCasting) {
        castSubtitle = isCasting;
    }

    /**
     * Applies 32 px side margins only once setViews has bound the holder; setIsCasting sets the
     * same flag without touching layout.
     */
    public void setIsChromeCast(Boolean castSubtitle) {
        this.castSubtitle = castSubtitle;
        if (subtitleSelectorHolder != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) subtitleSelectorHolder.getLayoutParams();
            layoutParams.setMargins(32, 0, 32, 0);
            subtitleSelectorHolder.requestLayout();
        }

    }

    public void setTheme(Theme pageTheme) {
        this.pageTheme = pageTheme;
    }

    /**
     * Lists are filled last so their adapters get the theme cached by the getTheme calls and the
     * final cast flag.
     */
    private void setViews() {
        CustomTextView title = findViewById(R.id.selector_title);
        CustomTextView titleAudio = findViewById(R.id.selector_title_audio);
        rootView = findViewById(R.id.rootView);
        close = findViewById(R.id.selector_close);
        tableLayout = findViewById(R.id.selector_table_layout);
        subtitleSelectorHolder = findViewById(R.id.subtitleSelectorHolder);
        llView = findViewById(R.id.ll_view);

        subtitleSelectorHolder.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        tintIcon(close, getTheme().getHeader().getAccent().getPrimaryColor().getCode());
        title.setText(Translations.translate("label_player_subtitles"));
        title.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
        audioTableLayout = findViewById(R.id.audio_selector_table_layout);
        audioListView = findViewById(R.id.ll_view_audio);

        ViewGroup.MarginLayoutParams lpTitle = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        ViewGroup.MarginLayoutParams alpTitle = (ViewGroup.MarginLayoutParams) titleAudio.getLayoutParams();

        // When casting, 20 is used as a raw pixel margin; otherwise 20 dp is converted to pixels.
        if (castSubtitle) {
            lpTitle.rightMargin = 20;
            alpTitle.rightMargin = 20;
        } else if (getContext() != null) {
            lpTitle.rightMargin = (int) DisplayUtil.dpToPx(getContext(), 20);
            alpTitle.rightMargin = (int) DisplayUtil.dpToPx(getContext(), 20);
        }
        title.setLayoutParams(lpTitle);
        titleAudio.setLayoutParams(alpTitle);
        title.setGravity(Gravity.START);
        titleAudio.setGravity(Gravity.START);
        if (castSubtitle) {
            rootView.setBackgroundColor(ThemeEngine.getColor("#26354E99"));
        }

        ViewGroup.MarginLayoutParams layoutParams = subtitleSelectorHolder.getLayoutParams() == null ?
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : (ViewGroup.MarginLayoutParams) subtitleSelectorHolder.getLayoutParams();
        // Three quarters of the screen width, truncated to int, e.g. 810 px on a 1080 px wide
        // screen.
        layoutParams.width = (int) (DisplayUtil.getScreenWidth(null) * 0.75);

        titleAudio.setText(Translations.translate("label_player_audio"));
        titleAudio.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
        // Replaces the flat background set above with a drawable of the same color and 24 px
        // rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        gradientDrawable.setCornerRadius(24f);
        subtitleSelectorHolder.setBackground(gradientDrawable);
        populateNewSubtitleTrack(subtitleTrackInfo);
        populateNewAudioTrack(audioTrackInfo);
    }

    private void tintIcon(View view, String colorCode) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Recolors existing audio cells in place; cell i is compared with track i of audioTrackInfo,
     * so the adapter's cells must keep the tracks' order.
     */
    private void updateAudioTrackSelection() {
        if (audioTrackAdapter != null && !audioTrackAdapter.getTracksToShow().isEmpty()) {
            ArrayList<CustomTextView> audioTracksToShow = audioTrackAdapter.getTracksToShow();
            for (int i = 0; i < audioTracksToShow.size(); i++) {
                boolean isSelected = isTrackSelected(audioTrackInfo.get(i), currentAudioTrack);
                updateTrackView(audioTracksToShow.get(i), isSelected);
            }
        }
    }

    /**
     * Same index pairing as the audio update, against subtitleTrackInfo and subtitleCurrentTrack.
     */
    private void updateSubtitleTrackSelection() {
        if (subtitleTrackAdapter != null && !subtitleTrackAdapter.getTracksToShow().isEmpty()) {
            ArrayList<CustomTextView> tracksToShow = subtitleTrackAdapter.getTracksToShow();
            for (int i = 0; i < tracksToShow.size(); i++) {
                boolean isSelected = isTrackSelected(subtitleTrackInfo.get(i), subtitleCurrentTrack);
                updateTrackView(tracksToShow.get(i), isSelected);
            }
        }
    }

    /**
     * Selected state and text color change together: selected cells get the theme's selected text
     * color, others the normal one.
     */
    private void updateTrackView(CustomTextView customTextView, boolean isSelected) {
        customTextView.setSelected(isSelected);
        customTextView.setTextColor(isSelected ?
                ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()) :
                ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
    }

    public void setTrackInfo(TrackInfo subByAudioInfo, TrackInfo audioTrackInfo, TrackSelectorCallBack trackSelectorCallback, Track currentAudioTrack, Track currentSubtitleTrack) {
        this.subtitleTrackInfo = subByAudioInfo;
        this.audioTrackInfo = audioTrackInfo;
        this.trackSelectorCallback = trackSelectorCallback;
        // A missing audio track becomes "", so no audio cell is highlighted; a missing subtitle
        // track uses getDefaultTrack.
        this.currentAudioTrack = (currentAudioTrack == null) ? "" : currentAudioTrack.getTrackId();
        this.subtitleCurrentTrack = (currentSubtitleTrack == null) ? getDefaultTrack() : currentSubtitleTrack.getTrackId();

        setViews();
        setListeners();
    }

    public void setVertical(Boolean vertical) {
        isVertical = vertical;

    }

    /**
     * Unlike setTrackInfo, a missing subtitle track maps straight to Track.KEY_SUBTITLE_OFF
     * instead of the stored preference. Only selection state and colors change, so cells exist to
     * update only after setTrackInfo has built the adapters.
     */
    public void updateAudioAndSubtitleTracks(Track currentAudioTrack, Track currentSubtitleTrack) {
        this.currentAudioTrack = (currentAudioTrack == null) ? "" : currentAudioTrack.getTrackId();
        this.subtitleCurrentTrack = (currentSubtitleTrack == null) ? Track.KEY_SUBTITLE_OFF : currentSubtitleTrack.getTrackId();
        updateSubtitleTrackSelection();
        updateAudioTrackSelection();
    }
}
