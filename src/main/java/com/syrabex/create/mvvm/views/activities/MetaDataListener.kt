/*
 * Callbacks for switching a player fragment to a PlayerSize mode and for starting playback of an
 * item, live or not.
 */
package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.PlayerFragment

interface MetaDataListener {
    fun onFullScreen(mPlayerFragment: PlayerFragment, mMode: PlayerSize.Mode)
    fun onPlayButtonClick(mediaItem: MediaItem, watchLive: Boolean)
}
