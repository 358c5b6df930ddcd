package prefs

/**
 * Where the TV guide keeps the channel last chosen.
 */
interface EpgPrefs {
    fun saveChannelIdToPrefs(channelId: String)
}
