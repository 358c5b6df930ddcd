package listener

import app.epg.EpgData
import app.epg.EpgData.Program

/**
 * What the channel list and the programme lists report to the TV guide view.
 */
interface ItemListeners {
    fun onItemSelected(position: Int, epgData: EpgData?)

    fun onCatchUpClicked(program: Program?)

    fun onDetailsItemClicked(position: Int, program: Program?)

    fun loadChannel(channelId: String)
}
