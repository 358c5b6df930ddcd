/*
 * Loads media content for screens from the MPX API, the local user-list database and a response
 * cache, turns raw Asset objects into MediaItem view models, and hands the results to callbacks.
 * Most list loaders build a query map, set the shared sourceType field, look up CacheUtil by the
 * request URL, and on a miss go through TokenRefreshHelper and BaseRetrofit before ending in
 * mapMediaItems, which filters and maps the items or reports an empty list. Work done on
 * coroutines is posted to the main looper before the callbacks run. The companion object holds
 * account details read lazily from preferences, plus static helpers that need no instance.
 */
package com.syrabex.create.mvvm.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.models.PageConfig2
import com.syrabex.create.mvvm.Cache.CacheUtil
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.rest.BaseRetrofit
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.Subscription
import com.syrabex.create.mvvm.rest.models.mpx.rating.LikeResponse
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaItem.SOURCE_TYPE
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.view.Playlist
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.utils.Logger
import com.syrabex.create.utils.LoginUtils
import com.syrabex.tvguide.model.ChannelResponse
import com.google.gson.Gson
import app.media.MediaContent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TimeZone

/**
 * Acts as the ErrorButtonClickListener for the ErrorUtil it creates, so the buttons on error
 * popups raised from showErrorPopup come back to the two override methods near the end of the
 * class.
 */
@Suppress("TooManyFunctions")
class MediaContentUtil(private val mContext: Context) : ErrorButtonClickListener {

    /**
     * Created on first use by getErrorUtil and kept for the life of this instance, so the same
     * dialog helper is reused for showing and dismissing errors.
     */
    private var errorUtil: ErrorUtil? = null
    /**
     * Revenue feature config cached by getFeatureRevenue; stays null until a non-null value is
     * returned by ContentfulUtil.
     */
    private var featureRevenue: PageConfig2? = null
    /**
     * Shared by every loader. Each one overwrites it before its request, and the response
     * callbacks read it with !! when they fire, not when the request was made.
     */
    internal var sourceType: SOURCE_TYPE? = null
    val TAG = MediaContentUtil::class.java.simpleName
    /**
     * Starts true and controls whether displayContinueWatch follows its local result with a
     * network refresh through saveRecentlyWatched.
     */
    private var isApiRefreshNeeded: Boolean = true


    /**
     * Returns true when the asset's uid matches the id of any item in the ignore list, ignoring
     * case; a null list or items with null ids never match. Used by mapMediaItems to drop items
     * the screen already shows.
     */
    private fun contentInIgnoreList(content: Asset, ignoreMediaItems: ArrayList<MediaItem>?): Boolean {
        if (ignoreMediaItems != null) {
            val mediaId = content.uid
            for (item in ignoreMediaItems) {
                Logger.e("media content util mediaItem id: " + item.id + "  asset id : " + mediaId)
                if (item.id != null && item.id.equals(mediaId, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Lazy getter: only asks ContentfulUtil while the cached value is null, so a null result is
     * fetched again on the next call.
     */
    private fun getFeatureRevenue(): PageConfig2? {
        if (featureRevenue == null) {
            featureRevenue = ContentfulUtil.getFeatureRevenue()
        }
        return featureRevenue
    }


    /**
     * Fetches full media details with the isDownload flag and sends the result through
     * MediaDetailsCallback, which also receives this instance.
     */
    fun getDetails(mediaId: String?, mediaType: String?, listener: MediaDetailsApiCallback?, isDownload: Boolean) {
        BaseRetrofit.callRetrofit(
                MpxApi.getInstance(mContext).getMediaDetails(mediaId, mediaType, isDownload),
                MediaDetailsCallback(listener, this),
                mContext
        )
    }

    /**
     * Fetches one asset and, when the body is present, maps it to a MediaItem and asks LoginUtils
     * whether it can be played in the given context. A missing body or a network failure leads to
     * no further action.
     */
    fun getDetailAndPlayMedia(mediaId: String?, mediaType: String?, context: Context) {
        BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).getMediaDetail(mediaId, mediaType), object : BaseCallback<Asset> {

            override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
                if (response.body() != null) {
                    val logglyEvent = LogglyEvent().apply {
                        setLabel("getDetails")
                        setState(Loggly.LogglyLevel.DEBUG)
                        setRegion("General")
                    }
                    // Building details reads the request URL and response metadata; any exception
                    // is only logged to Logcat, and the debug event is still sent without details.
                    try {
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setCount(response.code()).setSubtitle(response.message()).setLabel(TAG))
                    } catch (ex: Exception) {
                        Log.e("MediaContentUtil-getDetails", "Error getting error response")
                    }
                    Loggly.logIfEnabled(logglyEvent)
                    val contents = ArrayList<Asset>()
                    contents.add(response.body()!!)
                    val filter = Filter()
                    filter.setContent(contents)
                    val mediaItem = getMediaItem(response.body())
                    LoginUtils().checkIsMediaPlayable(mediaItem!!, context)
                }
            }

            override fun onFailure(call: Call<Asset>, throwable: Throwable) {}
        }, context)
    }

    /**
     * The series request carries the current language code from LanguageHelper, and its result
     * goes to SeriesDetailsCallback along with this instance.
     */
    fun getSeriesDetails(seriesUid: String?, listener: SeriesDetailsApiCallback?) {
        MpxApi.getInstance(mContext)
                .getSeriesDetails(seriesUid, LanguageHelper.getLanguageCode(), SeriesDetailsCallback(listener, this))
    }

    /**
     * Reports one of three outcomes to the listener: available with a mapped MediaItem, failed
     * with the raw response, or failed with the throwable's message. A null id fails at once
     * without a request.
     */
    fun getDetail(mediaId: String?, mediaType: String?, listener: MediaDetailsApiCallback?) {
        if (mediaId == null) {
            listener?.onMediaDetailsFailed(null, "Media id is null")
            return
        }

        BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).getMediaDetail(mediaId, mediaType), object : BaseCallback<Asset> {
            override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
                if (response.body() != null) {
                    val logglyEvent = LogglyEvent().apply {
                        setLabel("getDetails")
                        setState(Loggly.LogglyLevel.DEBUG)
                        setRegion("General")
                    }
                    try {
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setCount(response.code()).setSubtitle(response.message()).setLabel(TAG))
                    } catch (ex: Exception) {
                        Log.e("MediaContentUtil-getDetails", "Error getting error response")
                    }
                    Loggly.logIfEnabled(logglyEvent)

                    val contents = ArrayList<Asset>()
                    contents.add(response.body()!!)
                    val filter = Filter()
                    filter.setContent(contents)
                    // An asset whose mapped id is null or empty counts as a failure and is
                    // reported with the raw response and an empty message. Otherwise a second
                    // MediaItem is mapped from the same body and delivered.
                    if (getMediaItem(response.body())?.id.isNullOrEmpty())
                        listener?.onMediaDetailsFailed(response.raw(), "")
                    else
                        listener?.onMediaDetailsAvailable(getMediaItem(response.body()))
                } else {
                    val logglyEvent = LogglyEvent().apply {
                        setCategory("apiErrors")
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(null)
                        setFallbackErrorCode(ErrorCodes.API_ERROR)
                    }
                    // Reading errorBody().string() consumes the error stream; if building the full
                    // details throws, a shorter set with only the message and TAG replaces it.
                    try {

                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setLabel(TAG).setCount(response.code()).setSubtitle(response.message()).setDescription(response.errorBody()?.string()))
                    } catch (ex: Exception) {
                        Log.e("MediaContentUtil-getDetails", "Error getting error response")
                        logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(response.message()).setLabel(TAG))
                    }
                    Loggly.logIfEnabled(logglyEvent)
                    listener?.onMediaDetailsFailed(response.raw(), null)
                }
            }

            // Network-level failure: there is no HTTP response, so only the URL and the
            // throwable's message are logged, and the listener gets a null raw response.
            override fun onFailure(call: Call<Asset>, throwable: Throwable) {

                val logglyEvent = LogglyEvent().apply {
                    setCategory("apiErrors")
                    setState(Loggly.LogglyLevel.ERROR)
                    setDataSource(null)
                    setRegion("General")
                    setLabel("getDetails")
                    setFallbackErrorCode(ErrorCodes.API_ERROR)
                }
                try {

                    logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setLabel(TAG).setSubtitle(throwable.message))
                } catch (ex: Exception) {
                    Log.e("MediaContentUtil", "Error getting error response")
                    logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(throwable.message).setLabel(TAG))
                }
                Loggly.logIfEnabled(logglyEvent)
                listener?.onMediaDetailsFailed(null, throwable.message)
            }
        }, mContext)
    }

    /**
     * Decides whether the user may play the media. Logged-out users get false at once. Logged-in
     * users get true for free items, and paid items go to the player API check. When logged in
     * with a null playerApi, no callback is made at all.
     */
    fun checkHasAccessToPlayMedia(mediaObj: MediaContent,
                                  isChannel: Boolean, isSportingEvent: Boolean,
                                  playerApi: PlayerApi?, format: String?,
                                  listener: MediaDetailsApiCallback) {
        if (CreateApp.isLoggedIn()) {
            if (playerApi != null) {
                if (!isItemFree(mediaObj)) {
                    // The access check sends the media URL, format, media id and series id, and
                    // CheckAccessCallback passes the isChannel and isSportingEvent flags back with
                    // its answer.
                    playerApi.checkAccess(mediaObj.mediaUrl,
                            format, mediaObj.mediaId,
                            mediaObj.seriesId, CheckAccessCallback(listener, isChannel, isSportingEvent))
                } else {
                    listener.onMediaAccessCheck(true, isChannel, isSportingEvent)
                }
            }
        } else {
            listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
        }
    }

    /**
     * An item counts as free unless the revenue config lists "tvod" or "svod" among its keywords.
     * With either keyword present, only a non-null item whose purchaseMode equals "free" in any
     * case is free. For example, keywords ["svod"] with purchaseMode "FREE" gives true, and with
     * "premium" gives false.
     */
    private fun isItemFree(mediaObj: MediaContent?): Boolean {

        if (getFeatureRevenue() != null && (getFeatureRevenue()!!.getKeywords() != null && getFeatureRevenue()!!.getKeywords()!!.contains("tvod")
                        || getFeatureRevenue()!!.getKeywords() != null && getFeatureRevenue()!!.getKeywords()!!.contains("svod"))) {

            return if (mediaObj != null) {

                "free".equals(mediaObj.purchaseMode, ignoreCase = true)
            } else {
                false
            }
        }
        return true
    }

    /**
     * Uses the tournament id as the game id when it is set and falls back to the series uid. For
     * example, tournamentId null and seriesUid "s1" sends "s1".
     */
    fun getProductList(metaData: MediaItem, context: Context?, listener: MediaDetailsApiCallback?) {
        val seriesUid = metaData.seriesUid
        val gameUid = if (metaData.tournamentId != null) metaData.tournamentId else seriesUid
        MpxApi.getInstance(context).getProducts(metaData.id, gameUid, metaData.categoryIdString, ProductListCallback(listener))
    }

    /**
     * The first context passed in is the one the ErrorUtil keeps; later calls reuse that instance
     * and ignore their context argument.
     */
    private fun getErrorUtil(context: Context): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(context, this)
        }
        return errorUtil!!
    }

    /**
     * Runs on the main thread. With local items it shows them at once and, when a refresh is
     * allowed, refreshes in the background with a null callback so the screen is not updated
     * twice. With no local items it first clears the list and then lets the refresh deliver its
     * result to the callback.
     */
    internal fun displayContinueWatch(pageComponentItemCallback: PageComponentItemCallback?,
                                      page: Int, size: Int, mediaItemList: ArrayList<MediaItem>,
                                      continueWatchItemList: List<ContinueWatchItem>) {
        Handler(Looper.getMainLooper()).post {
            if (mediaItemList.isNotEmpty()) {
                pageComponentItemCallback?.onMediaItemsAvailable(mediaItemList, mediaItemList.size)
                Log.e("DELETE CW", "Successcalled")
                if (isApiRefreshNeeded) {
                    saveRecentlyWatched(null, page, size)
                }
            } else {
                pageComponentItemCallback?.onMediaItemsAvailable(ArrayList(), null)
                if (isApiRefreshNeeded) {
                    saveRecentlyWatched(pageComponentItemCallback, page, size)
                }
            }
        }
    }

    /**
     * Requests the first page of 50 liked media after a token refresh; the response is mapped on a
     * coroutine through mapLikedItem and failures are ignored.
     */
    fun saveLikedItems() {
        TokenRefreshHelper().init(mContext) {
            BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).getLikedMedias(1, 50), saveLikedItemsCallback(this), mContext)
        }
    }

    /**
     * Synchronous call that returns the Response directly, so it must not run on the main thread.
     * The timing string is passed through as given.
     */
    fun fetchChannelData(timing: String, context: Context): retrofit2.Response<ChannelResponse> {
        val currentDate: Date = Date()
        val tz = TimeZone.getDefault()
        // TimeZone.getOffset gives the zone's current offset from UTC in milliseconds, including
        // daylight saving, and the sign is flipped before sending. For UTC+2 that is 7200000, sent
        // as "-7200000".
        val offset: Int = tz.getOffset(currentDate.time)
        return MpxApi.getInstance(context).getChannels("309639718595", timing, AppPreferences().getLanguage(), (-offset).toString())
    }

    /**
     * Same as fetchChannelData but limited to one channel id, which is passed ahead of the other
     * arguments; it is also synchronous.
     */
    fun fetchChannelDataById(channelId: String?, timing: String, context: Context): retrofit2.Response<ChannelResponse> {
        val currentDate: Date = Date()
        val tz = TimeZone.getDefault()
        val offset: Int = tz.getOffset(currentDate.time)
        return MpxApi.getInstance(context).getChannels(channelId, "309639718595", timing, AppPreferences().getLanguage(), (-offset).toString())
    }

    /**
     * With no callback, the window is sent to fetchChannelDataOnStart, which handles the result in
     * ChannelDataCallback. With a callback, the same request is made and the result goes to the
     * caller.
     */
    fun getEpgChannel(context: Context, callback: Callback<ChannelResponse>? = null) {
        val epg = ContentfulUtil.getFeatureEpg()
        val currentDate = LocalDateTime.now()
        // The window runs from now minus previousHours to now plus upNextHours in the
        // device zone, as epoch ms joined by "~". At 10:00 with 2 and 6 hours that is 08:00~16:00.
        val startEpoch = currentDate.minusHours(epg.previousHours.toLong()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val endEpoch = currentDate.plusHours(epg.upNextHours.toLong()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        if (callback == null) {
            fetchChannelDataOnStart(startEpoch.toString() + "~" + endEpoch.toString(), context)
        } else {
            val currentDate: Date = Date()
            val tz = TimeZone.getDefault()
            val offset: Int = tz.getOffset(currentDate.time)
            MpxApi.getInstance(context).getChannels("309639718595", startEpoch.toString() + "~" + endEpoch.toString(), AppPreferences().getLanguage(), (-offset).toString(), callback)
        }
    }

    /**
     * Thin pass-through; the caller's callback, which may be null, receives the fixture list for
     * the given id and season.
     */
    fun fetchSportsFixture(context: Context, id: String, seasonId: String, callBack: Callback<SportsInfo>?) {
        MpxApi.getInstance(context).getFixtureList(id, seasonId, callBack)
    }

    fun fetchCompetition(context: Context, callBack: Callback<SportsInfo>?) {
        MpxApi.getInstance(context).getCompetitionList(callBack)
    }

    fun fetchMatchPreview(context: Context, id: String, seasonId: String, matchId: String, callBack: Callback<SportsInfo>?) {
        MpxApi.getInstance(context).getMatchPreview(id, seasonId, matchId, callBack)
    }

    /**
     * Asynchronous variant used when no callback is given; it sends the same language and negated
     * zone offset as the other channel calls.
     */
    private fun fetchChannelDataOnStart(timing: String, context: Context) {
        val currentDate: Date = Date()
        val tz = TimeZone.getDefault()
        val offset: Int = tz.getOffset(currentDate.time)
        MpxApi.getInstance(context).getChannels("309639718595", timing, AppPreferences().getLanguage(), (-offset).toString(), ChannelDataCallback(context))
    }

    /**
     * Prefers the continue-watch row stored for this series in the local database and builds a
     * MediaItem from it. Only when no row exists, or the uid is null, does it ask the API for the
     * playback episode after a token refresh. The listener must be non-null when a local row is
     * found.
     */
    fun loadPlaybackEpisode(seriesUid: String?, listener: SeriesDetailsApiCallback?) {
        val continueWatchItem: ContinueWatchItem? = seriesUid?.let {
            UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext)
                    .ContinueWatchDao()
                    .getContinueWatchItemWithSeriesUid(it)
        }
        if (continueWatchItem != null) {
            val mediaItem = MediaItem(continueWatchItem.uid, continueWatchItem, true)
            listener!!.onSeriesPlaybackEpisodeAvailable(mediaItem)
        } else {
            TokenRefreshHelper().init(mContext) { token ->
                MpxApi.getInstance(mContext)
                        .loadPlaybackEpisode(token, seriesUid, LanguageHelper.getLanguageCode(), PlaybackEpisodeCallback(listener, this))
            }
        }
    }


    /**
     * Loads related items for a list. The page, size and origin are written into the caller's own
     * map when one is given, because the local variable refers to the same instance.
     */
    private fun getRelated(pageComponentItemCallback: PageComponentItemCallback?,
                           filterParams: MutableMap<String, String>?, source: String,
                           page: Int, size: Int, ignoreMediaItems: ArrayList<MediaItem>?) {
        var map = filterParams
        if (map == null) {
            map = HashMap()
        }
        map["page"] = page.toString()
        map["size"] = size.toString()
        if (source.isNotEmpty()) {
            map["origin"] = source
        }
        sourceType = SOURCE_TYPE.RELATED
        // A null call from getListItems ends the method silently; the callback is never told.
        val listing = MpxApi.getInstance(mContext).getListItems(map, sourceType) ?: return
        // The cache is keyed by the full request URL, so a hit skips the network and maps the
        // cached Filter as if it were a successful response, still applying the ignore list.
        val cache = CacheUtil().getCacheData(listing.request().url.toString(), sourceType, null)
        if (cache != null) {
            mapMediaItems(Response.success(cache.response), pageComponentItemCallback, ignoreMediaItems, sourceType!!)
        } else {
            BaseRetrofit.callRetrofit(listing, object : BaseCallback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, ignoreMediaItems, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, throwable: Throwable) {
                    val logglyEvent = LogglyEvent().apply {
                        setCategory("apiErrors")
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(null)
                        setFallbackErrorCode(ErrorCodes.API_ERROR)
                        setRegion("General")
                        setLabel("getRelated")
                    }
                    try {
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setSubtitle(throwable.message).setLabel(TAG))
                        Loggly.logIfEnabled(logglyEvent)
                    } catch (ex: Exception) {
                        logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(throwable.message).setLabel(TAG))
                    }
                    // On failure the callback still receives an empty list through mapMediaItems,
                    // but here the ignore list is not passed.
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }, mContext)
        }
    }

    /**
     * Loads a parameter-driven listing. Map handling matches getRelated, with two extra rules for
     * the filterBy and filter keys; on a cache miss it refreshes the token and then builds a new
     * call from the same map.
     */
    private fun getListingItems(pageComponentItemCallback: PageComponentItemCallback?,
                                filterParams: MutableMap<String, String>?, source: String,
                                page: Int, size: Int, ignoreMediaItems: ArrayList<MediaItem>?) {
        var map = filterParams
        if (map == null) {
            map = HashMap()
        }
        map["page"] = page.toString()
        map["size"] = size.toString()
        if (source.isNotEmpty()) {
            map["origin"] = source
        }
        // For filterBy "reel", in any case, the current time in milliseconds is added as timeStamp
        // each time the method runs.
        if (map["filterBy"]?.isNotEmpty() == true && map["filterBy"].equals("reel", ignoreCase = true)) {
            map["timeStamp"] = System.currentTimeMillis().toString()
        }
        // A filter value that is exactly the unfilled "{genre}" placeholder is removed, so the
        // request is sent without that key.
        if (map["filter"]?.isNotEmpty() == true && map["filter"].equals("{genre}")) {
            map.remove("filter")
        }
        sourceType = SOURCE_TYPE.LIST
        val listing = MpxApi.getInstance(mContext).getListItems(map, sourceType) ?: return
        val cache = CacheUtil().getCacheData(listing.request().url.toString(), sourceType, null)
        if (cache != null) {
            mapMediaItems(Response.success(cache.response), pageComponentItemCallback, ignoreMediaItems, sourceType!!)
        } else {
            TokenRefreshHelper().init(mContext) {
                BaseRetrofit.callRetrofit(
                        MpxApi.getInstance(mContext).getListItems(map, sourceType),
                        ListingItemsCallback(this, pageComponentItemCallback, ignoreMediaItems), mContext)
            }
        }
    }

    /**
     * Guests, and users with no identity provider, get an empty list with a total of 0 at once.
     * Others load on a GlobalScope coroutine through loadRecentlyWatched.
     */
    private fun getRecentlyWatched(
        pageComponentItemCallback: PageComponentItemCallback?,
        page: Int,
        size: Int
    ) {
        sourceType = SOURCE_TYPE.RECENTLY_WATCHED
        if ("guest".equals(AppPreferences().getIdentityProvider(), ignoreCase = true) || AppPreferences().getIdentityProvider() == null
        ) {
            pageComponentItemCallback?.onMediaItemsAvailable(ArrayList(), 0)
        } else {
            GlobalScope.launch {
                loadRecentlyWatched(
                    size,
                    this@MediaContentUtil,
                    pageComponentItemCallback,
                    page
                )
            }
        }
    }

    /**
     * Reads every favorite from the local database on a background coroutine, skips null rows, and
     * copies the stored fields into new MediaItems. The content GUID is taken only when the stored
     * asset is present, and the type only when it is non-null.
     */
    private fun getFavoriteItems(pageComponentItemCallback: PageComponentItemCallback?) {
        sourceType = SOURCE_TYPE.FAVORITE
        GlobalScope.launch {
            val favoriteMedia = ArrayList<MediaItem>()
            for (fav in UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).FavoriteItemDao().getAllFavoriteItems()) {
                if (fav == null) {
                    continue
                }
                val mediaItem = MediaItem(fav.uid)
                mediaItem.title = fav.title
                mediaItem.originalTitle = fav.originalTitle
                mediaItem.uid = fav.uid
                mediaItem.setLegacyAsset(fav.asset)
                mediaItem.images = fav.images
                mediaItem.seriesUid = fav.seriesUid
                mediaItem.availableOn = fav.availableOn
                mediaItem.availableTill = fav.availableTill
                mediaItem.displayTag = fav.displayTag
                if (fav.type != null) mediaItem.setType(fav.type)
                if (fav.asset != null)
                    mediaItem.contentGuid = fav.asset.contentGuid
                mediaItem.seasonUid = fav.seasonUid
                favoriteMedia.add(mediaItem)
            }
            // Switches to the main thread inside saveFavoritesDb before any callback runs.
            saveFavoritesDb(favoriteMedia, pageComponentItemCallback)
        }
    }

    /**
     * Hands the playlist and size to RecommendationUtil; the search query is passed whether or not
     * it is null.
     */
    private fun getRecommendedContent(playlist: Playlist, pageComponentItemCallback: PageComponentItemCallback?, size: Int) {
        RecommendationUtil().createRecombeeItem(playlist, size.toLong(), if (playlist.searchQuery == null) null else playlist.searchQuery, pageComponentItemCallback, null)
    }

    /**
     * With no URL params, only a logged-in user with a known user id gets recommendations, using
     * the rule through the cache or a token-refreshed call; otherwise an empty list is reported.
     * With params, the origin is added and the user-id variant is called with no cache or token
     * refresh.
     */
    private fun getRecommendedContentForUser(rule: String?,
                                             pageComponentItemCallback: PageComponentItemCallback?,
                                             urlParams: MutableMap<String, String>?,
                                             source: String, pageComponent: PageComponent?) {
        sourceType = SOURCE_TYPE.RECOMMENDED
        val userId = getUserId()
        var queryParams = urlParams
        if (queryParams == null) {
            queryParams = HashMap()
        }
        if (queryParams.isEmpty()) {
            if (userId == null) {
                mapMediaItems(null, pageComponentItemCallback, sourceType!!)
            } else {
                val listing = MpxApi.getInstance(mContext)
                        .getRecommendedItems(userId, rule) ?: return
                // Unlike the other loaders, this cache lookup also passes the page component.
                val cache = CacheUtil().getCacheData(listing.request().url.toString(), sourceType, pageComponent)
                if (cache != null) {
                    val response = Response.success(cache.response)
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                } else {
                    TokenRefreshHelper().init(mContext) {
                        BaseRetrofit.callRetrofit(listing, RecommendedContentCallback(this, pageComponentItemCallback), mContext)
                    }
                }
            }
        } else {
            if (source.isNotEmpty()) {
                queryParams["origin"] = source
            }
            BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).getRecommendedItemsWithUserId(queryParams), object : BaseCallback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    Log.e("recommendationnew", "2")
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, throwable: Throwable) {
                    val logglyEvent = LogglyEvent().apply {
                        setCategory("apiErrors")
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(null)
                        setFallbackErrorCode(ErrorCodes.API_ERROR)
                        setRegion("General")
                        setLabel("getRecommendedContentForUser")
                    }
                    try {
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setSubtitle(throwable.message).setLabel(TAG))
                    } catch (ex: Exception) {
                        Log.e("MediaContentUtil-getRecommendedItemsWithUserId", "Error getting error response")
                        logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(throwable.message).setLabel(TAG))
                    }
                    Loggly.logIfEnabled(logglyEvent)
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }, mContext)
        }
    }

    /**
     * A null search query becomes an empty string, and the result size comes from the search
     * feature's maxItems. A playlist source of "recommendation" goes to the recommender; any other
     * source calls the search API with the feature's filter tag.
     */
    private fun getSearch(playlist: Playlist, pageComponentItemCallback: PageComponentItemCallback?) {
        val searchKey = if (playlist.searchQuery == null) "" else playlist.searchQuery
        val size = ContentfulUtil.getFeatureSearch().maxItems
        if (playlist.source == "recommendation") {
            RecommendationUtil().createRecombeeItem(playlist, size.toLong(), searchKey, pageComponentItemCallback, null)
        } else {
            val filter = ContentfulUtil.getFeatureSearch().filterTag
            BaseRetrofit.callRetrofit(MpxApi.getInstance()
                    ?.getSearch(searchKey, filter, size, playlist.source), object : BaseCallback<Filter> {
                override fun onFailure(call: Call<Filter>, throwable: Throwable) {
                    // Both failure and response are tagged as SEARCH here instead of using the
                    // shared sourceType field.
                    mapMediaItems(null, pageComponentItemCallback, SOURCE_TYPE.SEARCH)
                }

                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, SOURCE_TYPE.SEARCH)
                }
            }, mContext)
        }
    }

    fun getGridListItems(playlist: Playlist, page: Int, size: Int,
                         pageComponentItemCallback: PageComponentItemCallback?,
                         pageComponent: PageComponent)
            : Boolean {
        var onComplete = false
        val identifier = playlist.identifier
        val identifierString = if (identifier == null) "" else identifier
        if (pageComponentItemCallback != null) {
            if (playlist.recommendationRule != null) {
                // The playlist's recommendationFilter is passed as the rule, and the URL params
                // are always null here, so the rule-based path in getRecommendedContentForUser is
                // taken.
                getRecommendedContentForUser(playlist.recommendationFilter, pageComponentItemCallback,
                        null, playlist.source, pageComponent)
            } else if ("other".equals(playlist.type, ignoreCase = true)) {
                // Static entries are capped at size. With 10 entries and size 4 the first 4 are
                // sent with a total of 4; with 3 entries and size 4 all 3 are sent with a total of
                // 3.
                var limit = size
                if (playlist.entries.size < limit) {
                    limit = playlist.entries.size
                }
                pageComponentItemCallback.onMediaItemsAvailable(if (playlist.entries.size < size) playlist.entries else playlist.entries.subList(0, limit),
                        if (playlist.entries == null) 0 else limit)
                onComplete = true
            } else if ("component_search" == pageComponent.identifierExt && playlist.type != null
                    && !playlist.type.equals("recommendation", ignoreCase = false)) {
                getSearch(playlist, pageComponentItemCallback)
            } else if ("feedId".equals(playlist.type, ignoreCase = true) && !identifierString.endsWith("undefined")) {
                val filter = identifierString.replace("filter://", "")
                getFilteredContent(filter, playlist.urlParams, playlist.source, page, size, pageComponentItemCallback, pageComponent)
                onComplete = true
            } else if (identifierString.contains("filter://") && !identifierString.endsWith("undefined")) {
                val filter = identifierString.replace("filter://", "").replace("filter://", "")
                getFilteredContent(filter, playlist.urlParams, playlist.source, page, size, pageComponentItemCallback, pageComponent)
                onComplete = true
            } else if (identifierString.startsWith("recently_watched")) {
                getRecentlyWatched(pageComponentItemCallback, page, size)
            } else if ("recommendation".equals(playlist.type, ignoreCase = true)) {
                getRecommendedContent(playlist, pageComponentItemCallback, size)
            } else if ("search".equals(playlist.type, ignoreCase = true)) {
                getSearch(playlist, pageComponentItemCallback)
            } else if ("listingParams".equals(playlist.type, ignoreCase = true)) {
                getListingItems(pageComponentItemCallback, playlist.urlParams, playlist.source, page, size, playlist.ignoreMediaItems)
                onComplete = true
            } else if ("favorites".equals(playlist.type, ignoreCase = true)) {
                getFavoriteItems(pageComponentItemCallback)
                onComplete = true
            } else if ("related".equals(playlist.type, ignoreCase = true)) {
                getChannelForRelated(playlist.data, playlist.ignoreMediaItems, pageComponentItemCallback)
            } else if ("related".equals(playlist.type, ignoreCase = true)) {
                getRelated(pageComponentItemCallback, playlist.urlParams, playlist.source, page, size, playlist.ignoreMediaItems)
                onComplete = true
            } else if ("recently_watched_component".equals(pageComponent.identifierExt, ignoreCase = true)) {
                getRecentlyWatched(pageComponentItemCallback, page, size)
                onComplete = true
            } else {
                pageComponentItemCallback.onMediaItemsAvailable(ArrayList(), null)
            }
        }
        return onComplete
    }

    /**
     * Waits FAVOURITE_LIST_API_DELAY, which is 10 seconds, on the main looper before
     * UserListHelper refreshes favorites and likes with the given callback.
     */
    private fun fetchFavouriteAndSaveToDB(pageComponentItemCallback: PageComponentItemCallback?) {
        Handler(Looper.getMainLooper()).postDelayed({
            UserListHelper
                    .init(CreateApp.getInstance().applicationContext)
                    .saveFavoritesAndLikeItems(pageComponentItemCallback)
        }, FAVOURITE_LIST_API_DELAY)
    }

    /**
     * Uses a plain Retrofit Callback through getChannel rather than BaseRetrofit. A successful
     * response applies the ignore list; a failure reports an empty list.
     */
    fun getChannelForRelated(channelId: String?, ignoreMediaItems: ArrayList<MediaItem>, pageComponentItemCallback: PageComponentItemCallback) {

        sourceType = SOURCE_TYPE.RELATED
        MpxApi.getInstance(mContext).getChannel(channelId, object : Callback<Filter> {
            override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                mapMediaItems(response, pageComponentItemCallback, ignoreMediaItems, sourceType!!)
            }

            override fun onFailure(call: Call<Filter>, t: Throwable) {
                mapMediaItems(null, pageComponentItemCallback, sourceType!!)
            }
        })
    }

    /**
     * Same map, cache and error handling as getRelated, but with the filter id endpoint, no ignore
     * list, and the page component included in the cache lookup.
     */
    private fun getFilteredContent(filterId: String, queryParams: MutableMap<String, String>?,
                                   source: String, page: Int, size: Int,
                                   pageComponentItemCallback: PageComponentItemCallback?,
                                   pageComponent: PageComponent?) {

        var filterParams = queryParams
        if (filterParams == null) {
            filterParams = HashMap()
        }
        filterParams["page"] = page.toString()
        filterParams["size"] = size.toString()
        if (source.isNotEmpty()) {
            filterParams["origin"] = source
        }
        sourceType = SOURCE_TYPE.FILTER_CONTENT

        val filter = MpxApi.getInstance(mContext).getFilterItems(filterId, filterParams) ?: return
        val cache = CacheUtil().getCacheData(filter.request().url.toString(), sourceType, pageComponent)
        if (cache != null) {
            mapMediaItems(Response.success(cache.response), pageComponentItemCallback, sourceType!!)
        } else {
            BaseRetrofit.callRetrofit(filter, object : BaseCallback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, throwable: Throwable) {
                    val logglyEvent = LogglyEvent().apply {
                        setCategory("apiErrors")
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(null)
                        setFallbackErrorCode(ErrorCodes.API_ERROR)
                        setRegion("General")
                        setLabel("getFilteredContent")
                    }
                    try {
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(call.request().url.toString()).setSubtitle(throwable.message).setLabel(TAG))
                    } catch (ex: Exception) {
                        Log.e("MediaContentUtil-getFilteredContent", "Error getting error response")
                        logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(throwable.message).setLabel(TAG))
                    }
                    Loggly.logIfEnabled(logglyEvent)

                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }, mContext)
        }
    }

    /**
     * Parses text like "a=1,b={user_id}" into a map. Pairs without "=" are skipped, and a value
     * holding "{user_id}" becomes the stored profile id only when getUserId is non-null; otherwise
     * that key is left out. Any exception returns null.
     */
    private fun getFilteredParams(params: String?): Map<String, String>? {
        if (params == null) {
            return null
        }
        try {
            val queryParams = params.split(",").toTypedArray()
            val queryParamsMap: MutableMap<String, String> = HashMap()

            for (mParam in queryParams) {
                val mVariables = mParam.split("=").toTypedArray()
                if (mVariables.size > 1) {
                    if (mVariables[1].contains("{user_id}")) {
                        if (getUserId() != null)
                            queryParamsMap[mVariables[0]] = AppPreferences().getProfileId()
                    } else {
                        queryParamsMap[mVariables[0]] = mVariables[1]
                    }
                }
            }
            return queryParamsMap

        } catch (exception: Exception) {
            return null
        }
    }

    /**
     * Guests, and users with no identity provider, get an empty list with a null total. When
     * offline, nothing is sent and the callback is never called. Otherwise the token is refreshed
     * first, and a missing access token still ends in an empty list through mapMediaItems.
     */
    fun saveRecentlyWatched(
        pageComponentItemCallback: PageComponentItemCallback?,
        page: Int,
        size: Int,
        shouldAddCallback: Boolean? = false
    ) {
        sourceType = SOURCE_TYPE.RECENTLY_WATCHED
        if ("guest".equals(AppPreferences().getIdentityProvider(), ignoreCase = true) || AppPreferences().getIdentityProvider() == null
        ) {
            pageComponentItemCallback?.onMediaItemsAvailable(ArrayList(), null)
        } else if (NetworkMonitor.isConnected()) {
            TokenRefreshHelper().init(mContext) {
                if (AppPreferences().getAccessToken() != null) {
                    BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).recentlyWatched, RecentlyWatchedCallback(pageComponentItemCallback, this), mContext)
                } else {
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }
        }
    }

    /**
     * Requests the first page of 50 favorites after a token refresh, and FavoriteItemsCallback
     * receives this instance so it can map the result.
     */
    fun saveFavoriteItems(pageComponentItemCallback: PageComponentItemCallback?, language: String?) {
        sourceType = SOURCE_TYPE.FAVORITE
        TokenRefreshHelper().init(mContext) {
            BaseRetrofit.callRetrofit(MpxApi.getInstance(mContext).getFavourites(1, 50), FavoriteItemsCallback(this, pageComponentItemCallback), mContext)
        }
    }

    /**
     * Moves mapping off the caller's thread onto a GlobalScope coroutine, passing this instance
     * along.
     */
    internal fun mapFavoriteItem(response: Response<out Filter?>?, pageComponentItemCallback: PageComponentItemCallback?) {
        GlobalScope.launch {
            mapFavoriteItems(response, pageComponentItemCallback, this@MediaContentUtil)
        }
    }

    /**
     * Acts only when an error code is present and the identity provider equals "guest" exactly.
     * Codes 7001 and 4010 log the user out first and show the error once logout succeeds. Codes
     * 7002 to 7005 show an error code straight away. Any other code is only logged as an API
     * error.
     */
    private fun showErrorPopup(errorCode: Int?, context: Context, response: okhttp3.Response?, errorBody: String?) {

        if (errorCode != null) {
            if ("guest" == AppPreferences().getIdentityProvider()) {
                if (errorCode == 7001) {
                    AppLogoutUtil(false, CreateApp.getInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                            getErrorUtil(context).showError(ErrorCodes.LOGIN_SESSION_EXPIRE.value)
                        }

                        override fun onLogoutFailed() {}
                    }).performLogout()
                    logtoLoggly("_user.login", Loggly.LogglyLevel.INFO, ErrorCodes.LOGIN_SESSION_EXPIRE, "Authentication")
                } else if (errorCode == 7002) {
                    getErrorUtil(context).showError(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value)
                    logtoLoggly("_user.login", Loggly.LogglyLevel.INFO, ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE, "Authentication")
                } else if (errorCode == 7003) {
                    getErrorUtil(context).showError(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value)
                    logtoLoggly("_user.profile", Loggly.LogglyLevel.ERROR, ErrorCodes.USER_ACCOUNT_CREATION_FAILED, "Authentication")
                } else if (errorCode == 7004) {
                    getErrorUtil(context).showError(ErrorCodes.USER_PROFILE_SAVING_FAILED.value)
                    logtoLoggly("_user.profile", Loggly.LogglyLevel.ERROR, ErrorCodes.USER_PROFILE_SAVING_FAILED, "Authentication")
                } else if (errorCode == 7005) {
                    getErrorUtil(context).showError(ErrorCodes.USER_LOGIN_FAILED.value)
                    logtoLoggly("_user.login", Loggly.LogglyLevel.INFO, ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE, "Authentication")
                } else if (errorCode == 4010) {
                    AppLogoutUtil(false, CreateApp.getInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                            getErrorUtil(context).showError(ErrorCodes.USER_LOGIN_FAILED.value)
                        }

                        override fun onLogoutFailed() {}
                    }).performLogout()
                    logtoLoggly("_user.login", Loggly.LogglyLevel.DEBUG, ErrorCodes.USER_LOGIN_FAILED, "Authentication")
                } else {
                    val logglyEvent = LogglyEvent().apply {
                        setCategory("apiErrors")
                        setState(Loggly.LogglyLevel.ERROR)
                        setDataSource(null)
                        setFallbackErrorCode(ErrorCodes.API_ERROR)
                        setRegion("General")
                    }
                    try {
                        // Every response field is read through a safe call. If building the
                        // details still throws, a reduced set with only the message and TAG is
                        // used.
                        logglyEvent.setDetails(LogglyEvent.Details2().setTitle(response?.request?.url.toString()).setSubtitle(response?.message).setCount(response?.code).setLabel(TAG).setDescription(errorBody))
                    } catch (ex: Exception) {
                        logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(response?.message).setLabel(TAG))
                    }
                    Loggly.logIfEnabled(logglyEvent)
                }
            }
        }
    }

    /**
     * Convenience overload with no ignore list.
     */
    internal fun mapMediaItems(
        response: Response<out Filter?>?,
        pageComponentItemCallback: PageComponentItemCallback?,
        sourceType: SOURCE_TYPE
    ) {
        mapMediaItems(response, pageComponentItemCallback, null, sourceType)
    }

    /**
     * Delivers exactly one result to the callback. When the body has content, the non-null assets
     * that are not in the ignore list are mapped. An error body leads to an error popup, a log
     * event and an empty list. Any other case also gives an empty list with a null total.
     */
    internal fun mapMediaItems(
        response: Response<out Filter?>?,
        pageComponentItemCallback: PageComponentItemCallback?,
        ignoreMediaItems: ArrayList<MediaItem>?,
        sourceType: SOURCE_TYPE
    ) {
        var isError = false
        if (response != null && response.body()?.content != null) {
            val mMediaItems: MutableList<MediaItem> = ArrayList()
            for (asset in response.body()!!.content) {
                if (null != asset && !contentInIgnoreList(asset, ignoreMediaItems)) {
                    val mediaItem = getMediaItem(asset)
                    // Every item carries the response's totalElements as its episodeCount, and the
                    // source tag is the argument, not the shared field.
                    mediaItem?.episodeCount = response.body()!!.totalElements
                    mediaItem?.sourceType = sourceType
                    mediaItem?.let { mMediaItems.add(it) }

                }
            }

            if (response.body() != null) {
                val filter = response.body()
                // A zero total with mapped items is replaced by the item count, so 3 items with
                // totalElements 0 report 3. Items dropped by the ignore list still count in a
                // non-zero total.
                if (filter != null && filter.totalElements == 0 && mMediaItems.size > 0) {
                    response.body()!!.totalElements = mMediaItems.size
                }
            }
            pageComponentItemCallback?.onMediaItemsAvailable(mMediaItems, response.body()!!.totalElements)
            return
        }
        if (response?.errorBody() != null) {
            isError = true
            val logglyEvent = LogglyEvent().apply {
                setCategory("apiErrors")
                setState(Loggly.LogglyLevel.ERROR)
                setDataSource(null)
                setLabel("")
                setFallbackErrorCode(ErrorCodes.API_ERROR)
                setRegion("General")
            }
            try {

                // The error stream can be read only once, so the string is kept and reused. When
                // it is empty and Gson parses nothing, the raw response text is used instead.
                var errorString = response.errorBody()?.string() ?: ""
                val errorResponse = Gson().fromJson(errorString, ErrorResponse::class.java)
                if (errorResponse == null && errorString.isEmpty()) {
                    errorString = response.raw().toString()
                }
                // The popup is posted to the main looper because this can run on a background
                // thread.
                Handler(Looper.getMainLooper()).post {
                    showErrorPopup(errorResponse?.errorCode, mContext, response.raw(), errorString)
                }

                logglyEvent.setDetails(LogglyEvent.Details2().setTitle(response.raw().request.url.toString()).setLabel(TAG).setCount(response.code()).setSubtitle(response.message()).setCount(response.code()).setDescription(errorString))
                // When the body did not parse, the !! throws, and the catch replaces the details
                // just set with the reduced set.
                logglyEvent.setDuration(errorResponse!!.errorCode)
            } catch (ex: Exception) {
                logglyEvent.setDetails(LogglyEvent.Details2().setSubtitle(response.message()).setLabel(TAG))
            }
            Loggly.logIfEnabled(logglyEvent)
            pageComponentItemCallback?.onMediaItemsAvailable(ArrayList(), null)
        }

        if (!isError) {
            pageComponentItemCallback?.onMediaItemsAvailable(ArrayList(), null)
        }
    }

    /**
     * Only posts the mapping to the main thread, using the sourceType field as it is when the post
     * runs.
     */
    internal suspend fun saveRecentlyWatchDb(
        response: Response<out Filter?>?,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        Handler(Looper.getMainLooper()).post {
            mapMediaItems(response, pageComponentItemCallback, sourceType!!)
        }

    }

    /**
     * Posts to the main thread. Non-empty local favorites are shown at once and the delayed
     * refresh runs without a callback. With none, the callback is passed to the refresh so that it
     * receives the fetched result.
     */
    private fun saveFavoritesDb(
        items: ArrayList<MediaItem>,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        Handler(Looper.getMainLooper()).post {
            if (items.size > 0) {
                pageComponentItemCallback?.onMediaItemsAvailable(items, items.size)
                fetchFavouriteAndSaveToDB(null)
            } else {
                fetchFavouriteAndSaveToDB(pageComponentItemCallback)
            }

        }

    }

    /**
     * The primary button opens the login screen for login-failure, login-page and session-expiry
     * errors; every error type closes the dialog.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) ||
                errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) ||
                errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true)) {
            mContext.startActivity(Intent(mContext, TrustedAuthLoginActivity::class.java))
        }
        getErrorUtil(mContext).dismiss()
    }

    /**
     * The secondary button opens the login screen only for the unsupported subscription type; the
     * dialog is closed in every case.
     */
    override fun onSecondaryOuterClickListener(errorType: String) {
        if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            mContext.startActivity(Intent(mContext, TrustedAuthLoginActivity::class.java))
        }
        getErrorUtil(mContext).dismiss()
    }

    fun setApiRefreshNeeded(apiRefreshNeeded: Boolean) {
        isApiRefreshNeeded = apiRefreshNeeded
    }

    fun isApiRefreshNeeded(): Boolean {
        return isApiRefreshNeeded
    }

    /**
     * Builds an event from the message, level, error code and module, without request details, and
     * logs it if logging is enabled.
     */
    private fun logtoLoggly(messege: String, level: Loggly.LogglyLevel, errortype: ErrorCodes, module: String) {

        val logglyEvent = LogglyEvent().apply {
            setQuality(messege)
            setState(level)
            setFallbackErrorCode(errortype)
            setRegion(module)
        }
        Loggly.logIfEnabled(logglyEvent)

    }

    internal fun mapLikedItem(response: Response<out LikeResponse?>?) {
        GlobalScope.launch {
            mapLikedItems(response)
        }
    }

    /**
     * Takes the instance explicitly because, inside the anonymous object, this refers to the
     * callback. Failures are ignored.
     */
    private fun saveLikedItemsCallback(util: MediaContentUtil): BaseCallback<LikeResponse> {
        return object : BaseCallback<LikeResponse> {
            override fun onResponse(call: Call<LikeResponse>, response: Response<LikeResponse>) {
                util.mapLikedItem(response)
            }

            override fun onFailure(call: Call<LikeResponse>, throwable: Throwable) {}
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the background favorites refresh in
         * fetchFavouriteAndSaveToDB.
         */
        private const val FAVOURITE_LIST_API_DELAY: Long = 10000
        private val preferencesHelper = AppPreferences()

        // Loaded lazily from the preferences on first access
        private var accountDetailsResponse: AccountDetailsResponse? = null
            get() {
                if (field == null) {
                    field = preferencesHelper.getAccountDetails()
                }
                return field
            }

        /**
         * The next read loads the details from preferences again, so call this after the stored
         * account changes.
         */
        fun clearAccountDetailsResponse() {
            accountDetailsResponse = null
        }

        fun getAccountId(): String? {
            return accountDetailsResponse?.id
        }

        fun getCustomerType(): String? {
            return accountDetailsResponse?.subscription?.customerType
        }

        /**
         * Prefers the original title, then the title, and returns an empty string when both are
         * null.
         */
        fun getEnglishTitle(mediaObj: MediaContent): String {
            return if (mediaObj.originalTitle != null) {
                mediaObj.originalTitle
            } else if (mediaObj.title != null) {
                mediaObj.title
            } else {
                ""
            }
        }

        fun getLogglyUserType(): String {
            val userType = AppPreferences().getUserType()
            // When logged in, any user type that is neither null nor empty is lowercased; otherwise
            // "guest" is returned.
            return if (CreateApp.isLoggedIn() && !userType.isNullOrEmpty()) {
                userType!!.lowercase()
            } else {
                "Guest".lowercase()
            }
        }

        /**
         * Copies the asset into a new MediaItem, or returns null for a null asset. Images and
         * logos are wrapped through ImageWrapper, ratings and languages come from
         * MediaWrapDisplayUtil, and the release year and episode number become strings only when
         * present.
         */
        fun getMediaItem(asset: Asset?): MediaItem? {
            return if (asset != null) {
                val item = MediaItem(asset.uid)
                item.setContentProviders(asset.contentProviders)
                item.title = asset.title
                item.competitionName = asset.competitionName
                item.originalTitle = asset.originalTitle
                item.episodeTitle = asset.episodeOriginalTitle
                item.episodeOriginalTitle = asset.episodeOriginalTitle
                item.uid = asset.uid
                item.parentAssetId = asset.parentAssetId
                item.parentAssetType = asset.parentAssetType
                item.reels = asset.reels
                item.sport = asset.sport
                item.displayTag = asset.displayTag
                item.subTitle = asset.subTitle
                item.origin = asset.origin
                item.setDisplayTitle(asset.displayTitle)
                item.setSeriesTitle(asset.seriesTitle)
                item.setLegacyAsset(asset)
                item.setStage(asset.stage)
                item.description = asset.description
                item.mediaUrl = asset.smilUrl
                item.sports = asset.sports
                item.images = ImageWrapper.getImages(asset.images)
                item.logos = ImageWrapper.getImages(asset.logos)
                item.releaseYear = if (asset.releaseYear != null) asset.releaseYear.toString() else null
                item.supportedCountries = asset.supportedCountries
                item.contentRating = MediaWrapDisplayUtil.getContentRating(asset)
                item.originalLanguages = MediaWrapDisplayUtil.getOriginalLanguages(asset)
                item.audioLanguages = MediaWrapDisplayUtil.getAudioLanguages(asset)
                item.subtitleLanguages = MediaWrapDisplayUtil.getSubtitleLanguages(asset)
                item.setCast(MediaWrapDisplayUtil.getCast(asset))
                item.setDirectors(MediaWrapDisplayUtil.getDirectors(asset))
                item.genre = asset.genres
                item.countries = MediaWrapDisplayUtil.getCountry(asset)
                item.countryOfOrigin = MediaWrapDisplayUtil.getCountryOfOrigin(asset)
                item.parentalControl = MediaWrapDisplayUtil.getContentRating(asset)
                item.parentalControlList = MediaWrapDisplayUtil.getParentalControlList(asset)
                item.isCcAvailable = asset.isCcAvailable
                item.availableTill = asset.availableTill
                item.isDownloadable = asset.isDownloadable
                item.episodeNumber = if (asset.episodeNumber != null) asset.episodeNumber?.toString() else null
                item.seasonNumber = asset.seasonNumber
                item.duration = asset.duration
                item.displayDuration = asset.displayDuration
                item.progress = asset.progress
                item.trailers = asset.trailers
                item.seriesUid = asset.seriesUid
                item.seasons = asset.seasons
                item.categoryId = asset.categoryId
                // Assets with no type default to MOVIE, so callers always get a type set.
                if (asset.type != null) {
                    item.setType(asset.type)
                } else {
                    item.type = MediaItem.TYPE.MOVIE
                }
                item.subTitle = asset.subTitle
                item.date = asset.date
                item.association = asset.association
                item.setBroadcastStartDate(asset.broadcastStartTime)
                item.tournamentId = asset.tournamentId
                item.tournament = asset.tournament
                item.sourceType = asset.sourceType
                item.availableDays = asset.availableDays
                item.downloadUrl = asset.downloadUrl
                item.purchaseMode = asset.purchaseMode
                item.contentGuid = asset.contentGuid
                item.pid = asset.pid
                item.mediaGuid = asset.mediaGuid
                item.contentOfferId = asset.contentOfferId
                item.seasonUid = asset.seasonUid
                item.recommId = asset.recommendId
                item.maxQualityAvailable = asset.maxQualityAvailable
                item.studios = asset.studio
                item.availableOn = asset.availableOn
                item.startDate = asset.startDate
                item.endDate = asset.endDate
                item.entryPoint = asset.entryPoint
                item.searchMode = asset.searchMode
                item.searchKey = asset.searchKey
                item.startDate = asset.startDate
                item.endDate = asset.endDate
                item.seasonsCount = asset.seasonsCount
                item.isFreeContentAvailable = asset.isFreeContentAvailable
                item.startOfIntro = asset.startOfIntro
                item.startOfCredits = asset.startOfCredits
                item.startOfRecap = asset.startOfRecap
                item.endOfIntro = asset.endOfIntro
                item.endOfRecap = asset.endOfRecap
                item
            } else null
        }

        fun getSubscription(): Subscription? {
            return accountDetailsResponse?.subscription
        }

        fun getSubscriptionType(): String? {
            return accountDetailsResponse?.subscription?.subscriptionType
        }

        /**
         * Returns null for logged-out users even when account details are still cached.
         */
        fun getUserId(): String? {
            val details: AccountDetailsResponse? = accountDetailsResponse
            return if (CreateApp.isLoggedIn() && details != null) {
                details.userId
            } else {
                null
            }
        }

        /**
         * Builds a label like "AN.3.1(45)" from versionName 3.1 and long version code 45; returns
         * null when the package cannot be found.
         */
        fun getVersionNumber(): String? {
            return try {
                val pInfo: PackageInfo = CreateApp.getInstance().packageManager.getPackageInfo(CreateApp.getInstance().packageName, 0)
                "AN." + pInfo.versionName + "(" + pInfo.longVersionCode + ")"
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
                null
            }
        }
    }
}
