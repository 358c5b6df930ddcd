/*
 * Maps error message keys to Android string resource IDs, picking a traditional Chinese,
 * simplified Chinese or Arabic variant from the app's language code. getErrorText adds the suffix
 * chosen by getLanguageString to the caller's key and looks the result up in stringMap. stringMap
 * is built once when the object is first used. The language code is read from CreateApp on every
 * call, so a language change takes effect at the next lookup.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.quanenia.dcn.R

object ErrorConfigUtil {
    /**
     * Keys that callers pass to getErrorText; each one is also an unsuffixed key in stringMap.
     */
    const val SERVER_ERROR_TITLE = "server_error_title"
    const val SERVER_ERROR_DESCRIPTION = "server_error_description"
    const val SERVER_ERROR_BTN_TEXT = "server_error_btn_text"

    const val NETWORK_ERROR_TITLE = "network_error_title"
    const val NETWORK_ERROR_DESCRIPTION = "network_error_description"
    const val NETWORK_ERROR_BTN_TEXT = "network_error_btn_text"

    /**
     * These keys have only an Arabic variant in stringMap, so Chinese languages fall back to the
     * unsuffixed resource.
     */
    const val UNSUPPORTED_DEVICE_ERROR_TITLE = "unsupported_device_error_title"
    const val UNSUPPORTED_DEVICE_ERROR_DESCRIPTION = "unsupported_device_error_description"
    const val UNSUPPORTED_DEVICE_ERROR_BTN_TEXT = "unsupported_device_error_btn_text"

    /**
     * getLanguageString returns one of these suffixes, and stringMap keys are built with the same
     * constants, so the two stay in step.
     */
    private const val TRADITIONAL = "_traditional"
    private const val SIMPLIFIED = "_simplified"
    private const val ARABIC = "_arabic"

    @JvmStatic
    fun getErrorText(errorTitle: String): Int {
        // For example, with language code "zh-TW" the suffix is "_traditional", and
        // "network_error_title" becomes "network_error_title_traditional", which is in the map;
        // "unsupported_device_error_title_traditional" is not, so that key falls back to its
        // unsuffixed entry.
        val key: String = errorTitle + getLanguageString()
        // A key with no variant for the language falls back to the unsuffixed key. An unknown
        // key falls back to the generic server error title.
        return stringMap[key] ?: stringMap.getOrDefault(errorTitle, R.string.server_error_title)
    }

    /**
     * Returns the resource key suffix for the current app language
     */
    private fun getLanguageString(): String {
        return ErrorConfigUtil.let {
            // languageCode must be non-null here, because each branch below unwraps it with !!.
            val code = CreateApp.getInstance().languageCode
            val simplifiedChineseCodes = listOf("zh-CN", "zh-Hans", "zh-SG", "zh")
            val traditionalChineseCodes = listOf("zh-Hant", "zh-HK", "zh-MO", "zh-TW")
            when {
                // Traditional is tested first because the matching uses contains and the
                // simplified list holds plain "zh", which every Chinese code contains. Tested the
                // other way round, "zh-TW" would select simplified.
                traditionalChineseCodes.any { code!!.contains(it, ignoreCase = true) } -> TRADITIONAL
                simplifiedChineseCodes.any { code!!.contains(it, ignoreCase = true) } -> SIMPLIFIED
                // Any code beginning with "ar", such as "ar" or "ar-EG", selects Arabic; every
                // other code gets the empty suffix.
                code!!.startsWith("ar-", ignoreCase = true) || code.startsWith(
                    "ar",
                    ignoreCase = true
                ) -> ARABIC
                else -> ""
            }
        }
    }

    /**
     * Server and network keys each have a base entry plus all three variants; unsupported device
     * keys have the base entry plus Arabic only.
     */
    private val stringMap = mapOf<String, Int>(
        SERVER_ERROR_TITLE to R.string.server_error_title,
        SERVER_ERROR_TITLE + SIMPLIFIED to R.string.server_error_title_simplified,
        SERVER_ERROR_TITLE + TRADITIONAL to R.string.server_error_title_traditional,
        SERVER_ERROR_TITLE + ARABIC to R.string.server_error_title_arabic,

        SERVER_ERROR_DESCRIPTION to R.string.server_error_description,
        SERVER_ERROR_DESCRIPTION + TRADITIONAL to R.string.server_error_description_traditional,
        SERVER_ERROR_DESCRIPTION + SIMPLIFIED to R.string.server_error_description_simplified,
        SERVER_ERROR_DESCRIPTION + ARABIC to R.string.server_error_description_arabic,

        SERVER_ERROR_BTN_TEXT to R.string.server_error_btn_text,
        SERVER_ERROR_BTN_TEXT + SIMPLIFIED to R.string.server_error_btn_text_simplified,
        SERVER_ERROR_BTN_TEXT + TRADITIONAL to R.string.server_error_btn_text_traditional,
        SERVER_ERROR_BTN_TEXT + ARABIC to R.string.server_error_btn_text_arabic,

        NETWORK_ERROR_TITLE to R.string.network_error_title,
        NETWORK_ERROR_TITLE + TRADITIONAL to R.string.network_error_title_traditional,
        NETWORK_ERROR_TITLE + SIMPLIFIED to R.string.network_error_title_simplified,
        NETWORK_ERROR_TITLE + ARABIC to R.string.network_error_title_arabic,

        NETWORK_ERROR_DESCRIPTION to R.string.network_error_description,
        NETWORK_ERROR_DESCRIPTION + SIMPLIFIED to R.string.network_error_description_simplified,
        NETWORK_ERROR_DESCRIPTION + TRADITIONAL to R.string.network_error_description_traditional,
        NETWORK_ERROR_DESCRIPTION + ARABIC to R.string.network_error_description_arabic,

        NETWORK_ERROR_BTN_TEXT to R.string.network_error_btn_text,
        NETWORK_ERROR_BTN_TEXT + TRADITIONAL to R.string.network_error_btn_text_traditional,
        NETWORK_ERROR_BTN_TEXT + SIMPLIFIED to R.string.network_error_btn_text_simplified,
        NETWORK_ERROR_BTN_TEXT + ARABIC to R.string.network_error_btn_text_arabic,

        UNSUPPORTED_DEVICE_ERROR_TITLE to R.string.unsupported_device_error_title,
        UNSUPPORTED_DEVICE_ERROR_TITLE + ARABIC to R.string.unsupported_device_error_title_arabic,

        UNSUPPORTED_DEVICE_ERROR_DESCRIPTION to R.string.unsupported_device_error_description,
        UNSUPPORTED_DEVICE_ERROR_DESCRIPTION + ARABIC to R.string.unsupported_device_error_description_arabic,

        UNSUPPORTED_DEVICE_ERROR_BTN_TEXT to R.string.unsupported_device_error_btn_text,
        UNSUPPORTED_DEVICE_ERROR_BTN_TEXT + ARABIC to R.string.unsupported_device_error_btn_text_arabic,
    )
}
