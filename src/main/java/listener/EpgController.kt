package listener

import app.epg.EpgData
import app.epg.EpgData.Program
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

    fun onProgramClicked(program: Program, channelType: String?, nextLiveProgram: Program?)

    fun onCatchUpClicked(program: Program, channelType: String?)

    fun updateBottomView(scrollY: Float, animate: Boolean)

    fun updatePlayerEpgData()
}
