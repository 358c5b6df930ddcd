/*
 * Holds optional title, subtitle, description and caption text, and only subtitle starts as an
 * empty string.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TextBlock {
    var title: String? = null
    var subtitle: String? = ""
    var description: String? = null
    var caption: String? = null
}
