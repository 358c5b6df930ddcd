/*
 * Lists the interactions that can trigger a flow, each with its string identifier.
 */
package com.syrabex.create.mvvm.views.models.view

enum class FlowTriggerType constructor(val value: String) {
    PRIMARY_BUTTON_CLICK("primaryButtonClick"),
    SECONDARY_BUTTON_CLICK("secondaryButtonClick"),
    CARD_CLICK("cardClick")
}
