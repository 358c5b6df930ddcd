/*
 * Holds a named, titled and categorised section of items, and because it is an Item itself it can
 * sit inside another items list.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.rest.models.contentful.Item

@StabilityInferred(parameters = 0)
class ContentSection : Item() {
    var name: String? = null
    var sectionTitle: String? = null
    var category: String? = null
    var items: List<Item>? = null
}
