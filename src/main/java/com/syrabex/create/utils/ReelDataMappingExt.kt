/*
 * Converts between reel data and media items in both directions. toMediaItem copies a few reel
 * fields onto a new MediaItem, and toMediaItemList applies it to each entry. toReelData goes the
 * other way: it sorts the items and builds one ReelData per item. It fills each one from the item
 * itself and from app-wide sources: preferences, the access token, parental ratings, the
 * Contentful player configuration and the app singleton. The trip is not symmetric, because
 * toMediaItem stores the SMIL URL as mediaUrl while toReelData derives smilUrl from mediaUrl
 * through UrlUtil.constructStreamUrl.
 */
package com.syrabex.create.utils

import app.analytics.MuxAnalyticsData
import app.analytics.ReelData
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppHelper
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.BaseApi
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import java.util.Locale

/**
 * Title comes from profileName, and the SMIL URL becomes mediaUrl; every other MediaItem field
 * keeps its default.
 */
fun toMediaItem(reelItem: ReelData): MediaItem {
    return MediaItem().apply {
        id = reelItem.id
        title = reelItem.profileName
        description = reelItem.description
        mediaUrl = reelItem.smilData.smilUrl
    }
}

fun toMediaItemList(reelItems: List<ReelData>): List<MediaItem> {
    return reelItems.map { toMediaItem(it) }
}

/**
 * A null list yields an empty list. Otherwise items come out newest availableOn first, so values
 * 3, 1, 2 map in order 3, 2, 1, and sortedByDescending keeps ties in input order.
 */
fun toReelData(mediaItems: List<MediaItem>?) : List<ReelData> {
    // Descending availableOn order
    return mediaItems?.sortedByDescending { it.availableOn }
        ?.map {
            // Every reel gets the same image: the saved profile avatar, or a built-in default
            // picture when none is stored.
            val imageUrl = if (AppPreferences().profileAvatar.isNullOrEmpty()) {
                "https://cdn.example/avatar/American-Football.png"
            } else {
                AppPreferences().profileAvatar
            }
            // This call passes null as the third argument, and a null result becomes an empty
            // string.
            val smilUrl =
                UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, it.mediaUrl,null, false, false) ?: ""

            // Each reel gets a freshly generated view session id. videoSourceUrl and streamVideoId
            // pass an empty string where smilUrl passes null, and their results are not defaulted.
            ReelData(
                id = it.id ?: "",
                profileName = it.title ?: "",
                profileImage = imageUrl,
                description = it.description ?: "",
                music = "",
                smilData = ReelData.SmilData(
                    smilUrl = smilUrl,
                    token = BaseApi.getAccessToken() ?: "",
                    maxParentalRating = AppHelper().loadMaxParentalRatings()
                ),
                maxParentalRating = AppHelper().loadMaxParentalRatings(),
                parentAssetId = it.parentAssetId ?: "",
                parentAssetType = it.parentAssetType ?: "",
                muxAnalyticsData = MuxAnalyticsData(
                    environmentKey = CreateApp.getInstance().contentfulData.muxId ?: "",
                    accountId = MediaContentUtil.getAccountId() ?: "",
                    viewSessionId = UrlUtil.generateRandomUuid() ?: "",
                    customData2 = if (AppPreferences().subscriptionPaymentProvider.isNullOrEmpty()) {
                        // With no stored payment provider, the analytics field carries a
                        // translated label instead of a raw empty value.
                        Translations.translate("label_provider_empty")
                    } else {
                        // Locale.ENGLISH keeps lowercasing independent of the device locale, and
                        // spaces become underscores, so "Google Play" turns into "google_play".
                        AppPreferences().subscriptionPaymentProvider.lowercase(Locale.ENGLISH)
                            .replace(" ", "_")
                    },
                    playerName = "Exo player",
                    subPropertyId = "prod",
                    pageType = null,
                    experimentName = null,
                    videoCdn = null,
                    playerVersion = ContentfulUtil.getPlayerConfiguration()
                        .getFullScreenPlayerControls(false).getconfigVersion() ?: "d1",
                    videoId = it.id ?: "",
                    videoTitle = it.originalTitle ?: it.title ?: "",
                    videoSeries = if (it.stringType != null){
                        // Only items whose stringType is set get a series value: trailers get
                        // null, movies get "Movie" and any other type uses displayTitle.
                        if (it.type ==  MediaItem.TYPE.TRAILER) null else if (it.type == MediaItem.TYPE.MOVIE) "Movie" else it.displayTitle
                    } else null,
                    videoContentType = it.stringType,
                    videoDuration = it.duration,
                    videoStreamType = "Auto",
                    videoEncodingVariant = UrlUtil.getFormats(
                        PlayerSize.Mode.FULLSCREEN, false, false
                    ),
                    videoSourceUrl = UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, it.mediaUrl,"", false, false),
                    streamVideoId = UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, it.mediaUrl,"", false, false),
                    playerSoftwareVersion = MediaContentUtil.getVersionNumber(),
                    deviceCategory = if (CreateApp.getInstance().isTablet) {
                        "tablet"
                    } else {
                        "phone"
                    },
                )
            )
        } ?: emptyList()
}
