package com.syrabex.downloadmanager.utils;

import android.text.SpannableString;

import androidx.annotation.NonNull;

public class StringUtil {

    //  Method for checking for null string and empty string
    public static boolean isEmpty(String input) {
        // Whitespace-only strings count as empty here, unlike the SpannableString overload below,
        // where only length zero does.
        return ((input == null) || (input.trim().isEmpty()));
    }


    // Method for checking for null string and empty string
    public static boolean isEmpty(SpannableString input) {
        return ((input == null) || (input.length() == 0));
    }

    // Check for equality in case of ignorecase is "true"
    public static boolean isEqualIgnorecase(String input, String comparison) {
        // Two nulls are equal; a null and a non-null value never are.
        return ((((input == null) && (comparison == null)) || ((input != null) && (input.equalsIgnoreCase(comparison)))));
    }

    // Check whether a String is available in a String or not.
    // - This is a special case when ignorecase is set as "false".
    public static boolean contains(String srcString, String str) {
        return contains(srcString, str, false);
    }

    // Check whether a String is available in a String or not.
    public static boolean contains(String srcString, String str, boolean isIgnoreCase) {
        boolean isExists = false;
        String srcStr = "";

        // Either side being null, empty or only whitespace gives false, so a blank needle is never
        // found.
        if (isEmpty(srcString) || isEmpty(str)) {
            return false;
        }

        srcStr = srcString.trim();
        // Both sides are trimmed, so "b " is found in "ab".
        str = str.trim();

        if (isIgnoreCase) {
            // Lowercasing uses the default locale.
            srcStr = srcStr.toLowerCase();
            str = str.toLowerCase();
        }

        if (srcStr.contains(str)) {
            isExists = true;
        }

        return isExists;
    }

    public static String capitalizeFirstLetter(@NonNull String inputString) {
        String target = inputString.toLowerCase();
        // Runs of spaces give empty pieces that add no delimiter, so "a  b" becomes "a b"; a
        // leading space is kept and trailing spaces are dropped by split.
        String[] words = target.split(" ");
        StringBuilder returnString = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String delimiter = "";
            String value = words[i];
            if (i > 0 && value.length() > 0) {
                delimiter = " ";
            }
            // One-letter words stay lowercase: "A cAT" becomes "a Cat".
            if (value.length() > 1) {
                value = value.substring(0, 1).toUpperCase() + value.substring(1);
            }
            returnString.append(delimiter).append(value);
        }
        return returnString.toString();
    }
}
