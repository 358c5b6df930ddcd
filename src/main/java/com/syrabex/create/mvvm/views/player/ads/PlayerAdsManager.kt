/*
 * Builds an ad tag URL from an ad config and the content's data, then creates a Media3 IMA ads
 * loader that forwards ad events to a listener. The Builder gathers the inputs, and the private
 * constructor runs build() right away, so adTagUrl is fixed once construction ends. The URL is
 * made by picking the first ad profile whose conditions match the content, joining the matching
 * parameter groups into the query, and then filling in placeholders. Call createAdsLoader after
 * setting muxStats if Mux monitoring is wanted, and call release to drop the loader.
 */
package com.syrabex.create.mvvm.views.player.ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.syrabex.create.mvvm.views.player.ads.callbacks.AdsDataInterface
import com.syrabex.create.mvvm.views.player.ads.model.AdConfig
import com.syrabex.create.mvvm.views.player.ads.model.AdType
import com.syrabex.create.mvvm.views.player.ads.util.AdsDataUtil
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.mux.stats.sdk.media3_ima.monitorWith
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3

/**
 * Because the constructor is private, instances come only from Builder.build(), and every input
 * stays fixed for the life of the instance.
 */
class PlayerAdsManager private constructor(
    private val context: Context,
    private val adsDataInterface: AdsDataInterface?,
    private val eventListener: ((AdEvent) -> Unit)?,
    private val adsConfig: AdConfig?,
    private val adType: AdType?
) {

    /**
     * This is null when there is no config or the ad type is unknown, and empty for the SSAI and
     * CSAI types. createAdsLoader builds nothing in either case.
     */
    var adTagUrl: String? = null

    var adsLoader: ImaAdsLoader? = null

    /**
     * Only read by createAdsLoader, so setting it after a loader exists has no effect on that
     * loader.
     */
    var muxStats: MuxStatsSdkMedia3<*>? = null

    init {
        build()
    }

    private fun build() {
        // With no config, adTagUrl keeps its null default.
        val adsConfig = adsConfig ?: return
        adTagUrl = when (adType) {
            AdType.FREE_WHEEL_ADS -> generateAdTagUrl(adsConfig)
            AdType.SSAI_LINEAR_VIDEO -> ""
            AdType.CSAI_LINEAR_VIDEO -> ""
            else -> null
        }
        Log.e("PlayerAdsManager::", adTagUrl.toString())
    }

    /**
     * A null list gives "". For example, ["a=1","b=2"] gives "a=1&b=2".
     */
    private fun buildParams(params: List<String>?, separator: String = "&"): String = params?.joinToString(separator) ?: ""

    /**
     * The "?" is always added, even when globalParams is empty. For example, base "B", global
     * "a=1", keyValues "k=v" and slots "s1;s2" give "B?a=1;k=v;s1;s2".
     */
    private fun buildUrl(baseUrl: String, globalParams: String, keyValues: String, slots: String): String = buildString {
        append(baseUrl)
        append("?")
        append(globalParams)
        if (keyValues.isNotEmpty()) append(";$keyValues")
        if (slots.isNotEmpty()) append(";$slots")
    }

    private fun generateAdTagUrl(config: AdConfig): String? {
        val contentData = adsDataInterface ?: return null
        // A null or empty content id yields no URL.
        val assetId = contentData.contentId?.takeIf { it.isNotEmpty() } ?: return null

        // Both lookups find the same first matching profile. A missing csid or prof on that
        // profile reads as "".
        val csId = getCsId(config.adParams?.adProfile)
        val prof = getProf(config.adParams?.adProfile)

        // No matching profile, or an incomplete one, means no ad tag URL.
        if (csId.isEmpty() || prof.isEmpty()) return null

        val networkId = config.networkId
        // {network_id} inside prof is filled here first. In the fold, {network_id} is replaced
        // before {prof_id}, so a placeholder that arrives with {prof_id} would otherwise stay in
        // the URL.
        val variableMap = generateVariableMap(config, assetId, csId, prof.replace("{network_id}", networkId.orEmpty()))

        // Parameters from every matching group are flattened in list order and joined with "&".
        val globalParams = buildParams(config.adParams?.globalParams?.filter { isConditionSatisfied(it.conditions) }?.flatMap { it.params.orEmpty() })
        val keyValues = buildParams(config.adParams?.keyValues)
        // Slots are joined with ";", the same separator buildUrl uses between sections.
        val slots = buildParams(config.adParams?.slots?.filter { isConditionSatisfied(it.conditions) }?.flatMap { it.params.orEmpty() }, ";")

        val adTagUrl = buildUrl(getBaseUrl(), globalParams, keyValues, slots)
        return replaceVariables(adTagUrl, variableMap)
    }

    /**
     * Insertion order matters because replaceVariables folds over this map in order. Every null
     * value becomes "".
     */
    private fun generateVariableMap(config: AdConfig, contentId: String, csId: String, profId: String): Map<String, String> =
        adsDataInterface?.let {
            mapOf(
                "{CUSTOMER_ID}" to config.customerId.orEmpty(),
                "{CONTENT_ID}" to contentId,
                "{VIDEO_DURATION_S}" to it.videoDuration,
                "{stream_mode}" to it.streamMode,
                "{vdty_type}" to it.durationType,
                "{vr_duration}" to "300",
                "{mind_value}" to "30",
                "{maxd_value}" to "30",
                "{ip_address}" to config.ipAddress,
                "{network_id}" to config.networkId.orEmpty(),
                "{pvrn_uuid}" to AdsDataUtil.getPvrnUuid(csId),
                "{vprn_uuid}" to AdsDataUtil.getVprnUuid(contentId),
                "{cs_id}" to csId,
                "{prof_id}" to profId,
                "{profile_language}" to it.appLanguage,
                "{platform}" to it.platform,
                "{platform_OS}" to it.platformOS,
                "{device}" to "mobile_app",
                "{device_type}" to it.deviceType,
                "{device_universal_id}" to it.deviceId,
                "{custom_visitor_id}" to it.userId,
                "{universal_id}" to it.deviceId
            ).mapValues { entry -> entry.value.orEmpty() }
        } ?: emptyMap()

    private fun getBaseUrl(): String = adsConfig?.baseUrl ?: DEFAULT_FREEWHEEL_URL

    private fun getCsId(adProfiles: List<AdConfig.AdProfile>?): String =
        adProfiles?.find { isConditionSatisfied(it.conditions) }?.csid.orEmpty()

    private fun getProf(adProfiles: List<AdConfig.AdProfile>?): String =
        adProfiles?.find { isConditionSatisfied(it.conditions) }?.prof.orEmpty()

    /**
     * Values and list items are both trimmed and compared ignoring case, so "Movie" matches ["
     * movie "]. A null value matches no non-null list, because equals(null) is false.
     */
    private fun isConditionSatisfied(conditions: AdConfig.Conditions?): Boolean {
        // A missing condition list matches anything; an empty one matches nothing
        val isMatch: (String?, List<String>?) -> Boolean = { value, list ->
            list?.any { it.trim().equals(value, ignoreCase = true) } ?: true
        }
        val assetType = adsDataInterface?.assetType?.trim()
        val streamType = adsDataInterface?.streamType?.trim()
        val userType = adsDataInterface?.userType?.trim()

        return isMatch(assetType, conditions?.assetType) &&
                isMatch(streamType, conditions?.streamType) &&
                isMatch(userType, conditions?.userType)
    }

    /**
     * The map is folded in insertion order and each value goes in as-is (a missing one as ""), with no URL encoding.
     * {CUSTOMER_ID} comes first, so the placeholder in DEFAULT_FREEWHEEL_URL is filled. Any
     * placeholder missing from the map stays in the URL literally.
     */
    private fun replaceVariables(url: String, variableMap: Map<String, String>): String = variableMap.entries.fold(url) { acc, (key, value) ->
        acc.replace(key, value)
    }

    /**
     * This does nothing once a loader exists or when there is no tag URL, so adsLoader may stay
     * null. muxStats must be set before this call to go through monitorWith.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun createAdsLoader() {
        // This guard stops repeated calls from replacing a live loader.
        if (adsLoader == null) {
            if (!adTagUrl.isNullOrEmpty()) {
                val adsLoaderBuilder = ImaAdsLoader.Builder(context)
                // Copying the property into a local lets the null check smart-cast it.
                val muxStats = muxStats
                if (muxStats != null) {
                    // When Mux is attached, ad events still reach eventListener through
                    // monitorWith.
                    adsLoaderBuilder.monitorWith(
                        muxStats,
                        { adEvent: AdEvent ->
                            eventListener?.invoke(adEvent)
                        },
                        // Ad errors are ignored
                        { _: AdErrorEvent ->
                        }
                    )
                } else {
                    // Without Mux, events go straight to the listener, and no error listener is
                    // set.
                    adsLoaderBuilder.setAdEventListener { adEvent -> eventListener?.invoke(adEvent) }
                }
                adsLoader = adsLoaderBuilder.build()
            }
        }
    }

    /**
     * The player is detached before the loader is released. Clearing the field lets
     * createAdsLoader build a new loader later.
     */
    fun release() {
        adsLoader?.setPlayer(null)
        adsLoader?.release()
        adsLoader = null
    }

    /**
     * Any setter may be skipped, and an unset value stays null. For example, building with no
     * config gives a manager whose adTagUrl is null and which never creates a loader.
     */
    class Builder(private val context: Context) {
        private var adsDataInterface: AdsDataInterface? = null
        private var eventListener: ((AdEvent) -> Unit)? = null
        private var adsConfig: AdConfig? = null
        private var adType: AdType? = null

        fun setAdConfig(adsConfig: AdConfig?) = apply { this.adsConfig = adsConfig }

        fun setAdType(adType: AdType) = apply { this.adType = adType }

        fun setAdsDataInterface(adsDataInterface: AdsDataInterface) =
            apply { this.adsDataInterface = adsDataInterface }

        fun setEventListener(listener: (AdEvent) -> Unit) = apply { this.eventListener = listener }

        fun build() = PlayerAdsManager(context, adsDataInterface, eventListener, adsConfig, adType)
    }

    companion object {
        /**
         * Used when the config has no baseUrl. {CUSTOMER_ID} is filled from config.customerId by
         * replaceVariables.
         */
        const val DEFAULT_FREEWHEEL_URL = "https://{CUSTOMER_ID}.v.fwmrm.net/ad/g/1"
    }
}
