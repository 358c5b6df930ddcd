package listener

import app.epg.EpgData
import app.epg.EpgData.Program2

/**
 * What the channel list and the programme lists report to the TV guide view.
 */
interface ItemListeners {
    fun onItemSelected(position: Int, epgData: EpgData?)

    fun onCatchUpClicked(program: Program2?)

    fun onDetailsItemClicked(position: Int, program: Program2?)

    fun loadChannel(channelId: String)
}
