/*
 * Produces a context whose resources use a chosen language, so that strings and layout direction
 * follow that language when a base context is wrapped.
 */
package com.syrabex.create.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * Given a non-empty language and available resources, sets the JVM default locale, the
     * configuration's locale and its layout direction, then builds a new configuration context.
     * Otherwise the original context is wrapped unchanged; either way a new LocaleContextWrapper
     * is returned.
     */
    @TargetApi(24)
    public static ContextWrapper wrap(Context context, String language) {
        if (context != null && language != null && context.getResources() != null) {
            Configuration config = context.getResources().getConfiguration();
            if (!language.equals("") && config != null) {

                // The Locale is built from the language code alone, so no country or script is
                // set.
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                setSystemLocale(config, locale);
                config.setLayoutDirection(locale);
                context = context.createConfigurationContext(config);
            }
        }
        return new LocaleContextWrapper(context);
    }

    @TargetApi(24)
    public static void setSystemLocale(Configuration config, Locale locale) {
        if(config != null && locale != null)
            config.setLocale(locale);
    }
}
