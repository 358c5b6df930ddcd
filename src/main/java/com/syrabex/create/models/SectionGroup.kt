/*
 * Groups content sections under one optional heading.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SectionGroup {
    var heading: String? = null
    var sections: List<ContentSection>? = null
}
