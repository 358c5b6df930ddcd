package app.analytics

import java.util.UUID

/**
 * Configuration data for Mux video analytics integration.
 *
 * Contains all metadata fields required to initialize and track video playback
 * with the Mux analytics platform.
 */
data class MuxAnalyticsData(

    val environmentKey: String,
    val accountId: String?,
    val pageType: String?,
    val subPropertyId: String?,
    val playerName: String = "Exo player",
    val playerVersion: String?,
    val experimentName: String?,
    val videoId: String?,
    val videoTitle: String?,
    val videoSeries: String?,
    val videoContentType: String?,
    val videoDuration: Long?,
    val videoStreamType: String?,
    val videoEncodingVariant: String?,
    val videoCdn: String?,
    val videoSourceUrl: String?,
    val viewSessionId: String = UUID.randomUUID().toString(),
    val customData2: String?,
    val deviceCategory: String?,
    val streamVideoId: String? = null,
    val playerSoftwareVersion: String? = null,
)
