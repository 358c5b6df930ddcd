/*
 * Lists and switches the audio, subtitle and video-quality tracks of an ExoPlayer by reading its
 * formats through TrackUtil and changing DefaultTrackSelector parameters, with one process-wide
 * instance that getInstance creates and release clears. The getters build TrackInfo lists: audio
 * and subtitles by language, and video by the quality mapping mode that TrackUtil reports. The
 * select methods all go through setTrack, which sets a preferred language for audio and text, and
 * either pins a video format with a selection override or caps size and bitrate through
 * setVideoTrack. The state kept between calls is the remembered video track and the ABR starting
 * bitrate. getVideoQualityInfo must run before Auto is chosen, otherwise the Auto track carries -1
 * as its bitrate.
 */
package com.syrabex.create.mvvm.views.player;

import android.annotation.SuppressLint;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionArray;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.models.track.VideoTrack;
import com.syrabex.create.mvvm.views.player.utils.TrackUtil;
import com.syrabex.create.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lint suppression covers the Media3 APIs that are marked as unstable and require opt-in.
 */
@SuppressLint("UnsafeOptInUsageError")
public class TrackHelper {
    /**
     * Created by the first getInstance call and reset to null by release.
     */
    private static TrackHelper sTrackHelper;
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * The last video track chosen through setTrack or setVideoTrack; getCurrentTrack returns it
     * when no video override is active.
     */
    private VideoTrack currentVideoTrack;
    /**
     * Bitrate of the configured starting profile, found by getVideoQualityInfo; it stays null
     * until then, and getAbrStartingProfile turns null into -1.
     */
    private Integer abrStartingProfile = null;
    /**
     * Lazily loaded copy of the configured starting-profile entries, in the form
     * "<height>[<index>]".
     */
    private List<String> mAbrStartingProfile;
    private VideoPlayerConfiguration videoPlayerConfiguration = new VideoPlayerConfiguration();
    /**
     * Posted one second after setVideoTrack turns on forcing of the highest supported bitrate; it
     * turns forcing off so adaptive switching can resume. If trackSelector is null, for example
     * after release, it does nothing.
     */
    private Runnable trackForceBitrateResetRunnable = new Runnable() {
        @Override
        public void run() {
            // stop forcing the highest supported bitrate
            handler.removeCallbacks(trackForceBitrateResetRunnable);
            if (trackSelector != null) {
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setForceHighestSupportedBitrate(false));
            }
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this helper, so
     * getInstance must first run on a thread that has one.
     */
    private Handler handler = new Handler();

    private TrackHelper() {}

    /**
     * Only the first getInstance call reaches this constructor, so only that call's player and
     * selector are used.
     */
    private TrackHelper(ExoPlayer player, DefaultTrackSelector trackSelector) {
        this();
        this.player = player;
        this.trackSelector = trackSelector;
    }

    /**
     * A null result from the configuration is not cached, so the configuration is queried again on
     * the next call.
     */
    private List<String> getAbrStartingProfiles() {
        if (mAbrStartingProfile != null) {
            return mAbrStartingProfile;
        }

        return mAbrStartingProfile = ContentfulUtil.Companion.getPlayerConfiguration().getAbrStartingProfile();
    }

    /**
     * Later calls ignore their arguments and return the existing instance until release clears it,
     * even when given a different player.
     */
    public static TrackHelper getInstance(ExoPlayer player, DefaultTrackSelector trackSelector) {
        if (sTrackHelper == null) {
            sTrackHelper = new TrackHelper(player, trackSelector);
        }
        return sTrackHelper;
    }

    /**
     * Adds one AudioTrack per non-null format with that format's id and language; unlike
     * getSubtitleInfo, it does not merge formats that share a language.
     */
    public TrackInfo getAudioInfo() {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
        ArrayList<Format> formats = TrackUtil.getFormats(C.TRACK_TYPE_AUDIO, player, trackSelector);
        for (Format format : formats) {
            if (format == null) {
                continue;
            }
            trackInfo.add(new AudioTrack(format.id).setLanguage(format.language));
        }

        return trackInfo;
    }

    /**
     * Builds a fresh Track from the format chosen under a selection override, so in plain adaptive
     * mode every type except QUALITY yields null. For QUALITY, an ABR mode of heightBitrateIndex
     * is reported as "absolute".
     */
    public Track getCurrentTrack(TrackInfo.Type type, boolean returnCurrentTrackIfAuto) {
        if (type == TrackInfo.Type.QUALITY) {
            Format format = getCurrentTrackFormat(C.TRACK_TYPE_VIDEO);
            if (format != null) {
                return new VideoTrack(format.id)
                        .setBitrate(format.bitrate)
                        .setWidth(format.width)
                        .setHeight(format.height)
                        .setQualityMappedText(getQualityMappingText(format))
                        .setQualityMappingMode(TrackUtil.getQualityMappingMode())
                        .setAbrMode(
                                "heightBitrateIndex".equalsIgnoreCase(TrackUtil.getAbrMode()) ? "absolute" :
                                        TrackUtil.getAbrMode());
            } else if (returnCurrentTrackIfAuto) {
                // With no override, the remembered track is returned instead; it may be null, or
                // the Auto track created in setTrack.
                return currentVideoTrack;
            }
        } else if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            Format format = getCurrentTrackFormat(C.TRACK_TYPE_TEXT);
            if (format != null) {
                return new SubtitleTrack(format.id)
                        .setLanguage(format.language);
            }
        } else if (type == TrackInfo.Type.AUDIO_LANGUAGE) {
            Format format = getCurrentTrackFormat(C.TRACK_TYPE_AUDIO);
            if (format != null) {
                return new SubtitleTrack(format.id)
                        .setLanguage(format.language);
            }
        }

        return null;
    }

    /**
     * Get the currently selected track
     *
     * @param type should be of type {@link C#TRACK_TYPE_AUDIO}, {@link C#TRACK_TYPE_VIDEO} or {@link C#TRACK_TYPE_TEXT}
     * @return Current Track
     */
    public Format getCurrentTrackFormat(int type) {
        // Returns a format only when hasTrackOverrides is true for the type, so a track chosen
        // adaptively without an override gives null.
        if (player != null) {
            if (hasTrackOverrides(type)) {
                TrackSelectionArray trackSelects = player.getCurrentTrackSelections();

                // Selections are indexed by renderer, so index i lines up with getRendererType(i).
                for (int i = 0; i < trackSelects.length; i++) {
                    if (player.getRendererType(i) == type) {
                        if (trackSelects.get(i) != null) {
                            TrackSelection trackSelection = trackSelects.get(i);
                            if (trackSelection != null) {
                                try {
                                    // Index 0 is the first format of the selection; with a
                                    // single-track override it is the pinned format. An exception
                                    // here is swallowed and the loop moves on to the next
                                    // renderer.
                                    Format format = trackSelection.getFormat(0);
                                    Logger.e("getCurrentTrack: " + format.id + ", " + format.height);
                                    return format;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The first entry is always "off", followed by one entry per distinct language. Formats
     * without a language collapse into a single entry whose language is empty; for example,
     * formats en, en, null, de give off, en, "", de.
     */
    public TrackInfo getSubtitleInfo() {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
        ArrayList<Format> formats = TrackUtil.getFormats(C.TRACK_TYPE_TEXT, player, trackSelector);
        // The off entry uses the translated label as both its id and its language, and setTrack
        // matches its text argument against the same label to disable subtitles.
        trackInfo.add(new SubtitleTrack(Translations.translate("label_player_off")).setLanguage(Translations.translate("label_player_off")));
        for (Format format : formats) {
            if (format == null) {
                continue;
            }
            if (format.language == null) {
                if (!TrackUtil.containsTrackWithSameLanguage("", trackInfo)) {
                    trackInfo.add(new SubtitleTrack(format.id).setLanguage(""));
                }
                continue;
            }

            if (!TrackUtil.containsTrackWithSameLanguage(format.language, trackInfo)) {
                trackInfo.add(new SubtitleTrack(format.id).setLanguage(format.language));
            }
        }

        return trackInfo;
    }

    /**
     * Reads the video formats the player currently exposes and hands them to the list-based
     * overload.
     */
    public TrackInfo getVideoQualityInfo() {
        ArrayList<Format> formats = TrackUtil.getFormats(C.TRACK_TYPE_VIDEO, player, trackSelector);
        return getVideoQualityInfo(formats);
    }

    /**
     * Same as above, but takes its formats from one given track group.
     */
    public TrackInfo getVideoQualityInfo(TrackGroup trackGroup) {
        ArrayList<Format> formats = TrackUtil.getFormats(trackGroup);
        return getVideoQualityInfo(formats);
    }

    /**
     * Always starts with Auto, and returns Auto alone when the player or selector is missing or
     * the mapping mode is null or unknown.
     */
    public TrackInfo getVideoQualityInfo(ArrayList<Format> formats) {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        // AUTO is always the first item in the list
        trackInfo.add(new VideoTrack(Track.getKeyAuto()));

        if (player == null || trackSelector == null) {
            return trackInfo;
        }

        // Two sorted copies are kept: the descending one feeds the starting-profile lookup and
        // heightBitrateIndex, and the ascending one orders the other modes from low to high. Null
        // entries compare as equal, which leaves them where they are.
        ArrayList<Format> descendingFormats = new ArrayList<>(formats);
        Collections.sort(descendingFormats, (a, b) -> {
            if (a == null || b == null) {
                return 0;
            }
            return b.bitrate - a.bitrate;
        });

        ArrayList<Format> ascendingFormats = new ArrayList<>(formats);
        Collections.sort(ascendingFormats, (a, b) -> {
            if (a == null || b == null) {
                return 0;
            }
            return a.bitrate - b.bitrate;
        });

        // Get the bitrate of the starting profile, so when user clicks on Auto mode, it is used for the track
        if (!descendingFormats.isEmpty()) {
            // Example: the highest format is 1080 high and the configuration contains "1080[2]",
            // so the check matches when i is 2, and the third-highest bitrate becomes the starting
            // profile. The first matching index wins, and an index past the end of the format list
            // is skipped.
            int highestQuality = descendingFormats.get(0).height;
            List<String> list = getAbrStartingProfiles();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.contains(highestQuality + "[" + i + "]")) {
                        if (i < descendingFormats.size()) {
                            abrStartingProfile = descendingFormats.get(i).bitrate;
                            break;
                        }
                    }
                }
            }
        }

        String qualityMappingMode = TrackUtil.getQualityMappingMode();
        String abrMode = TrackUtil.getAbrMode();

        // Storing the mode lets getTextForHeightBitrateIndex later tell whether the saved quality
        // belongs to this mode.
        AppPreferences appPreferences = new AppPreferences();
        appPreferences.setPrevQualityMapMode(qualityMappingMode);

        if (qualityMappingMode != null) {
            // heightBitrateIndex builds all the video tracks at once from the descending list
            if (qualityMappingMode.equals("heightBitrateIndex")) {
                // The list built so far, including its Auto entry, is replaced by whatever
                // TrackUtil builds from the descending formats.
                trackInfo = TrackUtil.getVideoTracksForHeightBitrateIndex(descendingFormats);
                return trackInfo;
            }

            for (Format format : ascendingFormats) {
                if (format == null) {
                    continue;
                }

                // Skips a format when TrackUtil already finds a track in the list for its height,
                // which keeps one entry per height.
                if (TrackUtil.containsTrackWithSameBitrate(format.height, trackInfo)) {
                    continue;
                }

                // A mode that matches no case adds nothing, so the list holds only Auto.
                switch (qualityMappingMode) {
                    case "heightMap":
                        // heightMap and bitrateMap keep only formats whose height or bitrate
                        // appears exactly in the configured mapping.
                        if (!TrackUtil.containsTheExactValue(format.height)) {
                            continue;
                        }
                        trackInfo.add(TrackUtil.getVideoTrack(abrMode, qualityMappingMode, format));
                        break;
                    case "bitrateMap":
                        if (!TrackUtil.containsTheExactValue(format.bitrate)) {
                            continue;
                        }
                        trackInfo.add(TrackUtil.getVideoTrack(abrMode, qualityMappingMode, format));
                        break;
                    case "bitrateRange":
                        // In the range modes, the list is rebuilt on each call so that two ranges
                        // mapping to the same profile leave one entry.
                        if (!TrackUtil.isWithInRange(format.bitrate)) {
                            continue;
                        }
                        // Use this method if it is possible that user will set two ranges for the same profile (for
                        // example [0-100, 200, 300, 400-700] then we have duplicate here)
                        trackInfo = TrackUtil.removeDuplicateBitrateItems(trackInfo,
                                TrackUtil.getVideoTrackForBitrateRange(format));
                        break;
                    case "heightRange":
                        if (!TrackUtil.isWithInRange(format.height)) {
                            continue;
                        }
                        // Use this method if it is possible that user will set two ranges for the same profile (for
                        // example [0-100, 200, 300, 400-700] then we have duplicate here)
                        trackInfo = TrackUtil.removeDuplicateHeightItems(trackInfo,
                                TrackUtil.getVideoTrackForHeightRange(format));
                        break;
                    // "height" lists raw heights with text from setQualityText, such as 720P.
                    case "height":
                        // height without mapping is used for both abr_modes, "absolute" and "capping"
                        if (abrMode == null) {
                            // defaults to absolute mode
                            trackInfo.add(new VideoTrack(format.id)
                                    .setBitrate(format.bitrate)
                                    .setWidth(format.width)
                                    .setHeight(format.height)
                                    .setAbrMode("absolute")
                                    .setQualityMappingMode(qualityMappingMode)
                                    .setQualityMappedText(setQualityText(format.height)));
                        } else if (abrMode.equalsIgnoreCase("absolute")) {
                            trackInfo.add(new VideoTrack(format.id)
                                    .setBitrate(format.bitrate)
                                    .setWidth(format.width)
                                    .setHeight(format.height)
                                    .setAbrMode(abrMode)
                                    .setQualityMappingMode(qualityMappingMode)
                                    .setQualityMappedText(setQualityText(format.height)));
                        } else {
                            // Any mode other than absolute, such as capping, also records the
                            // maximum size so that setVideoTrack can cap to it.
                            trackInfo.add(new VideoTrack(format.id)
                                    .setBitrate(format.bitrate)
                                    .setWidth(format.width)
                                    .setHeight(format.height)
                                    .setMaxWidth(format.width)
                                    .setMaxHeight(format.height)
                                    .setAbrMode(abrMode)
                                    .setQualityMappingMode(qualityMappingMode)
                                    .setQualityMappedText(setQualityText(format.height)));
                        }
                        break;
                }
            }
        }

        return trackInfo;
    }

    /**
     * Example: 1080 becomes "1080 HD" and 720 becomes "720P"; only 1080 gets the HD suffix.
     */
    private String setQualityText(int height) {
        return height == 1080 ? height + " HD" : height + "P";
    }

    /**
     * Audio is switched by preferred language, taken from the track's text rather than from the
     * text argument.
     */
    public void selectAudioTrack(Track audioTrack, String text) {
        setTrack(C.TRACK_TYPE_AUDIO, audioTrack, text);
    }

    public void selectVideoTrack(Track videoTrack, String text) {
        setTrack(C.TRACK_TYPE_VIDEO, videoTrack, text);
    }

    public void selectSubtitleTrack(Track subtitleTrack, String text) {
        setTrack(C.TRACK_TYPE_TEXT, subtitleTrack, text);
    }

    /**
     * A null text leaves the selection unchanged. The video and text paths scan each renderer of
     * the requested type, then every group and every format in it. Each break leaves only the
     * format loop, so later groups can set the parameters again.
     */
    private void setTrack(int trackType, Track track, String text) {
        if (text == null || trackSelector == null || player == null) {
            return;
        }

        if (C.TRACK_TYPE_AUDIO == trackType) {
            trackSelector.setParameters(trackSelector.getParameters().buildUpon().setPreferredAudioLanguage(track.getText()).build());
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                TrackGroupArray currentTrackGroups = mappedTrackInfo.getTrackGroups(i);
                if (currentTrackGroups.length == 0) {
                    continue;
                }

                if (player.getRendererType(i) != trackType) {
                    continue;
                }

                for (int j = 0; j < currentTrackGroups.length; j++) {
                    TrackGroup trackGroup = currentTrackGroups.get(j);
                    if (trackGroup == null) {
                        continue;
                    }

                    for (int k = 0; k < trackGroup.length; k++) {
                        Format format = trackGroup.getFormat(k);
                        if (format == null) {
                            continue;
                        }

                        // A subtitle whose language equals the track text enables the renderer and
                        // prefers that language. Otherwise, if the text is the translated off
                        // label, the renderer is disabled and the language preference is cleared.
                        if (C.TRACK_TYPE_TEXT == trackType && (format.language != null)
                                && track.getText().equalsIgnoreCase(format.language)) {
                            trackSelector.setParameters(trackSelector.buildUponParameters()
                                    .setRendererDisabled(i, false)
                                    .setPreferredTextLanguage(track.getText())
                                    .build());
                            break;
                        } else if (C.TRACK_TYPE_TEXT == trackType && Translations.translate("label_player_off").equalsIgnoreCase(text)) {
                            trackSelector.setParameters(trackSelector.buildUponParameters()
                                    .setRendererDisabled(i, true)
                                    .setPreferredTextLanguage(null)
                                    .build());
                            break;
                        } else if (C.TRACK_TYPE_VIDEO == trackType && track instanceof VideoTrack) {
                            // Choosing Auto remembers an Auto track that carries the starting
                            // bitrate, from getAbrStartingProfile, and lifts the size and bitrate
                            // caps.
                            if (Track.getKeyAuto().equalsIgnoreCase(text)) {
                                Logger.e("setCurrentSelectedQuality AUTO MODE: " + getAbrStartingProfile());
                                currentVideoTrack = new VideoTrack(Track.getKeyAuto())
                                        .setBitrate(getAbrStartingProfile());
                                // If the user selects Auto from UI then default starting profile from config is applied
                                // to VideoTrack and the newly created track is set so player can switch properly to default
                                // profile bitrate
                                trackSelector.setParameters(trackSelector.buildUponParameters()
                                        .clearVideoSizeConstraints()
                                        .setMaxVideoBitrate(Integer.MAX_VALUE)
                                        .build());
                                break;
                            } else {
                                // The track is remembered before any format is matched, so it
                                // stays current even if no format matches.
                                currentVideoTrack = (VideoTrack) track;
                                // A format matches only when both its bitrate and its height equal
                                // the track's. Capping then limits size and bitrate, while any
                                // other mode pins group j, track k with a selection override.
                                if (currentTrackGroups.get(j).getFormat(k).bitrate
                                        == currentVideoTrack.getBitrate() &&
                                        currentTrackGroups.get(j).getFormat(k).height
                                                == currentVideoTrack.getHeight()) {
                                    // In case "capping" set Max constraint size for video track, and in case "absolute"
                                    // override selection track and set the format to be used
                                    if ("capping".equalsIgnoreCase(currentVideoTrack.getAbrMode())) {
                                        setVideoTrack((VideoTrack) track);
                                    } else {
                                        trackSelector.setParameters(trackSelector.buildUponParameters()
                                                .setSelectionOverride(i, currentTrackGroups,
                                                        new DefaultTrackSelector.SelectionOverride(j, k))
                                                .build());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode must not be null here, because a switch on a null String throws
     * NullPointerException. A mode that matches no case gives the Auto key.
     */
    private String getQualityMappingText(Format format) {
        String mappingMode = TrackUtil.getQualityMappingMode();
        switch (mappingMode) {
            case "height":
            case "heightMap":
            case "heightRange":
                return TrackUtil.getQualityMappingText(format.height);
            case "bitrateMap":
            case "bitrateRange":
                return TrackUtil.getQualityMappingText(format.bitrate);
            case "heightBitrateIndex":
                return getTextForHeightBitrateIndex();
            default:
                return Track.getKeyAuto();
        }
    }

    /**
     * Returns the saved quality only when the stored previous mode is heightBitrateIndex and a
     * quality was saved; otherwise it returns the Auto key.
     */
    private String getTextForHeightBitrateIndex() {
        if ("heightBitrateIndex".equalsIgnoreCase(new AppPreferences().getPrevQualityMapMode())) {
            if (new AppPreferences().getPlayerCurrentQuality() != null) {
                return new AppPreferences().getPlayerCurrentQuality();
            }
        }
        return Track.getKeyAuto();
    }

    /**
     * Returns true if there are applied {@link DefaultTrackSelector.SelectionOverride}s for the given track type.
     */
    private boolean hasTrackOverrides(int trackType) {
        // Without a selector or player, no override can be reported.
        if (trackSelector == null || player == null) {
            return false;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            // so this will loop through ALL Renderers and check if our required renderer type exist in the list
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
                if (trackGroupArray.length == 0) {
                    continue;
                }

                // Returns as soon as it finds the first non-null format in the first non-empty
                // renderer of the type, so only that renderer's track groups are checked for an
                // override.
                if (player.getRendererType(rendererIndex) == trackType) {
                    for (int trackGroupIndex = 0; trackGroupIndex < trackGroupArray.length; trackGroupIndex++) {
                        TrackGroup trackGroup = trackGroupArray.get(trackGroupIndex);

                        if (trackGroup == null) {
                            continue;
                        }

                        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                            Format format = trackGroup.getFormat(trackIndex);

                            if (format == null) {
                                continue;
                            }

                            // If the parameters are null, the scan continues to the next format
                            // instead of returning.
                            if (trackSelector.getParameters() != null) {
                                return trackSelector.getParameters().hasSelectionOverride(rendererIndex, trackGroupArray);
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Also called from setTrack in capping mode. The track must not be null, since its id is read
     * right away.
     */
    public void setVideoTrack(VideoTrack track) {
        currentVideoTrack = track;

        // AUTO clears the constraints, any other track caps bitrate and size
        if (trackSelector != null) {
            // Comparing the id with the Auto key decides between lifting every cap and applying
            // the track's limits.
            if (Track.getKeyAuto().equalsIgnoreCase(currentVideoTrack.getTrackId())) {
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .clearVideoSizeConstraints()
                        .setMaxVideoBitrate(Integer.MAX_VALUE)
                        .build());
            } else {
                // Caps the bitrate at the track's maximum bitrate and the size at its maximum
                // width and its height. If configured, it also forces the highest bitrate within
                // those caps.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setMaxVideoBitrate(currentVideoTrack.getMaxBitrate())
                        .setForceHighestSupportedBitrate(videoPlayerConfiguration.getForceStaringProfileInAbr())
                        .setMaxVideoSize(currentVideoTrack.getMaxWidth(), currentVideoTrack.getHeight())
                        .build());
                Logger.e("setCurrentSelectedQuality NEW TRACK SET: " + currentVideoTrack.getHeight() + ", " + currentVideoTrack.getBitrate());
                // Removing before posting means repeated calls restart the one-second window
                // instead of stacking resets.
                if (videoPlayerConfiguration.getForceStaringProfileInAbr()) {
                    handler.removeCallbacks(trackForceBitrateResetRunnable);
                    handler.postDelayed(trackForceBitrateResetRunnable, 1000L);
                }
            }
        }
    }

    public VideoTrack getCurrentSelectedVideoTrack() {
        return this.currentVideoTrack;
    }

    /**
     * -1 means no starting profile was found. A later getVideoQualityInfo call can still overwrite
     * it.
     */
    public Integer getAbrStartingProfile() {
        if (abrStartingProfile == null) {
            abrStartingProfile = -1;
        }
        return abrStartingProfile;
    }

    /**
     * The getter is marked non-null and setVideoTrack reads this object, so callers must not pass
     * null.
     */
    public void setVideoPlayerConfiguration(VideoPlayerConfiguration videoPlayerConfiguration) {
        this.videoPlayerConfiguration = videoPlayerConfiguration;
    }

    @NonNull
    public VideoPlayerConfiguration getVideoPlayerConfiguration() {
        return videoPlayerConfiguration;
    }

    /**
     * Drops the singleton and the player references so the next getInstance builds a new helper. A
     * reset that is still pending on the handler then finds no selector and does nothing.
     */
    public void release() {
        sTrackHelper = null;
        player = null;
        trackSelector = null;
    }

}
