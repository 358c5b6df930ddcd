/*
 * Holds the state of one filterable section: its filter, items, tags and theme, plus flags for
 * whether it is collapsed, visible or loading.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

@StabilityInferred(parameters = 0)
class FilterSection {
    var name: String? = null
    var filter: Filter? = null
    var items: List<Item>? = null
    var collapsed: Boolean = false
    var visible: Boolean = false
    var loading: Boolean = false
    var tags: List<String>? = null
    var theme: Theme? = null
    /**
     * searchQuery starts as an empty string, not null.
     */
    var searchQuery: String? = ""
}
