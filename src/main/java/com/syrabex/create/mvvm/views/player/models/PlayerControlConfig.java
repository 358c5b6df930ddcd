/*
 * Holds the video player's control settings as a mutable bean: visibility flags for controller
 * widgets, track selectors, sliders and buttons, plus timing values, asset format lists and four
 * themes. Fields start from their inline initializers, and each setter stores whatever it is
 * given, null included. Several getters resolve a value on read rather than when it is stored:
 * unset durations fall back to fixed numbers, and unset main, controller and selector themes fall
 * back to the ThemeEngine singleton's "default_page" static page theme. The autoplay and binge
 * flags read null as false, and the other getters hand back the stored value unchanged.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

public class PlayerControlConfig {
    /**
     * The theme, controllerTheme and selectorTheme fields stay null until set. Their getters
     * substitute the shared default page theme on every read without caching it here, so a later
     * setter call with a theme still takes effect.
     */
    private Theme theme;
    private Theme controllerTheme;
    private Theme selectorTheme;
    /**
     * Unlike the other three themes, adTheme has no fallback, so getAdTheme returns null until
     * setAdTheme is called with a value.
     */
    private Theme adTheme;
    //Controller config
    private Boolean showTitleView = true;
    private Boolean showBreadCrumbView = true;
    private Boolean showBackButton = true;
    //Track selectors
    private Boolean showAudioSelector = false;
    private Boolean showQualitySelector = false;
    private Boolean showSubtitleSelector = false;
    private Boolean showFontSizeSelector = false;
    // Next previous buttons
    private Boolean showNextButton = false;
    private Boolean showPrevButton = false;
    //PlayPauseButton
    private Boolean showPlayPauseButton = true;
    //Forward button
    private Boolean showFwdButton = true;
    //Rewind button
    private Boolean showRewButton = true;
    //Mute button
    private Boolean showMuteButton = false;
    //Total duration button
    private Boolean showTotalDuration = true;
    //Remaining  time button
    private Boolean showRemainingTime = true;
    //Elapsed time button
    private Boolean showElapsedTime = true;
    /**
     * Starts null, and getSkipIntroDisplayDuration reports 5 until a value is set. introSkipMode
     * and introSkipEnabled have no default and no fallback, so both getters return null until set.
     */
    private Integer skipIntroDisplayDuration;
    private String introSkipMode;
    private Boolean introSkipEnabled;
    /**
     * Initialized to 10, and its getter also falls back to 10, so storing null through the setter
     * still reads back as 10.
     */
    private Integer contentRatingDisplayDuration = 10;
    //OrientationSwitch -Landscape/portrait
    private Boolean showOrientationSwitch = false;
    /**
     * Read and written through getEnableAutoRotate and setEnableAutoRotate, not through accessors
     * named after the field.
     */
    private Boolean showAutoRotate = false;
    //ProgressBar
    private Boolean showSeekBar = true;
    //SeekBar Preview
    private Boolean showSeekPreview = false;
    //Binge watch functionality
    private Boolean enableBingeWatching = false;
    //Auto autoplay functionality
    private Boolean enableAutoPlay = false;
    /**
     * backToLive, watchFromStart and contentRating start false and are returned exactly as stored.
     * Unlike the autoplay and binge getters, theirs do not turn null into false.
     */
    private Boolean backToLive = false;
    private Boolean watchFromStart = false;
    private Boolean contentRating = false;
    //Video controller slider
    public Boolean showBrightnessSlider = false;
    public Boolean showVolumeSlider = false;
    //Misc configs
    private Integer bingeCountdownDurations;
    private Integer progressSaveInterval;
    /**
     * Each format string is a comma-separated list of entries joined by a plus sign, four entries
     * here, and the playback and preview lists start identical. Their getters return the string as
     * stored, with no parsing or fallback, so setting null yields null.
     */
    private String playbackAssetFormat = "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";
    private String previewAssetFormat = "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";
    //Picture-in-Picture configs
    private Boolean pipButton = true;
    //Buttons durations
    private Integer fwdDurations;
    private Integer rewDurations;
    //Preview configs
    private Integer seekPreviewHeight;
    private Integer seekPreviewWidth;
    /**
     * configVersion is read through getconfigVersion, with a lower-case c, and written through
     * setConfigVersion. additionalConfiguration is a string stored and returned as is.
     */
    private String configVersion;
    private String additionalConfiguration;

    /**
     * Takes no arguments, so a new instance reflects only the field initializers until setters
     * run.
     */
    public PlayerControlConfig() {
    }

    public Theme getAdTheme() {
        return adTheme;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public Boolean getBackToLive() {
        return backToLive;
    }

    public Integer getBingeCountdownDurations() {
        // Checks for null on every read: an unset or null-cleared value yields 30. Any stored
        // number, including 0 or a negative one, is returned unchanged.
        if (bingeCountdownDurations == null) {
            return 30;
        }
        return bingeCountdownDurations;
    }

    public Boolean getContentRating() {
        return contentRating;
    }

    public Integer getContentRatingDisplayDuration() {
        if (contentRatingDisplayDuration != null) {
            return contentRatingDisplayDuration;
        }
        return 10;
    }

    public Theme getControllerTheme() {
        // Falls back by calling ThemeEngine.getInstance() each time, so the result follows
        // whatever the engine holds for "default_page" at call time.
        if (controllerTheme != null) {
            return controllerTheme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public Boolean getEnableAutoPlay() {
        // Null and false both give false, and only a stored true gives true, so this getter never
        // returns null.
        return enableAutoPlay != null && enableAutoPlay;
    }

    public Boolean getEnableAutoRotate() {
        return showAutoRotate;
    }

    public Boolean getEnableBingeWatching() {
        // Same null handling as getEnableAutoPlay: the result is never null, and a stored null
        // reads as false.
        return enableBingeWatching != null && enableBingeWatching;
    }

    public Integer getFwdDurations() {
        return fwdDurations;
    }

    public Boolean getIntroSkipEnabled() {
        return introSkipEnabled;
    }

    public String getIntroSkipMode() {
        return introSkipMode;
    }

    public Boolean getPipButton() {
        return pipButton;
    }

    public String getPlaybackAssetFormat() {
        return playbackAssetFormat;
    }

    public String getPreviewAssetFormat() {
        return previewAssetFormat;
    }

    public Integer getProgressSaveInterval() {
        // Example: after setProgressSaveInterval(null) this returns 20, and after
        // setProgressSaveInterval(45) it returns 45.
        if (progressSaveInterval != null) {
            return progressSaveInterval;
        }
        return 20;
    }

    public Integer getRewDurations() {
        return rewDurations;
    }

    public Integer getSeekPreviewHeight() {
        return seekPreviewHeight;
    }

    public Integer getSeekPreviewWidth() {
        return seekPreviewWidth;
    }

    public Theme getSelectorTheme() {
        // Same fallback as getControllerTheme. The two themes never share a stored value, so
        // setting one leaves the other on the default.
        if (selectorTheme != null) {
            return selectorTheme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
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

    public Boolean getShowBrightnessSlider() {
        return showBrightnessSlider;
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
        return true;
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

    public Boolean getShowVolumeSlider() {
        return showVolumeSlider;
    }

    public Integer getSkipIntroDisplayDuration() {
        // Example: a freshly constructed config returns 5 here. setSkipIntroDisplayDuration(8)
        // makes it return 8, and setting null again returns 5.
        if (skipIntroDisplayDuration == null) {
            return 5;
        }
        return skipIntroDisplayDuration;
    }

    public Theme getTheme() {
        // Same fallback as the controller and selector themes.
        if (theme != null) {
            return theme;
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public Boolean getWatchFromStart() {
        return watchFromStart;
    }

    public String getconfigVersion() {
        return configVersion;
    }

    public void setAdTheme(Theme adTheme) {
        this.adTheme = adTheme;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }

    public void setBackToLive(Boolean backToLive) {
        this.backToLive = backToLive;
    }

    public void setBingeCountdownDurations(Integer bingeCountdownDurations) {
        this.bingeCountdownDurations = bingeCountdownDurations;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setContentRating(Boolean contentRating) {
        this.contentRating = contentRating;
    }

    public void setContentRatingDisplayDuration(Integer contentRatingDisplayDuration) {
        this.contentRatingDisplayDuration = contentRatingDisplayDuration;
    }

    public void setControllerTheme(Theme controllerTheme) {
        this.controllerTheme = controllerTheme;
    }

    public void setEnableAutoPlay(Boolean enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    public void setEnableAutoRotate(Boolean showAutoRotate) {
        // Stores into showAutoRotate, which starts false.
        this.showAutoRotate = showAutoRotate;
    }

    public void setEnableBingeWatching(Boolean enableBingeWatching) {
        this.enableBingeWatching = enableBingeWatching;
    }

    public void setFwdDurations(Integer fwdDurations) {
        this.fwdDurations = fwdDurations;
    }

    public void setIntroSkipEnabled(Boolean introSkipEnabled) {
        this.introSkipEnabled = introSkipEnabled;
    }

    public void setIntroSkipMode(String introSkipMode) {
        this.introSkipMode = introSkipMode;
    }

    public void setPipButton(Boolean pipButton) {
        this.pipButton = pipButton;
    }

    public void setPlaybackAssetFormat(String playbackAssetFormat) {
        this.playbackAssetFormat = playbackAssetFormat;
    }

    public void setPreviewAssetFormat(String previewAssetFormat) {
        this.previewAssetFormat = previewAssetFormat;
    }

    public void setProgressSaveInterval(Integer progressSaveInterval) {
        this.progressSaveInterval = progressSaveInterval;
    }

    public void setRewDurations(Integer rewDurations) {
        this.rewDurations = rewDurations;
    }

    public void setSeekPreviewHeight(Integer seekPreviewHeight) {
        this.seekPreviewHeight = seekPreviewHeight;
    }

    public void setSeekPreviewWidth(Integer seekPreviewWidth) {
        this.seekPreviewWidth = seekPreviewWidth;
    }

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

    public void setShowBrightnessSlider(Boolean showBrightnessSlider) {
        this.showBrightnessSlider = showBrightnessSlider;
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

    public void setShowVolumeSlider(Boolean showVolumeSlider) {
        this.showVolumeSlider = showVolumeSlider;
    }

    public void setSkipIntroDisplayDuration(Integer skipIntroDisplayDuration) {
        this.skipIntroDisplayDuration = skipIntroDisplayDuration;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setWatchFromStart(Boolean watchFromStart) {
        this.watchFromStart = watchFromStart;
    }
}
