/*
 * Mutable holder whose six fields are all nullable and null by default; nextEpisode holds an
 * Asset, and the others hold strings or integers.
 */
package com.syrabex.create.mvvm.rest.models

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset

class CastBingeView {
    var currentTime: Int? = null
    var parentalRating: String? = null
    var timeLeft: String? = null
    var type: String? = null
    var trackId: Int? = null
    var nextEpisode: Asset? = null
}
