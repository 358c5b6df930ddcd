/*
 * Holds player settings: four control layouts plus flags and limits for picture-in-picture,
 * casting, resume, bitrate, quality mapping and ABR. The fullscreen and portrait getters can
 * return a layout merged with the linear controls, built fresh on each call by
 * getLinearMergedConfiguration. Several boxed getters turn null into a default (false, or 95 for
 * resume percent), while the others return whatever was stored, null included.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.mvvm.views.models.view.PageComponent;

import java.util.HashMap;
import java.util.List;

public class PlayerConfiguration {
    /**
     * The four layouts start as empty PlayerControlConfig instances, so their getters return
     * non-null until a setter stores null.
     */
    private PlayerControlConfig fullScreenPlayerControls = new PlayerControlConfig();

    private PlayerControlConfig portraitPlayerControls = new PlayerControlConfig();

    private PlayerControlConfig linearPlayerControls = new PlayerControlConfig();

    private PlayerControlConfig castConfigControl = new PlayerControlConfig();

    /**
     * Boxed fields stay null until set; pipPlayerEnabled and allowOutsidePip are returned as
     * stored, so callers must handle null themselves.
     */
    private Boolean pipPlayerEnabled;

    private Boolean allowOutsidePip;

    private Boolean allowCasting;

    private Boolean portraitPlayerEnabled;

    private Boolean playFromLastPosition;

    private Boolean debugModeEnabled;

    /**
     * Of these Integer limits only maxResumePercent gets a default in its getter; the other two
     * can come back null.
     */
    private Integer maxConcurrentPlayback;

    private Integer maxResumePercent;

    private Integer maxBitrate;

    /**
     * The getter returns this same map reference, so changes made through it alter this
     * configuration.
     */
    private HashMap<String, String> qualityMapping;

    private String qualityMappingMode;

    private String abrMode;

    private List<String> abrStartingProfile;

    private PageComponent mRelatedRailComponent;

    /**
     * Combines a given layout with linearPlayerControls into a new object. If either side is null,
     * the given layout comes back unmerged, which is null when the given layout itself is null.
     */
    private PlayerControlConfig getLinearMergedConfiguration(PlayerControlConfig configuration) {
        PlayerControlConfig mergedConfiguration = new PlayerControlConfig();
        if (configuration == null || linearPlayerControls == null) {
            return configuration;
        }

        // Visibility and enable flags are ANDed, so a control stays on only when both layouts turn
        // it on; for example, linear showSeekBar true with fullscreen showSeekBar false gives
        // false.
        mergedConfiguration.setEnableAutoRotate(linearPlayerControls.getEnableAutoRotate() && configuration.getEnableAutoRotate());
        mergedConfiguration.setEnableBingeWatching(linearPlayerControls.getEnableBingeWatching() && configuration.getEnableBingeWatching());
        // The orientation switch is the one flag here that is taken from the given layout alone;
        // the linear setting is ignored.
        mergedConfiguration.setShowOrientationSwitch(configuration.getShowOrientationSwitch());

        mergedConfiguration.setShowAudioSelector(linearPlayerControls.getShowAudioSelector() && configuration.getShowAudioSelector());
        mergedConfiguration.setShowBackButton(linearPlayerControls.getShowBackButton() && configuration.getShowBackButton());
        mergedConfiguration.setShowTotalDuration(linearPlayerControls.getShowTotalDuration() && configuration.getShowTotalDuration());
        mergedConfiguration.setShowRemainingTime(linearPlayerControls.getShowRemainingTime() && configuration.getShowRemainingTime());
        mergedConfiguration.setShowTitleView(linearPlayerControls.getShowTitleView() && configuration.getShowTitleView());
        mergedConfiguration.setShowBreadCrumbView(linearPlayerControls.getShowBreadCrumbView() && configuration.getShowBreadCrumbView());
        mergedConfiguration.setShowSubtitleSelector(linearPlayerControls.getShowSubtitleSelector() && configuration.getShowSubtitleSelector());

        mergedConfiguration.setEnableAutoPlay(linearPlayerControls.getEnableAutoPlay() && configuration.getEnableAutoPlay());
        mergedConfiguration.setShowSeekPreview(linearPlayerControls.getShowSeekPreview() && configuration.getShowSeekPreview());
        mergedConfiguration.setShowSeekBar(linearPlayerControls.getShowSeekBar() && configuration.getShowSeekBar());
        mergedConfiguration.setShowRewButton(linearPlayerControls.getShowRewButton() && configuration.getShowRewButton());
        mergedConfiguration.setShowFwdButton(linearPlayerControls.getShowFwdButton() && configuration.getShowFwdButton());
        mergedConfiguration.setShowQualitySelector(linearPlayerControls.getShowQualitySelector() && configuration.getShowQualitySelector());
        mergedConfiguration.setShowPrevButton(linearPlayerControls.getShowPrevButton() && configuration.getShowPrevButton());
        mergedConfiguration.setShowPlayPauseButton(linearPlayerControls.getShowPlayPauseButton() && configuration.getShowPlayPauseButton());
        mergedConfiguration.setShowNextButton(linearPlayerControls.getShowNextButton() && configuration.getShowNextButton());
        mergedConfiguration.setShowMuteButton(linearPlayerControls.getShowMuteButton() && configuration.getShowMuteButton());
        mergedConfiguration.setShowFontSizeSelector(linearPlayerControls.getShowFontSizeSelector() && configuration.getShowFontSizeSelector());
        mergedConfiguration.setShowElapsedTime(linearPlayerControls.getShowElapsedTime() && configuration.getShowElapsedTime());
        // The ANDed result is boxed into Boolean.TRUE or Boolean.FALSE for the setter, while the
        // display duration comes from the linear layout alone.
        mergedConfiguration.setContentRating(linearPlayerControls.getContentRating() && configuration.getContentRating() ? Boolean.TRUE : Boolean.FALSE);
        mergedConfiguration.setContentRatingDisplayDuration(linearPlayerControls.getContentRatingDisplayDuration());

        // From here the durations, back-to-live, binge countdown, intro-skip settings and theme
        // come only from the linear layout and replace whatever the given layout held.
        mergedConfiguration.setFwdDurations(linearPlayerControls.getFwdDurations());
        mergedConfiguration.setRewDurations(linearPlayerControls.getRewDurations());
        mergedConfiguration.setBackToLive(linearPlayerControls.getBackToLive());
        mergedConfiguration.setBingeCountdownDurations(linearPlayerControls.getBingeCountdownDurations());
        mergedConfiguration.setSkipIntroDisplayDuration(linearPlayerControls.getSkipIntroDisplayDuration());
        mergedConfiguration.setIntroSkipEnabled(linearPlayerControls.getIntroSkipEnabled());
        mergedConfiguration.setIntroSkipMode(linearPlayerControls.getIntroSkipMode());
        mergedConfiguration.setTheme(linearPlayerControls.getTheme());
        // The selector theme always comes from the fullscreen layout, even when the portrait
        // layout is merged. If fullscreen is null, the value stays at a fresh
        // PlayerControlConfig's default.
        if (fullScreenPlayerControls != null) {
            mergedConfiguration.setSelectorTheme(fullScreenPlayerControls.getSelectorTheme());
        }
        return mergedConfiguration;
    }

    public String getAbrMode() {
        return abrMode;
    }

    public List<String> getAbrStartingProfile() {
        return abrStartingProfile;
    }

    public Boolean getAllowOutsidePip() {
        return allowOutsidePip;
    }

    public Boolean getDebugModeEnabled() {
        // A null stored value reads as false.
        return debugModeEnabled == null ? false : debugModeEnabled;
    }

    /**
     * Unboxing a null flag throws. With true, the result is a new merged object, so editing it
     * leaves the stored layout untouched; with false, the stored instance itself is returned.
     */
    public PlayerControlConfig getFullScreenPlayerControls(Boolean flag) {
        if (flag) {
            return getLinearMergedConfiguration(fullScreenPlayerControls);
        } else {
            return fullScreenPlayerControls;
        }
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public Integer getMaxConcurrentPlayback() {
        return maxConcurrentPlayback;
    }

    public Integer getMaxResumePercent() {
        // A null stored value reads as 95.
        return maxResumePercent == null ? 95 : maxResumePercent;
    }

    public Boolean getPipPlayerEnabled() {
        return pipPlayerEnabled;
    }

    public Boolean getPlayFromLastPosition() {
        return playFromLastPosition == null ? false : playFromLastPosition;
    }

    /**
     * Works like the fullscreen getter, but merges the portrait layout; it still picks up its
     * selector theme from the fullscreen layout.
     */
    public PlayerControlConfig getPortraitPlayerControls(Boolean flag) {
        if (flag) {
            return getLinearMergedConfiguration(portraitPlayerControls);
        } else {
            return portraitPlayerControls;
        }
    }

    public Boolean getPortraitPlayerEnabled() {
        // A null stored value reads as false.
        return portraitPlayerEnabled != null && portraitPlayerEnabled;
    }

    public HashMap<String, String> getQualityMapping() {
        return qualityMapping;
    }

    public String getQualityMappingMode() {
        return qualityMappingMode;
    }

    /**
     * The cast layout is never merged with the linear controls and is returned as stored.
     */
    public PlayerControlConfig getcastConfigControl() {
        return castConfigControl;
    }

    public PageComponent getmRelatedRailComponent() {
        return mRelatedRailComponent;
    }

    public Boolean isAllowCasting() {
        // A null stored value reads as Boolean.FALSE.
        if (allowCasting != null) {
            return allowCasting;
        }
        return Boolean.FALSE;
    }

    public void setAbrMode(String abrMode) {
        this.abrMode = abrMode;
    }

    public void setAbrStartingProfile(List<String> abrStartingProfile) {
        this.abrStartingProfile = abrStartingProfile;
    }

    public void setAllowCasting(Boolean allowCasting) {
        this.allowCasting = allowCasting;
    }

    public void setAllowOutsidePip(Boolean allowOutsidePip) {
        this.allowOutsidePip = allowOutsidePip;
    }

    public void setDebugModeEnabled(Boolean debugModeEnabled) {
        this.debugModeEnabled = debugModeEnabled;
    }

    /**
     * Storing null here makes getFullScreenPlayerControls(true) return null and leaves the
     * portrait merge without a selector theme.
     */
    public void setFullScreenPlayerControls(PlayerControlConfig fullScreenPlayerControls) {
        this.fullScreenPlayerControls = fullScreenPlayerControls;
    }

    /**
     * Storing null here turns off merging, so both flagged getters return their layout unmerged.
     */
    public void setLinearPlayerControls(PlayerControlConfig linearPlayerControls) {
        this.linearPlayerControls = linearPlayerControls;
    }

    public void setMaxBitrate(Integer maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setMaxConcurrentPlayback(Integer maxConcurrentPlayback) {
        this.maxConcurrentPlayback = maxConcurrentPlayback;
    }

    public void setMaxResumePercent(Integer maxResumePercent) {
        this.maxResumePercent = maxResumePercent;
    }

    public void setPipPlayerEnabled(Boolean pipPlayerEnabled) {
        this.pipPlayerEnabled = pipPlayerEnabled;
    }

    public void setPlayFromLastPosition(Boolean playFromLastPosition) {
        this.playFromLastPosition = playFromLastPosition;
    }

    /**
     * Storing null here makes getPortraitPlayerControls return null for either flag.
     */
    public void setPortraitPlayerControls(PlayerControlConfig portraitPlayerControls) {
        this.portraitPlayerControls = portraitPlayerControls;
    }

    public void setPortraitPlayerEnabled(Boolean portraitPlayerEnabled) {
        this.portraitPlayerEnabled = portraitPlayerEnabled;
    }

    public void setQualityMapping(HashMap<String, String> qualityMapping) {
        this.qualityMapping = qualityMapping;
    }

    public void setQualityMappingMode(String qualityMappingMode) {
        this.qualityMappingMode = qualityMappingMode;
    }

    public void setcastConfigControl(PlayerControlConfig castConfigControl) {
        this.castConfigControl = castConfigControl;
    }

    public void setmRelatedRailComponent(PageComponent mRelatedRailComponent) {
        this.mRelatedRailComponent = mRelatedRailComponent;
    }
}
