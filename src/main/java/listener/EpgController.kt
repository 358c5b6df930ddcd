package listener

import app.epg.EpgData
import app.epg.EpgData.Program2
import app.epg.EpgTheme
import app.epg.TabConfig
import epgcontract.RepoResult

/**
 * What the TV guide asks of the screen that hosts it: the data, its look, and what to do when a
 * programme is chosen.
 */
interface EpgController {
    val epgTheme: EpgTheme
    val refreshInterval: Long
    val tabConfig: TabConfig

    fun fetchEpgData(): RepoResult<List<EpgData>>

    fun loadMoreEpgData(channelId: String): RepoResult<List<EpgData>>

    fun onProgramClicked(program: Program2, channelType: String?, nextLiveProgram: Program2?)

    fun onCatchUpClicked(program: Program2, channelType: String?)

    fun updateBottomView(scrollY: Float, animate: Boolean)

    fun updatePlayerEpgData()
}
