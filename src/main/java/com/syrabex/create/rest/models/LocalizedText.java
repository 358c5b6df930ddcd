/*
 * Maps locale keys to strings and picks the best match for a requested language through a chain of
 * fallbacks. The chain tries the requested key, then a key mapped from it, then the fallback
 * locale, then "default". The language-to-locale map is static and shared by every instance. A
 * non-null currentLocaleMap fully replaces the built-in table, which maps "en" to "en_US".
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.helpers.LanguageHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocalizedText extends HashMap<String, String> implements Serializable {

    public static final String DEFAULT_LOCALE = "en_US";
    public static final String FALLBACK_LOCALE = "en_US";
    /**
     * When set, it is used instead of defaultLocaleMap rather than merged with it, so it must
     * contain every mapping that is needed.
     */
    public static Map<String, String> currentLocaleMap;
    public static final Map<String, String> defaultLocaleMap = new HashMap<>();

    static {
        defaultLocaleMap.put("en", "en_US");
    }

    private Map<String, String> getLocaleMap() {
        if (currentLocaleMap != null) {
            return currentLocaleMap;
        } else {
            return defaultLocaleMap;
        }
    }

    public LocalizedText(Map<String, String> defaultLocaleMap) {
        // Copies the given entries into this map. The parameter is not the static table of the
        // same name.
        super(defaultLocaleMap);
    }

    public LocalizedText() {
    }

    /**
     * Example: with only {en_US: "Hi"} stored, "en" is not a key, the locale map turns it into
     * "en_US", and "Hi" is returned. "fr" has no mapping, so the fallback locale also yields "Hi".
     * If no en_US entry exists, the "default" entry is returned, or null when that is missing too.
     */
    public String getLocalized(String sublanguage) {

        if (sublanguage == null) {
            // A null language goes straight to the fallback locale, and does not reach the
            // "default" entry.
            return get(FALLBACK_LOCALE);
        }
        if (this.containsKey(sublanguage)) {
            return get(sublanguage);
        }
        //Try the locale key mapped to the given language
        if (getLocaleMap().get(sublanguage) != null && this.containsKey(getLocaleMap().get(sublanguage))) {
            return get(getLocaleMap().get(sublanguage));
        }
        //Fallback to the fallback locale
        if (get(FALLBACK_LOCALE) != null) {
            return get(FALLBACK_LOCALE);
        }
        //Fallback 2
        return get("default");
    }

    public String getTitle() {
        // Resolves the title for whatever language tag LanguageHelper reports as current.
        String currentLocale = LanguageHelper.getCurrentLanguageTag();
        return getLocalized(currentLocale);
    }
}
