/*
 * Holds player UI options: two themes, forward and rewind durations, a countdown duration and a
 * set of boxed Boolean switches for controls and behaviours. Each value is stored and read through
 * plain getters and setters, apart from the two theme getters, which fall back to the theme
 * engine's "default_page" theme while no theme has been set. Because the fields are boxed, any
 * setter can store null, and the matching getter then returns null, which throws when a caller
 * unboxes it.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

public class CastConfig {
    /**
     * Used for the selector UI; getSelectorTheme falls back to the default page theme while this
     * is null.
     */
    private Theme selectorTheme;
    /**
     * Read through getTheme, which applies the same default page fallback while this is null.
     */
    private Theme theme;
    /**
     * Both durations start as null and stay null until their setters are called; no default is
     * applied here.
     */
    private Integer rewDurations;
    private Integer fwdDurations;

    /**
     * Starts as null; getBingeCountdownDurations returns null until a value is set.
     */
    private Integer bingeCountdownDurations;             // specify the time before which the auto play overlay will start
    private Boolean showTitleView = false;               // (default false) shows the title of the player UI
    private Boolean showBreadCrumbView = false;           // (default false) shows the bread crumb
    private Boolean showBackButton = false;             // (default false) shows the back button
    private Boolean showAudioSelector = false;                    // (default false) shows the audio selector UI
    private Boolean showQualitySelector = false;                  // (default false) To shows/hides quality selector from the player
    private Boolean showSubtitleSelector = false;                 // (default false) Triggers subtitle selector UI
    private Boolean showFontSizeSelector = false;                 // (default false) Triggers font size selector of subtitle
    private Boolean showNextButton = false;                       // (default false) To show/hide next button
    private Boolean showPrevButton = false;                       // (default false) To show/hide prev button
    private Boolean showPlayPauseButton = true;                   // (default true) To show/hide the play pause button
    /**
     * Default false; toggles the forward skip button.
     */
    private Boolean showFwdButton = false;
    /**
     * Default false; toggles the rewind skip button.
     */
    private Boolean showRewButton = false;
    private Boolean showMuteButton= false;                         // (default false) To show/hide the mute button
    private Boolean showTotalDuration = false;                   // To display/ hide the total duration of the player
    private Boolean showRemainingTime = false;                    // To display/ hide the remaining time of the player
    private Boolean showElapsedTime = false;                      // To display/ hide the elapsed time of the player
    private Boolean showOrientationSwitch = false;                // To display/ hide the player orientation switch
    /**
     * Read and written through getEnableAutoRotate and setEnableAutoRotate rather than accessors
     * named after this field.
     */
    private Boolean showAutoRotate = false;                       // To enable/ disable auto rotation of the player
    /**
     * Default false; toggles the seek bar.
     */
    private Boolean showSeekBar = false;
    /**
     * Default false; toggles the preview shown while seeking.
     */
    private Boolean showSeekPreview = false;
    private Boolean enableBingeWatching = false;                  // (default false) enable binge watching
    /**
     * Default false; read through getEnableAutoPlay.
     */
    private Boolean enableAutoPlay= false;

    public Integer getBingeCountdownDurations() {
        return bingeCountdownDurations;
    }

    public Boolean getEnableAutoPlay() {
        return enableAutoPlay;
    }

    /**
     * Returns the showAutoRotate field, which has no getter under its own name.
     */
    public Boolean getEnableAutoRotate() {
        return showAutoRotate;
    }

    public Boolean getEnableBingeWatching() {
        return enableBingeWatching;
    }

    public Integer getFwdDurations() {
        return fwdDurations;
    }

    public Integer getRewDurations() {
        return rewDurations;
    }

    /**
     * The fallback is requested from the theme engine on every call while no selector theme is
     * set, and is never stored in the field.
     */
    public Theme getSelectorTheme() {
        return selectorTheme != null ? selectorTheme : ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public Boolean getShowAudioSelector() {
        return showAudioSelector;
    }

    public Boolean getShowBackButton() {
        return showBackButton;
    }

    public Boolean getShowBreadCrumbView() {
        return showBreadCrumbView;
    }

    public Boolean getShowElapsedTime() {
        return showElapsedTime;
    }

    public Boolean getShowFontSizeSelector() {
        return showFontSizeSelector;
    }

    public Boolean getShowFwdButton() {
        return showFwdButton;
    }

    public Boolean getShowMuteButton() {
        return showMuteButton;
    }

    public Boolean getShowNextButton() {
        return showNextButton;
    }

    public Boolean getShowOrientationSwitch() {
        return showOrientationSwitch;
    }

    public Boolean getShowPlayPauseButton() {
        return showPlayPauseButton;
    }

    public Boolean getShowPrevButton() {
        return showPrevButton;
    }

    public Boolean getShowQualitySelector() {
        return showQualitySelector;
    }

    public Boolean getShowRemainingTime() {
        return showRemainingTime;
    }

    public Boolean getShowRewButton() {
        return showRewButton;
    }

    public Boolean getShowSeekBar() {
        return showSeekBar;
    }

    public Boolean getShowSeekPreview() {
        return showSeekPreview;
    }

    public Boolean getShowSubtitleSelector() {
        return showSubtitleSelector;
    }

    public Boolean getShowTitleView() {
        return showTitleView;
    }

    public Boolean getShowTotalDuration() {
        return showTotalDuration;
    }

    /**
     * Same fallback as getSelectorTheme: the default page theme is fetched on each call until
     * setTheme stores a theme.
     */
    public Theme getTheme() {
        return theme != null ? theme : ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public void setBingeCountdownDurations(Integer bingeCountdownDurations) {
        this.bingeCountdownDurations = bingeCountdownDurations;
    }

    public void setEnableAutoPlay(Boolean enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    /**
     * Writes showAutoRotate; there is no setter named after that field.
     */
    public void setEnableAutoRotate(Boolean showAutoRotate) {
        this.showAutoRotate = showAutoRotate;
    }

    public void setEnableBingeWatching(Boolean enableBingeWatching) {
        this.enableBingeWatching = enableBingeWatching;
    }

    public void setFwdDurations(Integer fwdDurations) {
        this.fwdDurations = fwdDurations;
    }

    public void setRewDurations(Integer rewDurations) {
        this.rewDurations = rewDurations;
    }

    /**
     * Passing null restores the default page fallback in getSelectorTheme.
     */
    public void setSelectorTheme(Theme selectorTheme) {
        this.selectorTheme = selectorTheme;
    }

    public void setShowAudioSelector(Boolean showAudioSelector) {
        this.showAudioSelector = showAudioSelector;
    }

    public void setShowBackButton(Boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void setShowBreadCrumbView(Boolean showBreadCrumbView) {
        this.showBreadCrumbView = showBreadCrumbView;
    }

    public void setShowElapsedTime(Boolean showElapsedTime) {
        this.showElapsedTime = showElapsedTime;
    }

    public void setShowFontSizeSelector(Boolean showFontSizeSelector) {
        this.showFontSizeSelector = showFontSizeSelector;
    }

    public void setShowFwdButton(Boolean showFwdButton) {
        this.showFwdButton = showFwdButton;
    }

    public void setShowMuteButton(Boolean showMuteButton) {
        this.showMuteButton = showMuteButton;
    }

    public void setShowNextButton(Boolean showNextButton) {
        this.showNextButton = showNextButton;
    }

    public void setShowOrientationSwitch(Boolean showOrientationSwitch) {
        this.showOrientationSwitch = showOrientationSwitch;
    }

    public void setShowPlayPauseButton(Boolean showPlayPauseButton) {
        this.showPlayPauseButton = showPlayPauseButton;
    }

    public void setShowPrevButton(Boolean showPrevButton) {
        this.showPrevButton = showPrevButton;
    }

    public void setShowQualitySelector(Boolean showQualitySelector) {
        this.showQualitySelector = showQualitySelector;
    }

    public void setShowRemainingTime(Boolean showRemainingTime) {
        this.showRemainingTime = showRemainingTime;
    }

    public void setShowRewButton(Boolean showRewButton) {
        this.showRewButton = showRewButton;
    }

    public void setShowSeekBar(Boolean showSeekBar) {
        this.showSeekBar = showSeekBar;
    }

    public void setShowSeekPreview(Boolean showSeekPreview) {
        this.showSeekPreview = showSeekPreview;
    }

    public void setShowSubtitleSelector(Boolean showSubtitleSelector) {
        this.showSubtitleSelector = showSubtitleSelector;
    }

    public void setShowTitleView(Boolean showTitleView) {
        this.showTitleView = showTitleView;
    }

    public void setShowTotalDuration(Boolean showTotalDuration) {
        this.showTotalDuration = showTotalDuration;
    }

    /**
     * Passing null restores the default page fallback in getTheme.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Leaves every field at its declared default, so the play/pause button is the only control
     * switched on.
     */
    public CastConfig() {
    }

}
