/*
 * Enumerates the kinds of ad delivery, with UNKNOWN for unrecognized values.
 */
package com.syrabex.create.mvvm.views.player.ads.model

enum class AdType {
    SSAI_LINEAR_VIDEO, CSAI_LINEAR_VIDEO, FREE_WHEEL_ADS, UNKNOWN
}
