/*
 * Each intro timing option carries a string value, and the values mix lowercase and camel-case
 * spellings.
 */
package com.syrabex.create.views

enum class IntroType(val value: String) {
    ON_SPLASH("onsplash"),
    ON_LOGIN("onlogin"),
    ALWAYS("always"),
    ON_FIRST_LAUNCH("OnFirstLaunch"),
    ON_APP_UPDATE("OnAppUpdate"),
}
