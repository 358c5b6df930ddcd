/*
 * Mutable holder for one configured error: codes and texts, primary and secondary actions each
 * with a type, label and ActionFlow, plus theme, filter and FAQ entries.
 */
package com.syrabex.create.mvvm.rest.models.contentful

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

class ErrorConfiguration {
    var loggingLevel: String? = null
    var code: String? = null
    var type: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var secondaryActionDescription: String? = null
    var secondaryActionType: String? = null
    /**
     * This is the only field with a non-null default; it starts false but stays nullable, so
     * readers must still handle null.
     */
    var showSessionId: Boolean? = false
    var secondaryActionLabel: String? = null
    var primaryActionType: String? = null
    var primaryActionLabel: String? = null
    var secondaryActionFlow: ActionFlow? = null
    var primaryActionFlow: ActionFlow? = null
    var id: String? = null
    var uiType: String? = null
    var theme: Theme? = null
    var filter: String? = null
    var Faq: List<Item>? = null
    var faqLabel: String? = null
    var faqDescription: String? = null
}
