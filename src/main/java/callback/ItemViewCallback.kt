package callback

import action.ReelAction
import app.analytics.ReelData

/**
 * What the reel items, their players and the reel list report to the reels view.
 */
interface ItemViewCallback {
    fun onAction(action: ReelAction, item: ReelData)
    fun onItemSnapped(position: Int)
    fun onItemPlaybackBuffering(item: ReelData, position: Int)
    fun onItemPlaybackEnded(item: ReelData, position: Int)
    fun onItemPlaybackReady(item: ReelData, position: Int)
    fun onReelPause(item: ReelData, position: Int)
    fun onReelPlay(item: ReelData, position: Int)
}
