/*
 * Builds video quality entries for the player from ExoPlayer formats and labels each one through a
 * quality mapping taken from the player configuration in ContentfulUtil. The mapping, its mode and
 * the ABR mode are cached in static fields on first read, and resetTrack() drops them, so a
 * changed configuration takes effect only after a reset. Mapping keys come in three shapes: a
 * plain number matched exactly, a "max-min" range whose first number is the larger, and
 * "<height>[<index>]" entries matched by a format's position. The getFormats helpers collect
 * formats for a track type, and the getVideoTrack builders turn each Format into a VideoTrack
 * whose caps and label depend on the two modes. The list helpers then check for, or replace,
 * entries that would show twice.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.annotation.SuppressLint;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.models.track.VideoTrack;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UnsafeOptInUsageError")
public class TrackUtil {
    /**
     * Cached configuration values; null means not yet read, and resetTrack() returns all three to
     * that state.
     */
    private static String mQualityMappingMode;
    private static String mAbrMode;
    private static HashMap<String, String> qualityMapping;

    /**
     * ABR mode names as they appear in the configuration; getVideoTrack switches on them.
     */
    public static final class ABR_MODE {
        public static final String ABSOLUTE = "absolute";
        public static final String CAPPING = "capping";
        public static final String ABR = "abr";
    }

    /**
     * Mapping mode names; the builders test them by case-insensitive substring, so "height" also
     * covers heightMap, heightRange and heightBitrateIndex.
     */
    public static final class QUALITY_MAPPING_MODE {
        public static final String HEIGHT = "height";
        public static final String BITRATE_MAP = "bitrateMap";
        public static final String BITRATE_RANGE = "bitrateRange";
        public static final String HEIGHT_MAP = "heightMap";
        public static final String HEIGHT_RANGE = "heightRange";
        public static final String HEIGHT_BITRATE_INDEX = "heightBitrateIndex";
    }

    private static HashMap<String, String> getQualityMapping() {
        // Loaded once; a null result from the configuration is not cached, so later calls ask
        // again.
        if (qualityMapping != null) {
            return qualityMapping;
        }
        qualityMapping = ContentfulUtil.Companion.getPlayerConfiguration().getQualityMapping();
        return qualityMapping;
    }

    public static String getAbrMode() {
        if (mAbrMode != null) {
            return mAbrMode;
        }
        mAbrMode = ContentfulUtil.Companion.getPlayerConfiguration().getAbrMode();
        if (mAbrMode != null) {
            return mAbrMode;
        }
        // The fallback is returned but not stored, so each call re-reads the configuration until
        // it supplies a mode.
        return ABR_MODE.ABSOLUTE;
    }

    public static String getQualityMappingMode() {
        if (mQualityMappingMode != null) {
            return mQualityMappingMode;
        }
        mQualityMappingMode = ContentfulUtil.Companion.getPlayerConfiguration().getQualityMappingMode();
        if (mQualityMappingMode != null) {
            return mQualityMappingMode;
        }
        // Same caching rule as getAbrMode, with "height" as the fallback.
        return QUALITY_MAPPING_MODE.HEIGHT;
    }

    public static void resetTrack() {
        qualityMapping = null;
        mQualityMappingMode = null;
        mAbrMode = null;
    }

    public static boolean containsTrackWithSameLanguage(String language, TrackInfo trackInfo) {
        for (Track track : trackInfo) {
            // Every non-null entry must be a SubtitleTrack with a non-null language, or the cast
            // or the equals call throws.
            if (track != null && ((SubtitleTrack) track).getLanguage().equals(language)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTrackWithSameAudio(String language, TrackInfo trackInfo) {
        for (Track track : trackInfo) {
            // Same rule as above, for AudioTrack entries.
            if (track != null && ((AudioTrack) track).getLanguage().equals(language)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTheExactValue(int val) {
        if (getQualityMapping() != null) {
            // Reads the field directly, relying on the call just above to have loaded it.
            for (String key : qualityMapping.keySet()) {
                if (key != null && !key.trim().isEmpty()) {
                    // Range keys are skipped; plain keys are compared by numeric value, so "0720"
                    // matches 720.
                    if (!StringUtil.contains(key, "-")) {
                        try {
                            int quantity = Integer.parseInt(key);
                            if (val == quantity) {
                                return true;
                            }
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isWithInRange(int val) {
        // True when some "max-min" key holds val; the bound test is in getQualityMappingRange.
        return getQualityMappingRange(val) != null;
    }

    // Finds the "max-min" mapping key whose range contains the value
    private static String getQualityMappingRange(int val) {
        if (getQualityMapping() != null) {
            for (String key : qualityMapping.keySet()) {
                if (key != null && !key.trim().isEmpty()) {
                    if (key.contains("-")) {
                        String[] valuesarr = key.split("-");
                        List<String> values = Arrays.asList(valuesarr);
                        // A key with more than one dash splits into more than two parts and is
                        // ignored.
                        if (values.size() == 2) {
                            String startValue = values.get(0).trim();
                            String endValue = values.get(1).trim();

                            try {
                                int startValueInt = Integer.parseInt(startValue);
                                int endValueInt = Integer.parseInt(endValue);
                                // Bounds are inclusive and the first number must be the larger:
                                // under "1080-721", 900 and 721 match but 720 does not, and a key
                                // written "721-1080" never matches. With overlapping ranges, which
                                // key wins depends on HashMap iteration order.
                                if (startValueInt > endValueInt && startValueInt >= val && val >= endValueInt) {
                                    return key;
                                }
                            } catch (Exception e) {
                                // A key with a non-numeric part is logged and skipped; the search
                                // goes on.
                                Logger.e("isWithInRange " + e.getLocalizedMessage());
                            }


                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first, larger number of the range key holding val, e.g. 1080 for 900 under
     * "1080-721", or null when no range holds it.
     */
    private static Integer getQualityMappingRangeMax(int val) {
        String value = getQualityMappingRange(val);
        if (value != null) {
            String[] valuesarr = value.split("-");
            List<String> values = Arrays.asList(valuesarr);
            if (values.size() == 2) {
                String strValue = values.get(0);
                try {
                    return Integer.parseInt(strValue);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private Integer getQualityMappingRangeMin(int val) {
        String value = getQualityMappingRange(val);
        if (value != null) {
            String[] valuesarr = value.split("-");
            List<String> values = Arrays.asList(valuesarr);
            if (values.size() == 2) {
                String strValue = values.get(1);
                try {
                    return Integer.parseInt(strValue);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String getQualityMappingText(int selectedKey) {
        Logger.e("quality value " + selectedKey);
        if (getQualityMapping() != null) {
            for (String key : qualityMapping.keySet()) {
                if (key != null && !key.trim().isEmpty()) {
                    // In any mode containing "range", only dashed keys are tried, with the same
                    // inclusive larger-first test as getQualityMappingRange; otherwise only
                    // whole-number keys are tried, matched exactly. Example: mode "heightRange"
                    // with {"1080-721": "HD"} gives "HD" for 900, and mode "height" with {"720":
                    // "HD"} gives "HD" only for 720. Null means no match or no mapping.
                    if (StringUtil.contains(getQualityMappingMode(), "range", true)) {
                        if (key.contains("-")) {
                            String[] valuesarr = key.split("-");
                            List<String> values = Arrays.asList(valuesarr);
                            if (values.size() == 2) {
                                String startValue = values.get(0).trim();
                                String endValue = values.get(1).trim();
                                Logger.e("quality value " + values);
                                try {
                                    int startValueInt = Integer.parseInt(startValue);
                                    int endValueInt = Integer.parseInt(endValue);
                                    if (startValueInt > endValueInt && startValueInt >= selectedKey && selectedKey >= endValueInt) {
                                        return qualityMapping.get(key);
                                    }
                                } catch (NumberFormatException e) {
                                    Logger.e("getQualityMappingValue Exception " + e.getLocalizedMessage());
                                }
                            }
                        }
                    } else {
                        try {
                            int quantity = Integer.parseInt(key);
                            if (quantity == selectedKey) {
                                return qualityMapping.get(key);
                            }
                        } catch (NumberFormatException e) {
                            // In exact mode, range keys fail to parse and are logged here, then
                            // skipped.
                            Logger.e("getQualityMappingValue Exception " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        return null;
    }

    private HashMap<String, String> getQualityMapsContainsBitrateTracks(ArrayList<Format> bitrates) {
        HashMap<String, String> qualityMapping = getQualityMapping();
        if (qualityMapping != null && !qualityMapping.isEmpty()) {
            labelOuter:
            for (String key : qualityMapping.keySet()) {
                if (key != null && !key.trim().isEmpty()) {
                    if (key.contains("-")) {
                        String[] valuesarr = key.split("-");
                        List<String> values = Arrays.asList(valuesarr);
                        if (values.size() == 2) {
                            String startValue = values.get(0).trim();
                            String endValue = values.get(1).trim();

                            try {
                                int startValueInt = Integer.parseInt(startValue);
                                int endValueInt = Integer.parseInt(endValue);

                                for (Format bitrate : bitrates) {
                                    if (startValueInt > endValueInt && startValueInt >= bitrate.bitrate && bitrate.bitrate >= endValueInt) {
                                        continue labelOuter;
                                    }
                                }
                                qualityMapping.remove(key);
                            } catch (Exception e) {

                            }
                        }

                    }
                }
            }
        }
        return qualityMapping;
    }

    public static VideoTrack getVideoTrack(String abrMode, String qualityMappingMode, Format format) {
        // abrMode must be non-null, since switching on a null String throws NullPointerException;
        // any value other than capping and absolute, including "abr", reaches the default branch,
        // which sets no caps and no mapped label.
        switch (abrMode) {
            case TrackUtil.ABR_MODE.CAPPING:
                // Size capping applies to every mode containing "height"; bitrateMap and
                // bitrateRange cap by bitrate instead.
                if (StringUtil.contains(qualityMappingMode, TrackUtil.QUALITY_MAPPING_MODE.HEIGHT, true)) {
                    Integer maxHeightValue = format.height;
                    Integer maxWidthValue = format.width;
                    // Only heightRange and bitrateRange contain "Range". They cap at the upper bound
                    // of the range key holding the value.
                    if (StringUtil.contains(qualityMappingMode, "Range", true)) {
                        maxHeightValue = getQualityMappingRangeMax(format.height);
                        // Width is looked up in the same range keys as height: a 1280x900 format
                        // with only "1080-721" configured gets a height cap of 1080 but no width
                        // cap, so the fallback branch below is taken.
                        maxWidthValue = getQualityMappingRangeMax(format.width);
                    }
                    String  qualityMappedText = getQualityMappingText(format.height);
                    // If either bound is missing, the format's own size becomes the cap. The
                    // bitrate is set either way, as quality selection matches on it.
                    if (maxHeightValue != null && maxWidthValue != null) {
                        // maxWidth and maxHeight carry the caps, while width and height keep the
                        // format's own size.
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxWidth(maxWidthValue)
                                .setWidth(format.width)
                                .setMaxHeight(maxHeightValue)
                                .setHeight(format.height)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);

                    } else {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxWidth(format.width)
                                .setWidth(format.width)
                                .setMaxHeight(format.height)
                                .setHeight(format.height)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    }
                } else {
                    // For bitrateRange the cap is the upper bound of the range holding the
                    // bitrate, e.g. 2,500,000 under "3000000-2000001" caps at 3,000,000; for
                    // bitrateMap the track's own bitrate is the cap.
                    Integer maxBitrateValue = format.bitrate;
                    if (StringUtil.contains(qualityMappingMode, "Range", true)) {
                        maxBitrateValue = getQualityMappingRangeMax(format.bitrate);
                    }
                    String qualityMappedText = getQualityMappingText(format.bitrate);
                    // A null cap comes only from a range lookup that found nothing; the track is
                    // then capped at its own bitrate.
                    if (maxBitrateValue != null) {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxBitrate(maxBitrateValue)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);

                    } else {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxBitrate(format.bitrate)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    }
                }
            // Every capping path returns, so nothing falls through into this case. Absolute mode
            // sets no caps, only the exact size and bitrate, labelled by height or by bitrate
            // according to the mapping mode.
            case TrackUtil.ABR_MODE.ABSOLUTE:
                if (StringUtil.contains(qualityMappingMode, TrackUtil.QUALITY_MAPPING_MODE.HEIGHT, true)) {
                    String qualityMappedText = getQualityMappingText(format.height);
                    return new VideoTrack(format.id)
                            .setBitrate(format.bitrate)
                            .setWidth(format.width)
                            .setHeight(format.height)
                            .setAbrMode(abrMode)
                            .setQualityMappingMode(qualityMappingMode)
                            .setQualityMappedText(qualityMappedText);

                } else {
                    String qualityMappedText = getQualityMappingText(format.bitrate);
                    return new VideoTrack(format.id)
                            .setBitrate(format.bitrate)
                            .setWidth(format.width)
                            .setHeight(format.height)
                            .setAbrMode(abrMode)
                            .setQualityMappingMode(qualityMappingMode)
                            .setQualityMappedText(qualityMappedText);

                }
            default:
                return new VideoTrack(format.id)
                        .setBitrate(format.bitrate)
                        .setWidth(format.width)
                        .setHeight(format.height)
                        .setAbrMode(abrMode)
                        .setQualityMappingMode(qualityMappingMode);
        }
    }

    public static VideoTrack getVideoTrackForHeightRange(Format format) {
        // Same bounds lookup as the heightRange capping path, but both modes are read from the
        // cached configuration instead of being passed in.
        Integer maxHeight = getQualityMappingRangeMax(format.height);
        Integer maxWidth = getQualityMappingRangeMax(format.width);
        String qualityMappedText = getQualityMappingText(format.height);
        Logger.e("qualityMappedText " + qualityMappedText);
        if (maxHeight != null && maxWidth != null) {
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setMaxWidth(maxWidth)
                    .setWidth(format.width)
                    .setMaxHeight(maxHeight)
                    .setHeight(format.height)
                    .setAbrMode(getAbrMode())
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);

        } else {
            // Without both bounds the track is capped at its own size and marked ABR, whatever the
            // configured ABR mode is.
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setMaxWidth(format.width)
                    .setWidth(format.width)
                    .setMaxHeight(format.height)
                    .setHeight(format.height)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        }
    }

    public static VideoTrack getVideoTrackForBitrateRange(Format format) {
        // When a range holds the bitrate, its upper bound becomes the track's bitrate, so all
        // formats in one range report the same bitrate; the mode is ABR either way.
        Integer maxBitrate = getQualityMappingRangeMax(format.bitrate);
        String qualityMappedText = getQualityMappingText(format.bitrate);
        if (maxBitrate != null) {
            return new VideoTrack(format.id)
                    .setBitrate(maxBitrate)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        } else {
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        }
    }


    // Keeps only the mapping entries keyed as "<height>[<index>]..."
    private static HashMap<String, String> getFilteredMapping(int trackHeight) {
        // Returns a new map, which is empty when no key matches and null when no mapping is
        // configured.
        HashMap<String, String> videoQualityList = new HashMap<>();
        if (getQualityMapping() != null) {
            for (String key : getQualityMapping().keySet()) {
                // Matching is by substring, so height 720 selects keys such as "720[0]" and
                // "720[2]_default_language".
                if (key.contains(trackHeight + "[")) {
                    videoQualityList.put(key, getQualityMapping().get(key));
                }
            }
            return videoQualityList;
        }
        return null;
    }

    public static TrackInfo getVideoTracksForHeightBitrateIndex(ArrayList<Format> formats) {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        TrackInfo displayTrackInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        if (formats != null && formats.size() > 0) {
            // Every format is taken to share the first one's height, and index i is its position
            // in the given list.
            int trackHeight = formats.get(0).height;
            HashMap<String, String> videoQualityList = getFilteredMapping(trackHeight);
            if (videoQualityList != null && videoQualityList.size() > 0) {
                for (int i = 0; i < formats.size(); i++) {
                    String displayText = trackHeight + "[" + i + "]";
                    // The suffixed key is stored on the track as it is and is not looked up here.
                    String displayTextDefault = trackHeight + "[" + i + "]" + "_default_language";
                    // Example: height 720, three formats and keys "720[0]" and "720[2]" give
                    // tracks for formats 0 and 2, each labelled with its key's value.
                    if (videoQualityList.containsKey(displayText)) {
                        String qualityMappedText = videoQualityList.get(displayText);
                        trackInfo.add(new VideoTrack(formats.get(i).id)
                                .setBitrate(formats.get(i).bitrate)
                                .setWidth(formats.get(i).width)
                                .setMaxWidth(formats.get(i).width)
                                .setHeight(formats.get(i).height)
                                .setMaxHeight(formats.get(i).height)
                                .setAbrMode(getAbrMode())
                                .setQualityMappingMode(QUALITY_MAPPING_MODE.HEIGHT_BITRATE_INDEX)
                                .setQualityMappedText(qualityMappedText)
                                .setQualityMappedTextDefault(displayTextDefault));
                    }
                }
            }
        }
        // The result always starts with an Auto entry, even for null or empty formats. The matched
        // tracks follow in reverse list order, e.g. Auto, then format 2, then format 0.
        displayTrackInfo.add(new VideoTrack(Track.getKeyAuto()));
        if (trackInfo.size() > 0) {
            for (int i = trackInfo.size() - 1; i >= 0; i--) {
                displayTrackInfo.add(trackInfo.get(i));
            }
        }
        return displayTrackInfo;
    }

    public static TrackInfo removeDuplicateBitrateItems(TrackInfo videoTrackList, VideoTrack videoTrack) {
        // Acts only on a non-null track and a non-empty list; otherwise the list comes back
        // unchanged. Entries are compared by display text, ignoring case.
        if (videoTrack != null && videoTrackList != null && !videoTrackList.isEmpty()) {
            for (int index = 0; index < videoTrackList.size(); index++) {
                VideoTrack track = (VideoTrack) videoTrackList.get(index);
                // The first same-text entry with a lower bitrate is removed and the new track is
                // appended at the end; if no entry qualifies, the new track is appended anyway.
                if (track.getText().equalsIgnoreCase(videoTrack.getText()) && track.getBitrate() < videoTrack.getBitrate()) {
                    videoTrackList.remove(index);
                    videoTrackList.add(videoTrack);
                    return videoTrackList;
                }
            }
            videoTrackList.add(videoTrack);
        }
        return videoTrackList;
    }

    public static TrackInfo removeDuplicateHeightItems(TrackInfo videoTrackList, VideoTrack videoTrack) {
        // Same body and rules as removeDuplicateBitrateItems.
        if (videoTrack != null && videoTrackList != null && !videoTrackList.isEmpty()) {
            for (int index = 0; index < videoTrackList.size(); index++) {
                VideoTrack track = (VideoTrack) videoTrackList.get(index);
                if (track.getText().equalsIgnoreCase(videoTrack.getText()) && track.getBitrate() < videoTrack.getBitrate()) {
                    videoTrackList.remove(index);
                    videoTrackList.add(videoTrack);
                    return videoTrackList;
                }
            }
            videoTrackList.add(videoTrack);
        }
        return videoTrackList;
    }

    public static boolean containsTrackWithSameBitrate(int height, TrackInfo videoTrackList) {
        for (Track track : videoTrackList) {
            // Compares heights; every entry must be a VideoTrack or the cast throws.
            if (((VideoTrack) track).getHeight() == height) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<Format> getFormats(TrackGroup trackGroup) {
        ArrayList<Format> formats = new ArrayList<>();
        if (trackGroup != null) {
            // Null formats are skipped, and a null group gives an empty list.
            for (int i = 0; i < trackGroup.length; i++) {
                Format format = trackGroup.getFormat(i);
                if (format != null) {
                    formats.add(format);
                }
            }
        }
        return formats;
    }

    public static ArrayList<Format> getFormats(int getTrackClass, ExoPlayer player, DefaultTrackSelector selector) {
        ArrayList<Format> formats = new ArrayList<>();
        if (selector != null) {
            // This is null until the selector has mapped tracks, and the result is then empty.
            MappingTrackSelector.MappedTrackInfo trackInfo = selector.getCurrentMappedTrackInfo();
            if (trackInfo != null && player != null) {
                for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
                    TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups.length != 0) {
                        // getTrackClass is compared with the player's renderer type, such as
                        // C.TRACK_TYPE_VIDEO, so formats from all groups of every matching
                        // renderer are merged in renderer order.
                        int trackType = player.getRendererType(rendererIndex);
                        if (trackType == getTrackClass) {
                            // Each rendererIndex maps to a TrackGroupArray
                            for (int i = 0; i < trackGroups.length; i++) {
                                TrackGroup trackGroup = trackGroups.get(i);
                                formats.addAll(getFormats(trackGroup));
                            }
                        }
                    }
                }
            }
        }
        return formats;
    }

}
