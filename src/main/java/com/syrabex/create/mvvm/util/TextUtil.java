package com.syrabex.create.mvvm.util;

import java.util.List;

/**
 * Small text helpers.
 */
public class TextUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Joins the values with commas, e.g. [a, b] gives "a,b".
     */
    public static String getCommaSeparatedString(List<String> values) {
        return values == null ? "" : String.join(",", values);
    }
}
