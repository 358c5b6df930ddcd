/*
 * Reads the subtitle font list for this platform from the nested JSON object "subtitle_font_size",
 * taking its "android" array.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.rest.models2.SubtitleFont;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubtitleConfig {

    @SerializedName("subtitle_font_size")
    private SubtitleFontSize fontSize;

    public List<SubtitleFont> getFonts() {
        // Throws NullPointerException when the reply had no "subtitle_font_size" object.
        return fontSize.getFonts();
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing SubtitleConfig.
     */
    public class SubtitleFontSize {

        @SerializedName("android")
        private List<SubtitleFont> androidFonts;

        private SubtitleFontSize() {
        }

        public List<SubtitleFont> getFonts() {
            return androidFonts;
        }
    }

}
