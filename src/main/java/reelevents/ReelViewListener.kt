package reelevents

import app.analytics.ReelData

/**
 * What the reels view reports to the screen that hosts it.
 */
interface ReelViewListener {
    fun onVideoCreate()
    fun onUserProfile()
    fun onShare(item: ReelData)
    fun onMoreInfo(item: ReelData)
    fun onRefreshItems(refreshed: () -> Unit)
    fun onLoadMoreItems()
    fun onLastItemReached()
    fun onItemPlaybackBuffering(item: ReelData, position: Int)
    fun onItemPlaybackEnded(item: ReelData, position: Int)
    fun onItemPlaybackReady(item: ReelData, position: Int)
    fun onReelPause(item: ReelData, position: Int)
    fun onReelPlay(item: ReelData, position: Int)
}
