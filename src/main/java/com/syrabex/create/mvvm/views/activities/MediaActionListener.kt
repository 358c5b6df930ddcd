/*
 * Declares the callbacks a media detail screen raises when the user favourites or unfavourites an
 * item, plays, shares, downloads, plays trailers, or opens the season or metadata pop-ups.
 */
package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.views.models.view.MediaItem

interface MediaActionListener {
    fun onFavouriteClicked(mediaId: String, mediaItem: MediaItem, addFavorite: Boolean)
    fun onPlayClicked()
    fun onShareClicked()
    fun showseasonPopUp()
    fun onDownloadClicked()
    fun showMetaDataPopUpOnTablet()
    fun onPlayTrailerClicked(trailers: List<Trailer>)
}
