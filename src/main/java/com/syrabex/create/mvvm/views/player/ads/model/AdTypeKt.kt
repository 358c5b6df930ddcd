/*
 * Maps an exact, case-sensitive name to AdType, and null yields FREE_WHEEL_ADS.
 */
package com.syrabex.create.mvvm.views.player.ads.model

fun String?.toAdType(): AdType {
    if (this == null)
        return AdType.FREE_WHEEL_ADS
    return when (this) {
        "SSAI_LINEAR_VIDEO" -> {
            AdType.SSAI_LINEAR_VIDEO
        }
        "CSAI_LINEAR_VIDEO" -> {
            AdType.CSAI_LINEAR_VIDEO
        }
        "FREE_WHEEL_ADS" -> {
            AdType.FREE_WHEEL_ADS
        }
        else -> {
            // Any other text, such as "ssai_linear_video" or an empty string, falls through to
            // here.
            AdType.UNKNOWN
        }
    }
}
