/*
 * Builds a short display name for a media track from its ExoPlayer Format, choosing which field to
 * use by MIME type. Video tracks are named by frame height, audio tracks by their id, and any
 * other track by language, falling back to label. The helpers turn a missing value (NO_VALUE,
 * null, empty or undetermined language) into "", so buildTrackName can replace an empty result
 * with "unknown".
 */
package com.my.tv.exoplayermodule.utils;

import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

public class TrackUtils {
    private TrackUtils() {
    }

    private static String buildAudioPropertyString(Format format) {
        return format.channelCount != Format.NO_VALUE && format.sampleRate !=
                Format.NO_VALUE ? format.channelCount + "ch, " + format.sampleRate + "Hz" : "";
    }

    private static String buildBitrateString(Format format) {
        return format.bitrate == Format.NO_VALUE ? "" : String.format(Locale.US,
                "%.2fMbit", format.bitrate / 1_000_000f);
    }

    private static String buildLabelString(Format format) {
        return TextUtils.isEmpty(format.label) ? "" : format.label;
    }

    private static String buildLanguageOrLabelString(Format format) {
        // Joining with an empty second part returns the language unchanged, so an empty language
        // falls through to the label.
        String languageString = joinWithSeparator(buildLanguageString(format), "");
        return TextUtils.isEmpty(languageString) ? buildLabelString(format) : languageString;
    }

    private static String buildLanguageString(Format format) {
        // An undetermined language code counts as missing, so the label is used instead.
        return (TextUtils.isEmpty(format.language) || C.LANGUAGE_UNDETERMINED.equals(format.language))
                ? "" : format.language;
    }

    private static String buildResolutionString(Format format) {
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                ? "" : format.width + "x" + format.height;
    }

    private static String buildSampleMimeTypeString(Format format) {
        return format.sampleMimeType == null ? "" : format.sampleMimeType;
    }

    public static String buildSortResolutionString(Format format) {
        // Only the height is kept, e.g. a 1920x1080 format gives "1080".
        return format.height != Format.NO_VALUE ? format.height + "" : "";
    }

    private static String buildTrackIdString(Format format) {
        String buildTrackIdString = format.id == null ? "" : format.id;
        // Ids containing "stereo:" lose their first seven characters, the length of that prefix,
        // e.g. "stereo:eng" becomes "eng".
        if (buildTrackIdString.contains("stereo:")) {
            buildTrackIdString = buildTrackIdString.substring(7);
        }
        return buildTrackIdString;
    }

    public static String buildTrackName(Format format) {
        UtilMethods.LogMethod("trackGroups123_sampleMimeType", format.sampleMimeType + "");
        String trackName;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackName = TrackUtils.buildSortResolutionString(format);

        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            trackName = TrackUtils.buildTrackIdString(format);
        } else {
            trackName = TrackUtils.buildLanguageOrLabelString(format);
            if (!TextUtils.isEmpty(trackName)) {
                // Upper-cases only the first character, e.g. "eng" becomes "Eng"; the rest keeps
                // its case.
                trackName = trackName.substring(0, 1).toUpperCase() + trackName.substring(1);
            }
        }
        // Any branch that yields an empty string, such as a video track with no height, gives
        // "unknown".
        trackName = trackName.length() == 0 ? "unknown" : trackName;
        return trackName;
    }

    private static String joinWithSeparator(String first, String second) {
        // Puts ", " between the parts only when both are non-empty.
        return first.length() == 0 ? second : (second.length() == 0 ? first : first + ", " + second);
    }
}
