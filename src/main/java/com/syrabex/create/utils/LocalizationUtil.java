/*
 * Helpers for extracting a substring between two markers and for turning language keys into
 * display names. A localized name for the current app language is preferred; otherwise the English
 * name of the locale built from the key is used.
 */
package com.syrabex.create.utils;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.rest.models.LocalizedText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalizationUtil {
    /**
     * Returns the text after the first start marker and before the next end marker. If end is not
     * found, the second substring throws and the exception is swallowed, so everything after start
     * is returned. Null text, or a failure before the first cut, gives the empty string.
     */
    public static String getBetweenStrings(String text, String start, String end) {
        String result = "";

        try {
            int iStart = text.indexOf(start);
            String firstCut = text.substring(iStart + start.length());
            result = firstCut;

            int indexEnd = firstCut.indexOf(end);
            String secondCut = firstCut.substring(0, indexEnd);
            result = secondCut;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * A key with no map entry gives its English locale name; for example, "fr" gives "French". A
     * null key, or an entry with no non-empty translation for the current language, gives null.
     */
    public static String getLanguageName(Map<String, LocalizedText> localizedMap, String key) {
        LocalizedText localizedValue = localizedMap.get(key);
        if (localizedValue == null) {
            if (key != null) {
                return new Locale(key).getDisplayName(Locale.ENGLISH);
            }
            return null;
        }

        String preferred = localizedValue.getLocalized(LanguageHelper.getCurrentLanguageTag());
        if (preferred != null && !preferred.isEmpty()) {
            return preferred;
        }
        return null;
    }

    /**
     * Applies the same rules as getLanguageName to each key, but skips keys that would give null.
     * The result may therefore be shorter than keyList, and positions need not line up.
     */
    public static List<String> getLanguageNames(Map<String, LocalizedText> localizedMap, List<String> keyList) {
        List<String> nameList = new ArrayList<>();

        for (String key : keyList) {
            LocalizedText localizedValue = localizedMap.get(key);
            if (localizedValue == null) {
                if (key != null) {
                    nameList.add(new Locale(key).getDisplayName(Locale.ENGLISH));
                }
                continue;
            }

            String preferred = localizedValue.getLocalized(LanguageHelper.getCurrentLanguageTag());
            if (preferred != null && !preferred.isEmpty()) {
                nameList.add(preferred);
            }
        }
        return nameList;
    }
}
