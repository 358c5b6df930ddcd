package o0

import app.epg.EpgData
import epgcontract.RepoResult

/**
 * Where the TV guide data manager gets its channels from.
 */
interface EpgRepository {
    fun fetchEpg(): RepoResult<List<EpgData>>

    fun fetchChannel(channelId: String): RepoResult<List<EpgData>>
}
