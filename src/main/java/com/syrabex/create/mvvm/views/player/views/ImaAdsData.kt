/*
 * Holds the IMA ad that is playing together with the ad group start times, played flags and group
 * count; equals and hashCode are overridden to compare both arrays element by element.
 */
package com.syrabex.create.mvvm.views.player.views

import com.google.ads.interactivemedia.v3.api.Ad

data class ImaAdsData(
    var currentAd: Ad,
    var adGroupTimesMs: LongArray,
    var playedAdGroups: BooleanArray,
    var adGroupCount: Int
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImaAdsData

        if (currentAd != other.currentAd) return false
        if (!adGroupTimesMs.contentEquals(other.adGroupTimesMs)) return false
        if (!playedAdGroups.contentEquals(other.playedAdGroups)) return false
        return adGroupCount == other.adGroupCount
    }

    /**
     * Uses the content hashes of both arrays so that equal objects hash the same; all fields are
     * var, so changing one after storing the object in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = currentAd.hashCode()
        result = 31 * result + adGroupTimesMs.contentHashCode()
        result = 31 * result + playedAdGroups.contentHashCode()
        result = 31 * result + adGroupCount
        return result
    }
}
