/*
 * Tracks which EPG program is live for the playing media and runs geo-restriction checks for it.
 * The caller feeds callUpdater with the current media time. callUpdater finds the channel whose
 * EPG matches the media guid, picks the program covering that time, reports no-content when none
 * matches, and passes the program to checkForGeoBlock. That method checks a geo-blocked current
 * program at once through callSmil and posts a Handler runnable that checks the next program at a
 * random moment before it starts. Results are written into the cached channel JSON by updateEpgDb
 * and reported through LiveDataListener; isGeoBlockEnabled, isRunnableInitiated and
 * isActiveApiCall stop repeat checks until the program changes.
 */
package com.syrabex.create.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.coroutines.AppDispatchers
import app.epg.EpgData
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.epg.manager.EpgDataManager
import com.syrabex.tvguide.model.ChannelResponse
import com.syrabex.tvguide.util.EpgDataWrapper
import com.google.gson.Gson
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.media.MediaContent

//Global variable so that the epg calls can be made in proper interval
const val DEFAULT_TIME_LIMIT = 5 * 60 * 1000

/**
 * liveDataListener receives fetched EPG lists, no-content events and geo-restricted programs.
 */
class LiveDataSyncing(
    var liveDataListener: LiveDataListener,
) {

    companion object {
        private const val TAG = "LiveDataSyncing"
    }

    /**
     * The program after the selected one; checkForGeoBlock sets it and the runnable reads it.
     */
    var nextProgram: EpgData.Program? = null

    /**
     * The channel EPG whose idValue equals the playing media's guid; it is looked up again on each
     * callUpdater call.
     */
    private var currentPlayedEpgData: EpgData? = null

    /**
     * The program covering the media time. While it is set and still in range, callUpdater skips
     * the search and returns null.
     */
    private var selectedProgram: EpgData.Program? = null

    /**
     * Kept after selectedProgram goes out of range, so the no-content check still has an end time
     * to compare with.
     */
    private var lastSelectedProgram: EpgData.Program? = null

    /**
     * Set once the current program is reported as restricted; it blocks checkForGeoBlock until the
     * program changes.
     */
    var isGeoBlockEnabled = false

    /**
     * True while a scheduled check is pending or in flight; it also blocks checkForGeoBlock.
     */
    var isRunnableInitiated = false

    private var cachedEpgData: List<EpgData>? = null

    /**
     * True while a check on the current program awaits its result, so no second call is made.
     */
    var isActiveApiCall = false

    /**
     * Bound to the constructing thread's looper, or to the main looper when that thread has none;
     * the runnable runs there.
     */
    private var geoRestrictionHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * Read once, at construction; it supplies geoBlockInterval, showNoContentError and
     * noContentErrorBuffer.
     */
    private var featureEpg = ContentfulUtil.getFeatureEpg()

    private val exceptionHandler = CoroutineExceptionHandler { _, error ->
        Log.e(TAG, "Error ${error.localizedMessage}")
    }

    /**
     * Reads nextProgram and currentPlayedEpgData when it fires, not when it was posted.
     */
    private val geoRestrictionRunnable = Runnable {
        if (nextProgram != null && currentPlayedEpgData != null) {
            callSmil(nextProgram!!, currentPlayedEpgData!!)
        }
    }

    // Schedules a geo restriction check at a random moment before the next program starts
    private fun checkAndUpdateGeoBlock(nextProgram: EpgData.Program, mediaItemTime: Long) {
        // Start of the check window. Example: a program starting at 1,000,000 ms with a 300,000 ms
        // interval gives 700,000.
        val minValue = nextProgram.startTimeValue - getGeoInterval()
        geoRestrictionHandler.removeCallbacks(geoRestrictionRunnable)
        // Posts only once the media time is inside the window. Example: at 800,000 the delay is
        // random in 0..200,000 ms, so the check lands before the start. Any earlier pending check
        // is cancelled either way.
        if (mediaItemTime >= minValue) {
            val maxValue = nextProgram.startTimeValue - mediaItemTime
            val randomTime = (0L..maxValue).random(Random)
            Log.e(TAG, "RandomTime:: $randomTime")
            isRunnableInitiated = true
            geoRestrictionHandler.postDelayed(geoRestrictionRunnable, randomTime)
        }
    }

    private fun callSmil(program: EpgData.Program, epgData: EpgData) {
        // The geo check runs inside the callback given to TokenRefreshHelper.init.
        TokenRefreshHelper().init(CreateApp.getInstance().applicationContext) {
            PlayerApi.getInstance(CreateApp.getInstance().applicationContext)
                .checkForGeoRestriction(
                    PlayerSize.Mode.BACKGROUND, false, program.catchUpUrl,
                    object : EpgGeoRestriction {
                        // Records "not restricted" in the cache on a background dispatcher. If
                        // this was the scheduled next program, it clears the flag so a later check
                        // can be scheduled.
                        override fun onMediaAvailable() {
                            isActiveApiCall = false
                            CoroutineScope(AppDispatchers.background).launch {
                                updateEpgDb(program, epgData, false)
                            }
                            if (program.idText == nextProgram?.idText) {
                                isRunnableInitiated = false
                            }
                        }

                        // The listener is told only if this program is still the selected one (see
                        // updatePlayerErrorAndSyncDb).
                        override fun onMediaGeoBlocked() {
                            updatePlayerErrorAndSyncDb(program, epgData)
                            if (program.idText == nextProgram?.idText) {
                                isRunnableInitiated = false
                            }
                        }
                    })
        }
    }

    private fun checkForGeoBlock(
        programMatched: EpgData.Program?,
        epgData: EpgData,
        mediaItemTime: Long,
    ) {
        // Returns early while a restriction is already reported or a scheduled check is pending.
        if (isGeoBlockEnabled || isRunnableInitiated) {
            return
        } else {
            // nextProgram is recomputed on each pass, and any previously posted check is
            // cancelled.
            nextProgram = epgData.getProgramAfter(programMatched)
            removeRunnable()

            Log.e(TAG, programMatched?.isGeoBlocked.toString())
            Log.e(TAG, programMatched?.idText.toString())
            Log.e(TAG, nextProgram?.idText.toString())
            Log.e(TAG, nextProgram?.isGeoBlocked.toString())

            // A program already marked restricted, for example from the cache, is reported without
            // a network call; otherwise one check starts.
            if (programMatched != null && programMatched.isGeoBlocked && !isActiveApiCall) {
                if (programMatched.isGeoRestricted) {
                    liveDataListener.onGeoRestricted(programMatched)
                    isGeoBlockEnabled = true
                } else {
                    isActiveApiCall = true
                    callSmil(programMatched, epgData)
                }
            }
            // Schedules a check only when the next program is geo blocked but not yet known to be
            // restricted.
            if (nextProgram != null && nextProgram!!.isGeoBlocked && nextProgram?.isGeoRestricted != true && nextProgram != null) {
                checkAndUpdateGeoBlock(nextProgram!!, mediaItemTime)
            }
        }
    }

    /**
     * The first cached channel's logoUrl holds the EPG list as JSON. With no cached channel the
     * result is empty.
     */
    private fun getEpgDataFromDb(): List<EpgData> {
        val channels = EpgDataManager.getCachedChannels(CreateApp.getInstance().applicationContext)
        channels?.firstOrNull()?.let {
            val epgData = Gson().fromJson(it.logoUrl, Array<EpgData>::class.java)
            return epgData.toList()
        }
        return emptyList()
    }

    /**
     * Used when the cache is empty. A null body sets cachedEpgData to null and skips the listener,
     * and a failed request is ignored.
     */
    private fun requestEpgProgramListForSplash(
        context: Context,
        mediaContentUtil: MediaContentUtil,
    ) {
        mediaContentUtil.getEpgChannel(context, object : Callback<ChannelResponse> {
            override fun onResponse(
                call: Call<ChannelResponse>,
                response: Response<ChannelResponse>,
            ) {
                val epgList: List<EpgData>? =
                    response.body()?.let { EpgDataWrapper.convertToEpgData(it) }
                epgList?.let {
                    EpgDataManager.cacheEpgData(
                        context, System.currentTimeMillis(), it
                    )
                }
                cachedEpgData = epgList
                epgList?.let {
                    liveDataListener.onDataFetchedFromEpg(it)
                }
            }

            override fun onFailure(call: Call<ChannelResponse>, t: Throwable) {
            }
        })
    }

    // Writes the program's geo restriction state back into the cached EPG data
    fun updateEpgDb(
        program: EpgData.Program,
        epgData: EpgData,
        isGeoRestricted: Boolean,
    ): EpgData.Program {
        // The passed program is changed in place, setting both flags to the same value.
        program.isGeoRestricted = isGeoRestricted
        program.isGeoBlocked = isGeoRestricted
        var programs: List<EpgData.Program>? = null
        val restrictedProgram = program.copy(
            isGeoRestricted = isGeoRestricted
        )
        val channels =
            EpgDataManager.getCachedChannels(CreateApp.getInstance().applicationContext)
        channels?.firstOrNull()?.let { cachedChannel ->
            val cachedList = try {
                val epgData = Gson().fromJson(cachedChannel.logoUrl, Array<EpgData>::class.java)
                epgData.toList()
            } catch (e: Exception) {
                emptyList<EpgData>()
            }
            // Swaps the program with a matching idText inside epgData, which is also changed in
            // place.
            programs = epgData.program?.map {
                if (it.idText == restrictedProgram.idText) restrictedProgram else it
            }
            epgData.program = programs
            // Replaces the channel with a matching idValue and keeps the others. It is stored
            // under the cache entry's original updatedAt.
            val updatedEpgList = cachedList.map {
                if (it.idValue == epgData.idValue) epgData else it
            }
            EpgDataManager.cacheEpgData(
                CreateApp.getInstance().applicationContext,
                cachedChannel.updatedAt,
                updatedEpgList
            )
        }
        return restrictedProgram
    }

    /**
     * Runs on a background dispatcher. The listener is called on main only if the program is still
     * selected; the pending check and the active-call flag are then cleared in every case.
     */
    fun updatePlayerErrorAndSyncDb(program: EpgData.Program, epgData: EpgData) {
        CoroutineScope(AppDispatchers.background).launch {
            val restrictedProgram = updateEpgDb(program, epgData, true)
            if (program.idText == selectedProgram?.idText) {
                withContext(AppDispatchers.main) {
                    liveDataListener.onGeoRestricted(restrictedProgram)
                    isGeoBlockEnabled = true
                }
            }
            removeRunnable()
            isActiveApiCall = false
        }
    }

    /**
     * geoBlockInterval is in seconds; for example, 120 becomes 120,000 ms. A value of 0 means the
     * 5-minute default.
     */
    private fun getGeoInterval(): Int {
        return if (featureEpg.geoBlockInterval == 0) 5 * 60 * 1000
        else featureEpg.geoBlockInterval * 1000
    }


    private fun removeRunnable() {
        geoRestrictionHandler.removeCallbacks(geoRestrictionRunnable)
        isRunnableInitiated = false
    }

    /**
     * Returns a title only when a program is newly chosen. It returns null when there is no data,
     * when the selected program is unchanged, or when a no-content case applies.
     */
    fun callUpdater(
        mediaItemTime: Long,
        fetchedData: List<EpgData>?,
        mMediaObj: MediaContent?,
    ): String? {
        var title: String? = null
        if (fetchedData == null) return null

        // An entry with a null idValue never matches.
        currentPlayedEpgData = fetchedData.find {
            it.idValue != null && it.idValue == mMediaObj?.getGuid()
        }

        if (selectedProgram != null) {
            val startTime = selectedProgram!!.startTimeValue
            val endTime = selectedProgram!!.endTime

            // Outside the program's time, all state is reset so the next program is found and
            // checked fresh. Inside it, only the geo check reruns.
            if (mediaItemTime > endTime || startTime > mediaItemTime) {
                removeRunnable()
                isActiveApiCall = false
                lastSelectedProgram = selectedProgram
                selectedProgram = null
                isGeoBlockEnabled = false
            } else {
                currentPlayedEpgData?.let {
                    checkForGeoBlock(selectedProgram, it, mediaItemTime)
                }
                return null
            }
        }

        // Both bounds are inclusive.
        val p = currentPlayedEpgData?.program?.find {
            it.startTimeValue <= mediaItemTime && mediaItemTime <= it.endTime
        }

        // Applies only to "forward" channels with the feature on. selectedProgram is null here, so
        // lastSelectedProgram supplies the end time. Example: end 1,000,000 with a 30,000 buffer
        // reports from 1,030,001; with no end time, the report is immediate.
        if ((p == null && currentPlayedEpgData?.currentProgram == null) &&
            currentPlayedEpgData?.presentationTypeValue == "forward" && featureEpg.showNoContentError
        ) {
            val programEndTime = (selectedProgram ?: lastSelectedProgram)?.endTime
            if (programEndTime != null) {
                if (programEndTime + featureEpg.noContentErrorBuffer < mediaItemTime) {
                    liveDataListener.onProgramEnded(mediaItemTime)
                }
            } else {
                liveDataListener.onProgramEnded(mediaItemTime)
            }
            return null
        }

        selectedProgram = p

        currentPlayedEpgData?.let {
            checkForGeoBlock(selectedProgram, it, mediaItemTime)
        }
        // A null program gives the title "Live Event".
        title = p?.titleText ?: "Live Event"
        return title
    }

    /**
     * A non-empty cache goes to the listener on the coroutine's own thread; otherwise a network
     * request is made. Errors are logged by exceptionHandler.
     */
    fun fetchEpgAndScheduleData() {
        GlobalScope.launch(exceptionHandler) {
            val context = CreateApp.getInstance().applicationContext!!
            val mediaContentUtil = MediaContentUtil(context)
            cachedEpgData = getEpgDataFromDb()
            if (cachedEpgData!!.isNotEmpty()) {
                liveDataListener.onDataFetchedFromEpg(cachedEpgData!!)
            } else requestEpgProgramListForSplash(context, mediaContentUtil)
        }
    }

    val epgData: EpgData?
        get() = this.currentPlayedEpgData

}
