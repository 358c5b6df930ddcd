/*
 * Picks a message's variant id by trying fixed platform keys in order, then looking up the current
 * language or the default entry.
 */
package app.inapp.variants

import com.onesignal.inAppMessages.internal.a_2

internal object InAppVariantResolver {
    private val PREFERRED_VARIANT_ORDER =
        listOf("android", "app", "all")

    fun variantIdForMessage(
        message: a_2,
        languageContext: d2.a_2
    ): String? {
        val language = languageContext.getLanguage()

        // The first key present decides the result. Later keys are never checked, even if that map
        // lacks both the language and the default entry.
        for (key in PREFERRED_VARIANT_ORDER) {
            if (message.getVariants().containsKey(key)) {
                val variantMap =
                    message.getVariants()[key]!! as Map<Any?, Any?>
                // Falls back to the "default" entry when the language has no variant
                return variantMap[if (variantMap.containsKey(language)) language else "default"] as String?
            }
        }
        return null
    }
}
