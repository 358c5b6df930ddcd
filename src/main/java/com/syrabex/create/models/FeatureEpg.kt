/*
 * Carries the settings for a programme guide feature, and each value has a default that applies
 * when none is supplied.
 */
package com.syrabex.create.models

import androidx.compose.runtime.internal.StabilityInferred
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

@StabilityInferred(parameters = 0)
data class FeatureEpg(
    var tabs: List<MenuItem2>? = null,
    var theme: Theme? = null,
    var numberOfPreviousDay: Int = 2,
    var numberOfUpNextDay: Int = 1,
    var previousHours: Int = 4,
    var upNextHours: Int = 4,
    var prefetchData: Int = 1,
    var geoBlockInterval: Int = 5 * 60,
    var channelRefreshInterval: Int = 60 * 60,
    var channelSectionExpanded: Boolean = false,
    var autoPlayback: Boolean = false,
    var showGuideButton: Boolean = false,
    var showNoContentError: Boolean = false,
    var noContentErrorBuffer: Long = 30 * 1000L,
)
