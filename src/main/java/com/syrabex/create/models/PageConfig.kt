/*
 * Bundles the content of one page: its id, items, theme, text labels and title.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

@StabilityInferred(parameters = 0)
class PageConfig {
    var pageId: String? = null
    var items: List<Item>? = null
    var theme: Theme? = null
    var labels: TextBlock? = null
    /**
     * title starts as an empty string, not null.
     */
    var title: String? = ""
}
