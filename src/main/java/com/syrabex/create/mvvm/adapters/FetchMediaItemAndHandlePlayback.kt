/*
 * Opens a carousel item: a null media item is reported to the open listener, if one is set;
 * otherwise playback checks run with the optional login callback.
 */
package com.syrabex.create.mvvm.adapters

import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem

internal fun InfiniteViewHolder.fetchMediaItemAndHandlePlayback(
    mediaItem: MediaItem?,
    loginCallback: PageFragment.LoginCallback?
) {
    if (mediaItem == null) {
        onItemOpenListener?.onMediaItemNotAvailable()
    } else {
        checkAndPlayMedia(
            mediaItem = mediaItem,
            loginCallback = loginCallback
        )
    }
}
