package com.syrabex.create.mvvm.views.player.ads

import com.syrabex.create.mvvm.views.player.ads.callbacks.AdsDataInterface
import com.syrabex.create.mvvm.views.player.ads.model.AdConfig
import com.syrabex.create.mvvm.views.player.ads.model.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerAdsManagerTest {

    private val content = object : AdsDataInterface {
        override val appLanguage: String? = "en"
        override val assetType: String? = "movie"
        override val contentId: String? = "asset-1"
        override val deviceId: String? = "device-1"
        override val deviceType: String? = "phone"
        override val durationType: String? = "VOD"
        override val platform: String? = "android"
        override val platformOS: String? = "android"
        override val streamMode: String? = "ON_DEMAND"
        override val streamType: String? = "vod"
        override val userId: String? = null
        override val userType: String? = "free"
        override val videoDuration: String? = "600"
    }

    private fun config(profiles: List<AdConfig.AdProfile>) = AdConfig(
        baseUrl = null, customerId = "cust", networkId = "42",
        adParams = AdConfig.AdParams(
            globalParams = listOf(AdConfig.ConfigParams(null, listOf("caid={CONTENT_ID}", "csid={cs_id}"))),
            keyValues = listOf("uid={custom_visitor_id}"),
            adProfile = profiles,
            slots = listOf(
                AdConfig.ConfigParams(AdConfig.Conditions(listOf("series"), null, null), listOf("slot=series")),
                AdConfig.ConfigParams(null, listOf("slot=pre"))
            )
        ),
        gdpr = false, ipAddress = "127.0.0.1"
    )

    private fun build(config: AdConfig, type: AdType) = PlayerAdsManager.Builder(RuntimeEnvironment.getApplication())
        .setAdConfig(config).setAdType(type).setAdsDataInterface(content).build()

    @Test
    fun freeWheelTagUrlTakesTheFirstMatchingProfileAndSlots() {
        val profiles = listOf(
            AdConfig.AdProfile(AdConfig.Conditions(null, null, listOf("premium")), "csid_premium", "p_premium"),
            AdConfig.AdProfile(AdConfig.Conditions(listOf(" MOVIE "), null, null), "csid_movie", "{network_id}:prof")
        )

        val manager = build(config(profiles), AdType.FREE_WHEEL_ADS)

        assertEquals(
            "https://cust.v.fwmrm.net/ad/g/1?caid=asset-1&csid=csid_movie;uid=;slot=pre",
            manager.adTagUrl
        )
    }

    @Test
    fun noMatchingProfileGivesNoTagUrlAndNoLoader() {
        val profiles = listOf(AdConfig.AdProfile(AdConfig.Conditions(null, null, listOf("premium")), "csid", "prof"))

        val manager = build(config(profiles), AdType.FREE_WHEEL_ADS)
        manager.createAdsLoader()

        assertNull(manager.adTagUrl)
        assertNull(manager.adsLoader)
    }
}
