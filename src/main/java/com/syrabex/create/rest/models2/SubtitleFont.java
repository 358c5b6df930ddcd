/*
 * Pairs a subtitle font's localized label with its sizes per language. getTitle and isEqual use
 * the en entry, while getEnglishTitle uses the language that LanguageHelper reports as default.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.rest.models.LocalizedText;
import com.google.gson.annotations.Expose;

public class SubtitleFont {

    @Expose
    private LocalizedText text;

    @Expose
    private FontSize size;

    public String getEnglishTitle() {
        return text.getLocalized(LanguageHelper.getDefaultLanguage());
    }

    public int getFontSize(String languageCode) {
        return size.getFontSize(languageCode);
    }

    public String getTitle() {
        return text.getLocalized("en");
    }

    /**
     * A null title gives false; otherwise the match ignores letter case.
     */
    public boolean isEqual(String title) {
        if (title == null) {
            return false;
        }
        return title.equalsIgnoreCase(text.getLocalized("en"));
    }
}
