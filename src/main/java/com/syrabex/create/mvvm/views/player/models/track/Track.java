/*
 * Base type for selectable player tracks, giving default quality values that subclasses override.
 * Equality and hashing use the track id, max height, ABR mode and max bitrate, so two tracks
 * matching on all four compare equal and hash alike.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.models.Translations;

import java.util.Objects;

public class Track implements Comparable{

    /**
     * Translated on each call, so it follows the current translation rather than a value captured
     * at load.
     */
    public static String getKeyAuto(){
        return Translations.translate("label_player_auto");
    }
    /**
     * Translated once when the class loads; subclasses compare track ids against this text.
     */
    public static String KEY_SUBTITLE_OFF = Translations.translate("label_player_off");

    public String getAbrMode() {
        return "absolute";
    }

    public Integer getMaxBitrate() {
        return -1;
    }

    public Integer getMaxHeight() {
        return -1;
    }

    public Integer getMaxWidth() {
        return null;
    }

    public String getQualityMappingMode() {
        return null;
    }

    public String getText() {
        return null;
    }

    public String getTrackId() {
        return null;
    }

    public String getDefaultText() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins text, id, mapping mode, ABR mode, max bitrate and max height with " | "; null
        // values print as "null".
        return getText() + " | " + getTrackId() + " | " + getQualityMappingMode() + " | " + getAbrMode() + " |  - " + getMaxBitrate() + " | " + getMaxHeight();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Track) {
            Track otherTrack = (Track) obj;
            // When the ids differ, control falls through to Object.equals, which is true only for
            // the same instance.
            if (Objects.equals(otherTrack.getTrackId(), this.getTrackId())) {
                return Objects.equals(otherTrack.getMaxHeight(), this.getMaxHeight()) && Objects.equals(otherTrack.getAbrMode(), this.getAbrMode()) && Objects.equals(otherTrack.getMaxBitrate(), this.getMaxBitrate());
            }
        } else {
            return false;
        }
        return super.equals(obj);
    }


    @Override
    public int hashCode() {
        // Built from the same four values that equals compares, so equal tracks get equal hashes.
        return Objects.hash(getTrackId(),getMaxHeight(),getAbrMode(),getMaxBitrate());
    }

    @Override
    public int compareTo(Object node) {
        return 0;
    }
}
