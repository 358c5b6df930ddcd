/*
 * Holds one reel's profile, text and playback details in mutable data classes, with nested SMIL,
 * stream and DRM records whose fields all have defaults so each can be built empty.
 */
package app.analytics

/**
 * Only the first five properties lack defaults, so they must be passed at construction.
 */
data class ReelData(
    var id: String,
    var profileName: String,
    var profileImage: String,
    var description: String,
    var music: String,
    var videoUrl: String = "",
    var smilData: SmilData = SmilData(),
    var stream: ReelStream = ReelStream(),
    var maxParentalRating: String = "",
    var moreInfo: Boolean = false,
    var parentAssetId: String? = null,
    var parentAssetType: String? = null,
    var muxAnalyticsData: MuxAnalyticsData? = null
) {

    data class SmilData(
        val smilUrl: String = "",
        val token: String = "",
        var maxParentalRating: String = ""
    )

    /**
     * Each instance gets its own new flags list by default, but copy() shares that same list
     * between the copies.
     */
    data class ReelStream(
        var id: String = "",
        var src: String = "",
        var drm: DRM = DRM(),
        var type: String = "",
        var flags: MutableList<String> = mutableListOf(),
        var pid: String = ""
    ) {
        data class DRM(
            val type: String = "",
            val releasePid: String = "",
            val licenceUrl: String = "",
            val token: String = ""
        )
    }

}
