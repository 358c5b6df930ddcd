/*
 * Lists the flow actions, each paired with the string value that identifies it; the value can
 * differ from the constant's name.
 */
package com.syrabex.create.mvvm.views.models.view

enum class FlowActionType (val value: String) {
    GO_TO_CATEGORY_PAGE("goToCategoryPage"),
    GO_TO_PAGE("goToPage"),
    GO_TO_PLAYER("goToPlayer"),
    GO_TO_DETAILS_PAGE("goToDetailsPage"), // goes to details page
    GO_TO_CONTENT_LISTING("goToContentListing"),
    GO_TO_CONTENT_LISTING_PAGE("goToContentListingPage"),
    GO_TO_LIVE_TV("goToLiveTv"),
    ADD_TO_MY_LIST("addToMyList"),
    REDIRECT_TO_EXTERNAL_URI("goToExternalSite"),
    NONE("none")
}
