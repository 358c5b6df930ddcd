/*
 * Keeps the app's chosen Locale in a static field and applies it to the JVM default and to
 * contexts. initLanguage seeds it from ProgramInfo, setLanguage replaces it, and both go through
 * applyLocale, which can broadcast ACTION_LOCALE_CHANGED locally. wrapContext and
 * applyConfiguration push the stored locale into new contexts and activities, and do nothing until
 * a locale has been set. findMatchingLocaleCode picks one code from a list of ContentfulLocale
 * entries, first against a given locale string, then against the device locale, then falling back
 * to "en_US".
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.rest.models2.ContentfulLocale;
import com.syrabex.create.utils.LocaleContextWrapper;

import java.util.List;
import java.util.Locale;

public class LanguageHelper {
    /**
     * Language-only code. Through DEFAULT_LOCALE it also defines what isDefaultLanguage treats as
     * the default.
     */
    public static final String DEFAULT_LANGUAGE = "en";
    public static final String ACTION_LOCALE_CHANGED = "action_locale_changed";

    public static final String ACTION_USER_CHANGE = "action_user_change";
    public static final String ACTION_PHONE_STATE_RING = "action_phone_state_ring";

    private LanguageHelper() {
    }

    /**
     * Null until initLanguage or setLanguage runs. The getters that dereference it must not be
     * called before then.
     */
    private static Locale currentLocale;
    private static final Locale DEFAULT_LOCALE = new Locale(DEFAULT_LANGUAGE);

    public static String getCurrentLanguage() {
        return currentLocale.getLanguage();
    }

    @NonNull
    public static String getDefaultLanguage() {
        return DEFAULT_LOCALE.getLanguage();
    }

    /**
     * Returns only the language, the same value as getCurrentLanguage, without any country part.
     */
    public static String getCurrentLanguageTag() {
        return currentLocale.getLanguage();
    }

    /**
     * Hands back the context unchanged while no locale has been set.
     */
    public static Context wrapContext(Context context) {
        return currentLocale != null ? LocaleContextWrapper.wrap(context, currentLocale.getLanguage()) : context;
    }

    /**
     * "pt_BR" and "pt-BR" both give Locale("pt", "BR"), and "pt" gives Locale("pt"). Any third
     * segment is ignored, and null gives the default "en" locale.
     */
    private static Locale parseLocale(String def) {
        if (def == null) {
            return DEFAULT_LOCALE;
        }
        // Underscores are tried first, and hyphens only when no underscore split into two parts.
        String[] s = def.split("_");
        if (s.length < 2) {
            s = def.split("-");
        }
        return s.length > 1 ? new Locale(s[0], s[1]) : new Locale(s[0]);
    }

    /**
     * Returns a code from data as written, or "en_US" when nothing matches or data is null. The
     * device locale is consulted only when the first pass finds nothing.
     */
    public static String findMatchingLocaleCode(List<ContentfulLocale> data, String defaultLocale) {
        // look up phone preferred locale
        final Locale systemLocale = getSystemLocale();
        String appMatchedCode = null;
        // first check if there is a perfect match with defaultLocale
        if ((data != null) && (defaultLocale != null)) {
            // "en_US" gives language "en" and country "US". A bare "en" gives no country, so the
            // first language match is accepted.
            String[] s = defaultLocale.split("_");
            if (s.length < 2) {
                s = s[0].split("-");
            }
            final String defaultLanguage = s[0];
            final String defaultCountry = s.length > 1 ? s[1] : null;
            // A language match is remembered but the scan goes on while its code does not end with
            // the wanted country, so the last language match wins if no country match exists. With
            // "en_US" and codes en-GB, en-US the result is en-US; with en-GB, de it is en-GB.
            for (ContentfulLocale locale : data) {
                if (locale != null) {
                    if ((locale.getCode() != null)
                            && locale.getCode().toLowerCase().startsWith(defaultLanguage.toLowerCase())) {
                        appMatchedCode = locale.getCode();
                        // Only the code is upper-cased, so a lower-case country in defaultLocale
                        // never matches and the scan keeps going.
                        if ((defaultCountry != null) && (!locale.getCode().toUpperCase().endsWith(defaultCountry))) {
                            continue;
                        }
                        break;
                    }
                }
            }
        }
        // next check if there is a [language] match
        if ((appMatchedCode == null) && (data != null) && (systemLocale != null)) {
            // Device language and country from the system configuration, unaffected by the app's
            // own locale changes.
            final String language = systemLocale.getLanguage();
            final String code = systemLocale.getCountry();
            if (language == null || code == null) {
                return null;
            }
            // Same scan as the first pass. A device locale without a country gives an empty
            // string, which every code ends with, so the first language match is taken.
            for (ContentfulLocale locale : data) {
                if (locale != null) {
                    if ((locale.getCode() != null)
                            && locale.getCode().toLowerCase().startsWith(language.toLowerCase())) {
                        appMatchedCode = locale.getCode();
                        // The device country is compared as returned, against the upper-cased
                        // code.
                        if (locale.getCode().toUpperCase().endsWith(code)) {
                            break;
                        }
                    }
                }
            }
        }
        // The fallback uses an underscore whatever separator the codes in data use.
        if (appMatchedCode == null) {
            appMatchedCode = "en_US";
        }
        return appMatchedCode;
    }

    /**
     * Strips any country part from ProgramInfo's language: "pt_BR" and "pt-BR" both give "pt".
     */
    public static String getLanguageCode() {

        String defaultLocale = new ProgramInfo().getLanguage();
        String[] s = defaultLocale.split("_");
        if (s.length < 2) {
            s = s[0].split("-");
        }
        return s[0];
    }

    /**
     * Takes the first entry of the system configuration's locale list, or null when the system
     * resources or configuration are missing.
     */
    @Nullable
    private static Locale getSystemLocale() {
        return Resources.getSystem() != null
                && (Resources.getSystem().getConfiguration() != null)
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : null;
    }

    /**
     * Called at startup. It always broadcasts the change, unlike setLanguage, which lets the
     * caller choose.
     */
    public static void initLanguage(Context context) {
        // Runs before a ProgramInfo is created and asked for the stored language.
        ProgramInfo.init(context);
        final Locale locale = parseLocale(new ProgramInfo().getLanguage());
        applyLocale(context, locale, true);
    }

    /**
     * Compares the whole Locale, so a locale with a country such as Locale("en", "US") does not
     * count as default.
     */
    public static boolean isDefaultLanguage() {
        return DEFAULT_LOCALE.equals(currentLocale);
    }

    /**
     * The code is parsed like a stored language, so "de", "de_AT" and "de-AT" are all accepted.
     */
    public static void setLanguage(Context context, String languageCode, boolean notify) {
        final Locale locale = parseLocale(languageCode);
        applyLocale(context, locale, notify);
    }

    /**
     * A null locale leaves everything unchanged. A null context still updates the static and JVM
     * default locale but sends no broadcast.
     */
    private static void applyLocale(Context context, Locale locale, boolean notify) {
        if (locale != null) {
            currentLocale = locale;
            // Changes the default for the whole process, affecting any locale-sensitive formatting
            // that does not name a locale.
            Locale.setDefault(locale);
            // update configuration of Activity context
            if (context != null) {
                final Resources activityResources = context.getResources();
                final Configuration activityConfig = new Configuration(activityResources.getConfiguration());
                activityConfig.setLocale(locale);
                // The configuration context built here is returned by the call and not kept, so
                // the given context's own resources keep their configuration.
                context.createConfigurationContext(activityConfig);
                // The broadcast is local to the app and carries no extras. Receivers read the new
                // locale back from this class.
                if (notify) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOCALE_CHANGED));
                }
            }
        }
    }

    /**
     * applyOverrideConfiguration throws IllegalStateException once the activity's resources are in
     * use, so this must run before that, for example while the base context is being attached.
     */
    public static void applyConfiguration(ContextThemeWrapper context) {
        try {
            if (currentLocale != null) {
                // Starting from defaults leaves the other fields undefined, so the locale is the
                // only override.
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                configuration.setLocale(currentLocale);
                context.applyOverrideConfiguration(configuration);
            }
        } catch (IllegalStateException e) {
            // The exception is only logged, so a late call leaves the activity in its current
            // language instead of crashing.
            Log.e("LanguageHelper", "updateConfig", e);
        }
    }
}
