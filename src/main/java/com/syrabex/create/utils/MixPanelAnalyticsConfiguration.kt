/*
 * Analytics settings read by Gson. Each field stays null when its key is missing, and the
 * sessioninactivityduration and api_key keys differ from their property names.
 */
package com.syrabex.create.utils

import com.google.gson.annotations.SerializedName

data class MixPanelAnalyticsConfiguration(
    @SerializedName("projectId")
    var projectId: String? = null,

    @SerializedName("endpoint")
    var endpoint: String? = null,

    @SerializedName("eventsOnly")
    var eventsOnly: Boolean? = null,

    @SerializedName("sessioninactivityduration")
    var sessionInActivityDuration: Long? = null,

    @SerializedName("api_key")
    var apiKey: String? = null,

    )
