/*
 * Maps font style names to bundled font resource ids; several names share one resource, for
 * example GENERIC_FONT_SEMI_BOLD, GENERIC_FONT_HEAVY and GENERIC_BADGE_FONT_BOLD all use
 * generic_font_bold.
 */
package com.syrabex.create.custom;

import com.quanenia.dcn.R;

public enum FontStyle {
    GENERIC_FONT_SEMI_BOLD(R.font.generic_font_bold),
    GENERIC_FONT_MEDIUM(R.font.generic_font_medium),
    GENERIC_FONT_REGULAR(R.font.generic_font_regular),
    GENERIC_FONT_BOLD(R.font.generic_font_bold),
    GENERIC_FONT_HEAVY(R.font.generic_font_bold),
    GENERIC_FONT_LIGHT(R.font.generic_font_regular),
    GENERIC_SECONDARY_FONT_REGULAR(R.font.generic_font_regular),
    GENERIC_SECONDARY_FONT_SEMI_BOLD(R.font.generic_font_bold),
    GENERIC_SECONDARY_FONT_BOLD(R.font.generic_font_bold),
    GENERIC_BADGE_FONT_BOLD(R.font.generic_font_bold);

    /**
     * Set once by the constructor and returned as is by toInt.
     */
    private int value;

    FontStyle(int resid) {
        this.value = resid;
    }

    /**
     * Returns a resource id, not a name, and the index order differs from declaration order: 1
     * gives GENERIC_SECONDARY_FONT_REGULAR and 7 gives GENERIC_FONT_MEDIUM. Index 0 and any index
     * outside 0 to 9, including negatives, both yield the GENERIC_FONT_SEMI_BOLD id.
     */
    public static int getFontNameFromIndex(int index) {
        switch (index) {
            case 0:
                return GENERIC_FONT_SEMI_BOLD.toInt();
            case 1:
                return GENERIC_SECONDARY_FONT_REGULAR.toInt();
            case 2:
                return GENERIC_FONT_REGULAR.toInt();
            case 3:
                return GENERIC_FONT_BOLD.toInt();
            case 4:
                return GENERIC_FONT_HEAVY.toInt();
            case 5:
                return GENERIC_FONT_LIGHT.toInt();
            case 6:
                return GENERIC_SECONDARY_FONT_SEMI_BOLD.toInt();
            case 7:
                return GENERIC_FONT_MEDIUM.toInt();
            case 8:
                return GENERIC_SECONDARY_FONT_BOLD.toInt();
            case 9:
                return GENERIC_BADGE_FONT_BOLD.toInt();
            default:
                return GENERIC_FONT_SEMI_BOLD.toInt();

        }
    }
    public int toInt() {
        return value;
    }

}
