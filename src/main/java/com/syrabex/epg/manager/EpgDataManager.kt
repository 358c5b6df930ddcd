/*
 * Loads programme-guide data through a repository and hands it to callers as EpgWrapper results
 * through callbacks. fetchEpgData first reports a placeholder wrapper sized to the screen, then
 * fetches on an IO coroutine, and processData turns each EpgData into a PagedData before posting
 * success on the main dispatcher. fetchChannelById updates the caller's wrapper in place, swapping
 * in the refetched channel. A repository exists only once an EpgController is supplied, either as
 * the constructor context or through setEpgController; until then every fetch reports a "No Data
 * Exception" failure. The companion keeps process-wide channel id, date and prefs state plus
 * database cache helpers.
 */
package com.syrabex.epg.manager

import android.content.Context
import com.syrabex.epg.ResourceIds
import com.syrabex.epg.db.ChannelItem2
import com.syrabex.epg.db.DatabaseImpl
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.EpgController
import epgcontract.RepoResult
import o0.EpgRepository
import o0.EpgRepositoryImpl
import prefs.EpgPrefs
import app.epg.EpgData
import app.epg.EpgWrapper
import app.epg.FetchState
import app.epg.PagedData
import app.epg.ProgramState
import app.epg.TabConfig
import r0.DispatcherProvider

class EpgDataManager(context: Context?) {

    /**
     * Source of the tab configuration and the argument the repository is built from.
     */
    private var epgController: EpgController? = null
    /**
     * Stays null while no controller is known, which sends every fetch into its null branch.
     */
    private var epgRepository: EpgRepository? = null
    init {
        // Only a context that itself implements EpgController is picked up here; any other context
        // leaves both fields null.
        if (context != null && context is EpgController) {
            this.epgController = context
        }
        epgController?.let {
            epgRepository = EpgRepositoryImpl(it)
        }
    }

    // ------------------------------
    // Public API
    // ------------------------------

    fun fetchEpgData(context: Context, callback: (Result<EpgWrapper<EpgData>>) -> Unit) {
        // The callback fires twice: once right away on the calling thread with placeholders, and
        // again later with the fetched result or an error.
        val loading = createLoadingWrapper(context)
        callback(Result.success(loading))
        fetchFromRemote(loading, callback)
    }

    fun fetchChannelById(
        channelId: String, epgWrapper: EpgWrapper<EpgData>?,
        callback: (Result<EpgWrapper<EpgData>>) -> Unit
    ) {
        CoroutineScope(DispatcherProvider.io()).launch {
            // The caller's wrapper is mutated from the IO coroutine, so whoever holds it sees
            // isFetching change.
            epgWrapper?.isFetching = true
            when (val result = epgRepository?.fetchChannel(channelId)) {
                is RepoResult.Error -> {
                    epgWrapper?.isFetching = false
                    handleFetchError(result.error, callback)
                }

                is RepoResult.Success -> {
                    // Only the first returned channel is used; an empty result leaves the wrapper
                    // unchanged but still marked SUCCESS.
                    val data = result.data.firstOrNull()
                    // With a null wrapper the success branch invokes no callback at all.
                    epgWrapper?.let {
                        epgWrapper.isFetching = false
                        if (data != null) {
                            // Replace the matching channel's entry with the freshly fetched one
                            epgWrapper.pagedData = epgWrapper.pagedData.map {
                                if (it.data?.idValue == data.idValue) {
                                    // The refetched channel is treated as complete, so paging is
                                    // switched off for that entry.
                                    it.copy(data = data, hasPagination = false)
                                } else {
                                    it
                                }
                            }
                        }
                        epgWrapper.fetchState = FetchState.SUCCESS
                        withContext(DispatcherProvider.main()) {
                            callback(Result.success(epgWrapper))
                        }
                    }
                }

                null -> {
                    callback(Result.failure(Exception("No Data Exception")))
                }
            }
        }
    }

    fun refresh(
        epgWrapper: EpgWrapper<EpgData>?,
        callback: (Result<EpgWrapper<EpgData>>) -> Unit
    ) {
        // A null wrapper does nothing and the callback is never called.
        epgWrapper?.let { fetchFromRemote(epgWrapper, callback) }
    }

    // ------------------------------
    // Private Helpers
    // ------------------------------

    private fun fetchFromRemote(
        epgWrapper: EpgWrapper<EpgData>,
        callback: (Result<EpgWrapper<EpgData>>) -> Unit
    ) {
        CoroutineScope(DispatcherProvider.io()).launch {
            epgWrapper.isFetching = true
            when (val result = epgRepository?.fetchEpg()) {
                is RepoResult.Error -> {
                    epgWrapper.isFetching = false
                    handleFetchError(result.error, callback)
                }

                is RepoResult.Success -> {
                    // processData builds a copy, so the wrapper passed in keeps its old pagedData.
                    epgWrapper.isFetching = false
                    processData(epgWrapper, result.data, callback)
                }

                null -> {
                    callback(Result.failure(Exception("No Data Exception")))
                }
            }
        }
    }

    private fun createLoadingWrapper(context: Context): EpgWrapper<EpgData> {
        return EpgWrapper(
            pagedData = createPlaceholders(context)
        )
    }

    private fun createPlaceholders(context: Context): List<PagedData<EpgData>> {
        val marginPx =
            context.resources.getDimension(ResourceIds.channel_name_container_margin_top) + context.resources.getDimension(
                ResourceIds.channel_name_container_margin_bottom
            )
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Float division, truncated below; a 1920 px tall screen with 24 + 24 px margins gives 40
        // placeholder rows.
        val itemCount = screenHeight / marginPx
        val placeholders = mutableListOf<PagedData<EpgData>>()
        repeat(itemCount.toInt()) {
            placeholders.add(PagedData(EpgData(type = ProgramState.PLACE_HOLDER)))
        }
        return placeholders
    }

    private fun defaultTabConfig(): TabConfig {
        // Fallback used when no controller supplies its own tabs.
        return TabConfig(
            id = "details", tabItems = listOf(TabConfig.TabItem("up_coming", "Upcoming"),
            TabConfig.TabItem("catch_up", "Catch Up"))
        )
    }

    private suspend fun processData(
        epgWrapper: EpgWrapper<EpgData>,
        data: List<EpgData>,
        callback: (Result<EpgWrapper<EpgData>>) -> Unit
    ) {
        val finalData = data.map {
            // A channel with a null program list counts as zero items; loaded and total sizes
            // start equal.
            val listSize = it.program?.size ?: 0
            PagedData(
                data = it,
                loadedDataSize = listSize,
                totalResult = listSize,
                hasPagination = true
            )
        }
        val success = epgWrapper.copy(pagedData = finalData)
        // Flags are set on the copy after it is built, which is the object the callback receives.
        success.isFetching = false
        success.fetchState = FetchState.SUCCESS
        withContext(DispatcherProvider.main()) {
            callback(Result.success(success))
        }
    }

    private suspend fun <T> handleFetchError(
        error: Throwable,
        callback: (Result<EpgWrapper<T>>) -> Unit
    ) {
        // Errors are always delivered on the main dispatcher, matching the success path.
        withContext(DispatcherProvider.main()) { callback(Result.failure(error)) }
    }

    fun getTabConfig(): TabConfig {
        // The controller's tabConfig wins when present; otherwise the fixed two-tab default is
        // returned.
        return epgController?.tabConfig ?: defaultTabConfig()
    }

    fun setEpgController(epgController: EpgController) {
        // The first controller is kept, yet the repository is rebuilt from the argument on every
        // call.
        if (this.epgController == null) {
            this.epgController = epgController
        }
        epgRepository = EpgRepositoryImpl(epgController)
    }

    companion object {
        /**
         * Companion state is shared by all instances and lives for the whole process.
         */
        private var channelId: String = ""
        private var currentDate: String = ""
        /**
         * 86,400,000 ms, which still fits in an Int.
         */
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000
        /**
         * Null until setPrefs runs; saveChannelIdToPrefs silently does nothing before that.
         */
        private var prefsInterface: EpgPrefs? = null

        fun getCachedChannels(context: Context): List<ChannelItem2>? {
            val db = DatabaseImpl.getDatabase(context.applicationContext)
            // Returns null when the database or its DAO is unavailable.
            return db?.getChannelDao()?.getAllChannelItems()
        }

        fun getCachedEpg(context: Context): ChannelItem2? {
            val db = DatabaseImpl.getDatabase(context.applicationContext)
            val channelDao = db?.getChannelDao()
            // Reads back the single row that cacheEpgData writes.
            return channelDao?.getLatestChannelItem()
        }

        fun saveChannelIdToPrefs(channelId: String) {
            prefsInterface?.saveChannelIdToPrefs(channelId)
        }

        fun updateChannelId(id: String) {
            setChannelId(id)
        }

        fun getChannelId(): String {
            return channelId
        }

        fun setChannelId(id: String) {
            channelId = id
        }

        fun cacheEpgData(context: Context, updatedAt: Long, data: List<EpgData>) {
            val db = DatabaseImpl.getDatabase(context.applicationContext)
            val channelDao = db?.getChannelDao()
            // Clearing first keeps at most one cached snapshot in the table.
            channelDao?.deleteAll()
            // The whole list is stored as JSON in the logoUrl column, the timestamp doubles as
            // uid, and name holds the language code such as "en".
            val epgJson = Gson().toJson(data)
            val channelItem = ChannelItem2()
            channelItem.uid = updatedAt.toString()
            channelItem.updatedAt = updatedAt
            channelItem.logoUrl = epgJson
            channelItem.name = Locale.getDefault().language
            channelDao?.insert(channelItem)
        }

        fun setPrefs(iFace: EpgPrefs) {
            prefsInterface = iFace
        }

        fun getCurrentDate(): String {
            return currentDate
        }

        fun setCurrentDate(date: String) {
            currentDate = date
        }
    }
}
