/*
 * Serves EPG data and viewer actions to an EPG screen through the EpgController contract, with
 * window sizes, theme, tabs and refresh rate taken from featureEpg. fetchEpgData returns the
 * cached channel list when it is under an hour old and in the device language; otherwise it
 * requests an hour-based window around now and re-caches the result. loadMoreEpgData requests a
 * wider day-based window for one channel and merges that channel into the cache by idValue. Click
 * and scroll callbacks build MediaItem values and post them to LiveData with setValue, which
 * Android requires on the main thread.
 */
package com.syrabex.tvguide.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrabex.create.CreateApp
import com.syrabex.create.models.FeatureEpg
import com.syrabex.create.models.MenuItem2
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.epg.db.ChannelItem2
import com.syrabex.epg.manager.EpgDataManager
import com.syrabex.tvguide.util.EpgDataWrapper
import com.google.gson.Gson
import listener.EpgController
import epgcontract.RepoResult
import app.epg.EpgData
import app.epg.EpgData.Program
import app.epg.EpgTheme
import app.epg.TabConfig
import app.epg.TabConfig.TabItem
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.Locale

/**
 * This `class ViewModel` performs EPG operations for Android views using the API wrapper [MediaContentUtil].
 * [EpgDataWrapper] is used to parse the API response.
 */
class EpgFragmentViewModel : ViewModel(), EpgController {

    var mPageComponent: PageComponent? = null
    private var mPage: Page? = null
    /**
     * Last live item built by onProgramClicked; it is compared against the next click and also
     * receives the channel type from onCatchUpClicked.
     */
    private var mMediaItem: MediaItem? = null

    private val _onProgramSelected = MutableLiveData<MediaItem>()
    private val _updateBottomView = MutableLiveData<Pair<Float, Boolean>>()
    private val _updatePlayerEpgData = MutableLiveData<Boolean>()


    /**
     * Observers read these read-only views, while events are posted through the underscored
     * mutable fields they wrap.
     */
    var onProgramSelected: LiveData<MediaItem> = _onProgramSelected
    var updateBottomView: LiveData<Pair<Float, Boolean>> = _updateBottomView
    var updatePlayerEpgData: LiveData<Boolean> = _updatePlayerEpgData

    /** Store the value whether the EPG page is visible or not */
    var isEpgPageVisible: Boolean = false

    /** Store the EPG feature configurations (from the content type) into this */
    var featureEpg: FeatureEpg = ContentfulUtil.getFeatureEpg()

    /**
     * A null list gives an empty list; otherwise each menu entry becomes a TabItem in the same
     * order, with its button style converted by EpgDataWrapper.
     */
    private fun getTabsItems(tabConfig: List<MenuItem2>?): List<TabItem> {
        val items = mutableListOf<TabItem>()
        tabConfig?.forEach { item ->
            items.add(TabItem(item.identifier, item.displayName, EpgDataWrapper.run { item.buttonStyle.getEpgButtonStyle() }))
        }

        return items
    }

    /**
     * Validates the cached data based on expiry and locale.
     */
    private fun isLocalDataValid(lastUpdatedTime: Long, locale: String): Boolean {
        // 3600000 ms is one hour: data written at 10:00 is valid at 10:59 and stale at 11:01.
        val isValid = System.currentTimeMillis() - lastUpdatedTime < 3600000
        // The stored locale is compared with the device language code ignoring case, so a stored
        // "EN" matches a device language of "en".
        val localeMatches = Locale.getDefault().language.equals(locale, ignoreCase = true)
        return isValid && localeMatches
    }

    /**
     * Maps a single channel's data to the locally cached list and updates the cache.
     *
     * @param epgData The freshly fetched data of a single channel.
     */
    private fun mapToLocalData(epgData: List<EpgData>) {
        // The cache keeps the whole channel list as JSON in the logoUrl field; with no cache or no
        // JSON, this method does nothing.
        val cachedEpg: ChannelItem2? = EpgDataManager.getCachedEpg(CreateApp.getInstance().applicationContext)
        cachedEpg?.logoUrl?.let { json ->
            val currentLocalList = Gson().fromJson(json, Array<EpgData>::class.java).toList()
            // Only the first channel of the response is merged; an empty response leaves the cache
            // unchanged.
            val newChannelData = epgData.firstOrNull()
            if (newChannelData != null) {
                // Every cached entry with a matching idValue is replaced, and a channel that is
                // not already cached is not added.
                val updatedCurrentLocalList = currentLocalList.map { item ->
                    if (item.idValue == newChannelData.idValue) {
                        newChannelData // Replace with new data
                    } else {
                        item
                    }
                }
                // Rewriting stamps the current time, so a single-channel update restarts the
                // one-hour validity of the whole list.
                EpgDataManager.cacheEpgData(CreateApp.getInstance().applicationContext, System.currentTimeMillis(), updatedCurrentLocalList)
            }
        }
    }

    fun bindPage(page: Page?) {
        mPage = page

        /**
         * This function retrieves and binds the first component of the provided `Page` as the EPG component.
         */
        mPageComponent = page?.pageComponents?.firstOrNull()
    }

    override fun fetchEpgData(): RepoResult<List<EpgData>> {
        return try {
            // Example: previousHours 2 and upNextHours 6 at 10:00 give a 08:00–16:00 local window,
            // sent as epoch milliseconds.
            val now = LocalDateTime.now()
            val startTime = now
                .minusHours((featureEpg.previousHours).toLong())
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            val endTime = now
                .plusHours((featureEpg.upNextHours).toLong())
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            // Check if valid data is available in local storage and return it
            val cachedEpg: ChannelItem2? = EpgDataManager.getCachedEpg(CreateApp.getInstance().applicationContext)
            // The cache is used only when JSON is present and still valid; a missing stored locale
            // is passed as an empty string.
            cachedEpg?.logoUrl?.takeIf {
                isLocalDataValid(cachedEpg.updatedAt, cachedEpg.name ?: "")
            }?.let {
                val data = Gson().fromJson(it, Array<EpgData>::class.java).toList()
                // This return exits fetchEpgData itself, so a valid but empty cache yields an
                // Error without any network call.
                return if (data.isNotEmpty()) {
                    RepoResult.Success(data)
                } else {
                    RepoResult.Error(Exception("No EPG data found"))
                }
            }
            // The window is sent as "start~end" in epoch milliseconds.
            try {
                // Request the channel data for the time range
                val response = MediaContentUtil(CreateApp.getInstance().applicationContext)
                    .fetchChannelData(
                        timing = "$startTime~$endTime",
                        context = CreateApp.getInstance().applicationContext
                    )
                return if (response != null && response.isSuccessful) {
                    response.body()?.let {
                        val epgData = EpgDataWrapper.convertToEpgData(it)
                        // The result is cached with the current time even when it is empty, so
                        // later calls within the hour return the cached Error path.
                        EpgDataManager.cacheEpgData(CreateApp.getInstance().applicationContext, System.currentTimeMillis(), epgData)
                        if (epgData.isNotEmpty()) {
                            RepoResult.Success(epgData)
                        } else {
                            RepoResult.Error(Exception("No EPG data found"))
                        }
                    } ?: RepoResult.Error(Exception("Response body is null"))
                } else {
                    // When the response is null, the message reads "code: null".
                    RepoResult.Error(Exception("API request failed with code: ${response?.code()}"))
                }
            } catch (e: Exception) {
                // Network and parsing failures become an Error without a stack trace; the outer
                // catch handles failures in the time math or the cache read.
                RepoResult.Error(Exception("Exception: ${e.message}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RepoResult.Error(Exception("Exception: ${e.message}"))
        }
    }

    /**
     * Rebuilt from featureEpg on every read, so a reassigned featureEpg takes effect on the next
     * access.
     */
    override val epgTheme: EpgTheme
        get() {
            val theme = featureEpg.theme
            return EpgDataWrapper.run { theme.convertToEpgTheme() }
        }

    override val refreshInterval: Long
        get() {
            // channelRefreshInterval is converted to milliseconds, for example 30 becomes
            // 30000.
            return 1000L*featureEpg.channelRefreshInterval
        }

    override val tabConfig: TabConfig
        get() {
            val tabList = featureEpg.tabs
            val items = getTabsItems(tabList)
            // Tabs are always built under the identifier "tabs", and a null tab list gives an
            // empty TabConfig.
            return TabConfig("tabs", items)
        }

    override fun loadMoreEpgData(channelId: String): RepoResult<List<EpgData>> {
        return try {
            // Calculate start and end times for the request
            val now = LocalDateTime.now()
            // Example: numberOfPreviousDay 1 and numberOfUpNextDay 2 at noon cover noon yesterday
            // to noon two days ahead.
            val startTime = now
                .minusDays((featureEpg.numberOfPreviousDay).toLong())
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()

            val endTime = now
                .plusDays((featureEpg.numberOfUpNextDay).toLong())
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            try {
                // Perform the API call
                val response = MediaContentUtil(CreateApp.getInstance().applicationContext)
                    .fetchChannelDataById(
                        channelId = channelId,
                        timing = "$startTime~$endTime",
                        context = CreateApp.getInstance().applicationContext
                    )

                // Handle the API response
                val lstBody = if (response != null && response.isSuccessful) {
                    response.body()?.let {
                        val epgData = EpgDataWrapper.convertToEpgData(it)
                        // The cache merge runs before the emptiness check; with an empty list,
                        // mapToLocalData leaves the cache as it is.
                        mapToLocalData(epgData)
                        if (epgData.isNotEmpty()) {
                            RepoResult.Success(epgData)
                        } else {
                            RepoResult.Error(Exception("No EPG data found"))
                        }
                    } ?: RepoResult.Error(Exception("Response body is null"))
                } else {
                    RepoResult.Error(Exception("API request failed with code: ${response?.code()}"))
                }
                // The result is the same Success or Error shape as fetchEpgData, but the cache is
                // never consulted before the request.
                return  lstBody
            } catch (e: Exception) {
                return RepoResult.Error(Exception("Exception: ${e.message}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RepoResult.Error(Exception("Exception: ${e.message}"))
        }
    }

    private val _onCatchUpSelected = MutableLiveData<MediaItem>()
    var onCatchUpSelected: LiveData<MediaItem> = _onCatchUpSelected

    /**
     * A fresh CATCHUP item is posted on every click with no repeat check, and mMediaItem is not
     * replaced.
     */
    override fun onCatchUpClicked(program: Program, channelType: String?) {
        // Create a new MediaItem based on the provided program
        val mediaItem = MediaItem(program.idText, program).apply {
            // Set the type of the media item to CATCHUP
            type = MediaItem.TYPE.CATCHUP
        }

        // If a channel type is provided, set it on the currently selected media item
        channelType?.let {
            mMediaItem?.subType = it
        }

        // Notify that a catchup program has been selected
        _onCatchUpSelected.value = mediaItem
    }


    override fun onProgramClicked(program: Program, channelType: String?, nextLiveProgram: Program?) {
        // A second click on the program already selected is ignored; if either id is null, the
        // click always goes through.
        if (mMediaItem != null && mMediaItem!!.id != null && program.idText != null && mMediaItem!!.id == program.idText) {
            return
        }
        mMediaItem = MediaItem(program.idText, program).apply {
            // Next-program fields stay null when no following live program is given.
            nextProgramTitle = nextLiveProgram?.titleText
            nextProgramStartDuration = nextLiveProgram?.startTimeValue
            nextProgramEndDuration = nextLiveProgram?.endTime
        }

        val channel = program.channelValue
        val channelNumber = channel?.channelNumberValue
        // When the channel is null, Kotlin's toString() on null passes the text "null".
        mMediaItem?.setChannelNumber(channelNumber.toString())
        mMediaItem?.presentationType = channel?.presentationTypeValue
        // Live selections are typed CHANNEL, while catch-up selections use CATCHUP.
        mMediaItem?.setType(MediaItem.TYPE.CHANNEL)
        if (channelType != null) {
            mMediaItem?.subType = channelType
        }

        // Observers receive the same object that later clicks compare against.
        _onProgramSelected.value = mMediaItem
    }

    override fun updateBottomView(scrollY: Float, animate: Boolean) {
        // The scroll offset and animation flag are posted together, so observers always see a
        // matching pair.
        _updateBottomView.value = scrollY to animate
    }

    override fun updatePlayerEpgData() {
        // The value is always true, so each call works only as a signal to refresh the player's
        // EPG data.
        _updatePlayerEpgData.value = true
    }
}
