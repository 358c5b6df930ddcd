/*
 * Holds optional display settings for a screen: feature switches, theme, text, size and item
 * counts.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

@StabilityInferred(parameters = 0)
class ScreenConfig2 {
    /**
     * The enable flags default to null, so an unset flag stays distinct from false.
     */
    var enableBack: Boolean? = null
    var enableNext: Boolean? = null
    var enableSort: Boolean? = null
    var enableSearch: Boolean? = null
    var theme: Theme? = null
    var label: String? = null
    var key: String? = null
    var title: String? = null
    var subtitle: String? = null
    /**
     * The size and count fields default to 0 even though they are nullable.
     */
    var width: Int? = 0
    var height: Int? = 0
    var count: Int? = 0
    var limit: Int? = 0

    companion object ScreenConfigCompanion {
        private const val FRACTION = "fraction"
        private const val ABSOLUTE = "absolute"

        /**
         * The companion exposes its private constants only through these getters.
         */
        fun getAbsolute(): String {
            return ABSOLUTE
        }

        fun getFraction(): String {
            return FRACTION
        }
    }
}
