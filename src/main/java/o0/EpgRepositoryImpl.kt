package o0

import app.epg.EpgData
import epgcontract.RepoResult
import listener.EpgController

/**
 * Fetches through the screen's controller: the whole guide, or more of one channel.
 */
class EpgRepositoryImpl(private val epgController: EpgController) : EpgRepository {
    override fun fetchEpg(): RepoResult<List<EpgData>> = epgController.fetchEpgData()

    override fun fetchChannel(channelId: String): RepoResult<List<EpgData>> = epgController.loadMoreEpgData(channelId)
}
