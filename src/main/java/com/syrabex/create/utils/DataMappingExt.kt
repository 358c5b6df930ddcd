/*
 * Converts media items into ReelData entries, newest availability first, attaching to each a
 * fullscreen stream URL, the API access token and the stored parental-rating limit.
 */
package com.syrabex.create.utils

import com.syrabex.create.helpers.AppHelper
import com.syrabex.create.mvvm.rest.BaseApi
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import app.analytics.ReelData

/**
 * A null receiver yields an empty list rather than null.
 */
fun List<MediaItem>?.toReelData(): List<ReelData> {
    return this?.sortedByDescending { it.availableOn }?.map {

        // Null id, title and description become empty strings, a null stream URL becomes empty,
        // and an empty default avatar falls back to the fixed image.
        ReelData(
            id = it.id.orEmpty(),
            profileName = it.title.orEmpty(),
            profileImage = if (AppHelper().getDefaultAvatarUrl().isNullOrEmpty()) {
                "https://static.reels.example/avatar/American-Football.png"
            } else AppHelper().getDefaultAvatarUrl()!!,
            description = it.description.orEmpty(),
            music = "",
            smilData = ReelData.SmilData(
                smilUrl = UrlUtil.constructStreamUrl(
                        PlayerSize.Mode.FULLSCREEN, it.mediaUrl, null, false, false
                ) ?: "",
                token = BaseApi.getAccessToken().toString(),
                maxParentalRating = AppHelper().loadMaxParentalRatings()
            ),
            maxParentalRating = AppHelper().loadMaxParentalRatings()
        )
    } ?: emptyList()
}
