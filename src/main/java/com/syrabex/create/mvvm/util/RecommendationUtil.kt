/*
 * Turns a playlist's parameter string into a Recombee request, runs it on a shared RecombeeClient,
 * and converts each returned recommendation into an Asset and a MediaItem for the page or search
 * callbacks. createRecombeeItem is the entry point. It first calls getUrlParams to fill the
 * instance fields, then the parsed request kind chooses between item recommendations and search,
 * run asynchronously through recommendationAPI or recommendationSearchAPI. The fields persist on
 * the instance between calls, so a call with a null playlist reuses whatever an earlier call
 * parsed. Parse and API failures are logged to Loggly and answered with null results and size 0. A
 * missing database id or profile id ends the call with no callback at all.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.helpers.ProgramInfo
import com.recombee.apiclientkotlin.bindings.Recommendation
import android.os.Handler
import android.os.Looper
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyEvent
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.interfaces.SearchHelperCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Playlist
import com.google.gson.reflect.TypeToken
import com.recombee.apiclientkotlin.RecombeeClient
import com.recombee.apiclientkotlin.bindings.RecommendationResponse
import com.recombee.apiclientkotlin.bindings.SearchResponse
import com.recombee.apiclientkotlin.exceptions.ApiException
import com.recombee.apiclientkotlin.requests.Batch
import com.recombee.apiclientkotlin.requests.RecommendItemsToItem
import com.recombee.apiclientkotlin.requests.RecommendItemsToUser
import com.recombee.apiclientkotlin.requests.Request
import com.recombee.apiclientkotlin.requests.SearchItems
import com.recombee.apiclientkotlin.util.Region
import java.util.Locale

// Value for the current Recombee language, falling back to en_us
fun Recommendation.getValueByLanguage(key: String): String? {
    // The language from ProgramInfo is lowercased and appended to the key. With language FR_FR the
    // key title_ reads values["title_fr_fr"], and only if that entry is absent or null does it
    // read title_en_us.
    val language = values[key + ProgramInfo().loadRecombeeLanguage().lowercase()] ?: values[key + "en_us"]
    return language?.toString()
}

// Value for the current Recombee location
fun Recommendation.getValueByRegion(key: String): String? {
   // Unlike the language lookup there is no fallback: a missing region-suffixed key yields null.
   val location = values[key + ProgramInfo().loadRecombeeLocation().lowercase()]
   return location?.toString()
}

class RecommendationUtil {
    /**
     * These fields are filled by getUrlParams and read by createRecombeeItem. They are never
     * reset, so values from an earlier playlist stay in place until a later one overwrites them.
     */
    private var databaseId: String? = null
    var profileId: String? = null
    var filter: String? = null
    private var itemId: String? = null
    private var scenario: String? = null

    /**
     * Must be assigned before recommendationAPI runs, as createRecombeeItem does in its
     * ItemsToUser and ItemsToItem branches. Reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var request: Request<RecommendationResponse>
    private lateinit var searchRequest: Request<SearchResponse>
    var count: Int = 10
    private var recommendationFilter: String? = null
    private var region: String? = null
    private val TAG = "RecommendationUtil"
    /**
     * Builds one Asset from the recommendation's values and appends its MediaItem to mediaItems.
     * When mAssets is given, the Asset itself is appended too: the search path passes a list for
     * suggestions, the recommendation path passes null.
     */
    private fun convertRecommendationObjectToMediaItem(
        recommendId: String?,
        mediaItems: ArrayList<MediaItem>,
        mAssets: ArrayList<Asset>?,
        recommendationObject: Recommendation
    ) {
        val asset = Asset()
        asset.recommendId = recommendId
        try {
            (recommendationObject.getValueByRegion("available_on_")?.toDouble()
                ?.toLong()).also { asset.availableOn = it!! }
        } catch (e: Exception) {
            // nothing to do here
        }

        try {
            (recommendationObject.getValueByRegion("available_till_")?.toDouble()
                ?.toLong()).also { asset.availableTill = it!! }
        } catch (e: Exception) {
            // nothing to do here
        }

        asset.displayTag =
            recommendationObject.getValueByRegion("display_tag_")?.toString()
        // values[...] returns Any?, and toString on null gives the text "null", so a missing uid
        // becomes that string rather than null.
        asset.uid = recommendationObject.values["uid"].toString()
        asset.contentGuid = recommendationObject.values["uid"].toString()
        asset.searchMode = "movie"

        asset.description =
            recommendationObject.getValueByLanguage("description_")?.toString()
        asset.title = recommendationObject.getValueByLanguage("title_")?.toString()
        asset.type = recommendationObject.values["type"].toString()
        // Only numeric values are used; a missing or non-number value gives 0.
        asset.startDate =
            (recommendationObject.values["start_date"] as? Number)?.toLong()
                ?: 0L
        asset.endDate =
            (recommendationObject.values["end_date"] as? Number)?.toLong()
                ?: 0L

        // This replaces the region-suffixed display tag set above, so the plain display_tag value
        // is the one kept, or "null" when it is absent.
        asset.displayTag = recommendationObject.values["display_tag"].toString()
        // Every asset gets a single landscape image with a fixed 640x360 size, its URL taken from
        // the language lookup.
        val image = Image().apply {
            url = recommendationObject.getValueByLanguage(
                "default_image_landscape_"
            )?.toString()
            height = 360
            width = 640
        }
        asset.images = ArrayList<Image>().apply {
            add(image)
        }

        // getMediaItem's result is asserted non-null, so a null result throws instead of being
        // skipped.
        mediaItems.add(MediaContentUtil.getMediaItem(asset)!!)

        mAssets?.add(asset)
    }

    /**
     * Maps the region text to a client region. ApSe, CaEast and us-west select their matching
     * regions, while eu-west, null or any other text falls to EuWest. For example "us-west"
     * returns UsWest but "US-WEST" returns EuWest, because the comparisons are case-sensitive.
     */
    private fun getRecombeeRegion(region: String?): Region {
        var regionRecombee = Region.EuWest
        if (region == null || region != "eu-west") {
            if (region != null && region == "ApSe") {
                regionRecombee = Region.ApSe
            } else if (region != null && region == "CaEast") {
                regionRecombee = Region.CaEast
            } else if (region != null && region == "us-west") {
                regionRecombee = Region.UsWest
            }
        }
        return regionRecombee
    }

    /**
     * Parses text such as "databaseId=abc&scenario=home-{region},userId=x". Commas and ampersands
     * both separate pairs, each pair is split on =, and pairs without a value are skipped. Keys
     * are matched with contains and the first matching branch wins. Only the text between the
     * first and second = becomes the value.
     */
    private fun getUrlParams(playlist: Playlist) {
        val paramList = playlist.params?.split(",")?.dropLastWhile { it.isEmpty() }
        paramList?.let {
            for (params in it) {
                val paramsArray = params.split("&").dropLastWhile { it.isEmpty() }
                paramsArray.let {
                    for (singleParam in it) {
                        val singleParamArray =
                            singleParam.split("=").dropLastWhile { it.isEmpty() }
                        if (singleParamArray.size > 1) {
                            if (singleParamArray[0].contains("userId")) {
                                // The userId value itself is ignored. The profile comes from
                                // preferences, preferring recommendationUserId over profileId.
                                profileId = (AppPreferences().recommendationUserId
                                    ?: AppPreferences().profileId)
                            } else if (singleParamArray[0].contains("scenario")) {
                                // The {region} placeholder is replaced ignoring case here, but
                                // case-sensitively in filters.
                                scenario = singleParamArray[1].replace(
                                    "{region}",
                                    AppPreferences().loadRecombeeLocation(),
                                    true
                                )
                            } else if (singleParamArray[0].contains("filters")) {
                                filter = singleParamArray[1].replace(
                                    "{region}",
                                    AppPreferences().loadRecombeeLocation()
                                )
                                // The time is captured in milliseconds when the playlist is
                                // parsed, not when the request later runs.
                                filter =
                                    filter?.replace("{current_time}", System.currentTimeMillis().toString())
                                // {country} becomes the location uppercased and wrapped in double
                                // quotes, so a location xy becomes "XY".
                                filter = filter?.replace("{country}","\""+ AppPreferences().loadRecombeeLocation().uppercase(Locale.ROOT)+"\"")
                            } else if (singleParamArray[0].contains("databaseId")) {
                                databaseId = singleParamArray[1]
                            } else if (singleParamArray[0].contains("itemId")) {
                                itemId = singleParamArray[1]
                            } else if (singleParamArray[0].contains("region")) {
                                region = singleParamArray[1]
                            } else if (singleParamArray[0].contains("recommendation_filter")) {
                                recommendationFilter = singleParamArray[1]
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the prepared request asynchronously. On success the body is parsed as a batch response
     * when the request is a Batch, otherwise as JSON through the client's Gson, and each
     * recommendation is converted. The callback is called directly from the client's success
     * handler, not posted to the main thread, with size passed through as an Int.
     */
    private fun recommendationAPI(
        pageComponentItemCallback: PageComponentItemCallback,
        client: RecombeeClient,
        size: Long
    ) {
        client.executeRequest(request, { resp ->
            try {
                val recommendations: RecommendationResponse = when (request) {
                    is Batch -> client.parseBatchResponse(request as Batch, resp) as RecommendationResponse
                    else -> {
                        val type =
                            object : TypeToken<RecommendationResponse?>() {}.type
                        client.gson!!.fromJson(resp, type)
                    }
                }
                val mediaItems = ArrayList<MediaItem>()
                recommendations.recomms?.forEach {
                    convertRecommendationObjectToMediaItem(
                        recommendations.recommId,
                        mediaItems,
                        null,
                        it
                    )
                }

                pageComponentItemCallback.onMediaItemsAvailable(mediaItems, size.toInt())
            } catch (e: ApiException) {
                val event = LogglyEvent()
                event.category = "apiErrors"
                event.state = Loggly.LogglyLevel.ERROR
                event.dataSource = null
                event.fallbackErrorCode = ErrorCodes.API_ERROR
                event.region = "General"
                event.label = "recommendationApiFailure"
                // Building the details can itself throw. In that case the fallback keeps the label
                // and records the second error's message instead.
                try {
                    event.details =
                        LogglyEvent.Details2().setLabel(TAG).setSubtitle(e.message)
                } catch (ex: Exception) {
                    event.details =
                        LogglyEvent.Details2().setLabel(TAG)
                            .setSubtitle("error: " + ex.message)
                }
                Loggly.logIfEnabled(event)
                pageComponentItemCallback.onMediaItemsAvailable(null, 0)
            }
        },
            { ex: ApiException ->
                val event = LogglyEvent()
                // Request-level failures reported by the client take this path and produce the
                // same event and the same null, 0 callback as a parsing failure.
                event.category = "apiErrors"
                event.state = Loggly.LogglyLevel.ERROR
                event.dataSource = null
                event.fallbackErrorCode = ErrorCodes.API_ERROR
                event.region = "General"
                event.label = "recommendationApiFailure"
                try {
                    event.details =
                        LogglyEvent.Details2().setLabel(TAG).setSubtitle(ex.message)
                } catch (ee: Exception) {
                    event.details =
                        LogglyEvent.Details2().setLabel(TAG)
                            .setSubtitle("error: " + ee.message)
                }
                Loggly.logIfEnabled(event)
                pageComponentItemCallback.onMediaItemsAvailable(null, 0)
            })
    }

    /**
     * Same flow as recommendationAPI but for searchRequest. It also collects the Assets so the
     * search helper gets suggestions alongside the media items, and both callbacks are optional.
     */
    private fun recommendationSearchAPI(
        pageComponentItemCallback: PageComponentItemCallback?,
        client: RecombeeClient,
        size: Long,
        query: String?,
        mSearchHelperCallback: SearchHelperCallback?
    ) {
        client.executeRequest(searchRequest, { resp ->
            try {
                val searchResponse: SearchResponse = when (searchRequest) {
                    is Batch -> client.parseBatchResponse(searchRequest as Batch, resp) as SearchResponse
                    else -> {
                        val type =
                            object : TypeToken<SearchResponse?>() {}.type
                        client.gson!!.fromJson(resp, type)
                    }
                }
                val mediaItems = ArrayList<MediaItem>()
                val mAssets = ArrayList<Asset>()
                searchResponse.recomms?.forEach {
                    convertRecommendationObjectToMediaItem(
                        searchResponse.recommId,
                        mediaItems,
                        mAssets,
                        it
                    )
                }
                // Results are posted to the main looper so both callbacks run on the UI thread.
                // The search helper receives the Asset list and the original query.
                Handler(Looper.getMainLooper()).post {
                    pageComponentItemCallback?.onMediaItemsAvailable(mediaItems, size.toInt())

                    mSearchHelperCallback?.onSuggestionListAvailable(mAssets, query)
                }
            } catch (e: ApiException) {
                val event = LogglyEvent()
                event.category = "apiErrors"
                event.state = Loggly.LogglyLevel.ERROR
                event.dataSource = null
                event.fallbackErrorCode = ErrorCodes.API_ERROR
                event.region = "General"
                event.label = "recommendationSearchApiFailure"
                // Unlike the recommendation path, these details carry no label and have no
                // fallback if building them fails.
                event.details = LogglyEvent.Details2().setSubtitle(e.message)
                Loggly.logIfEnabled(event)
                Handler(Looper.getMainLooper()).post {
                    pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
                    mSearchHelperCallback?.onSuggestionListAvailable(null, query)
                }
            }
        },
            { ex: ApiException ->
                val event = LogglyEvent()
                event.category = "apiErrors"
                event.state = Loggly.LogglyLevel.ERROR
                event.dataSource = null
                event.fallbackErrorCode = ErrorCodes.API_ERROR
                event.region = "General"
                event.label = "recommendationSearchApiFailure"
                event.details = LogglyEvent.Details2().setSubtitle(ex.message)
                Loggly.logIfEnabled(event)
                Handler(Looper.getMainLooper()).post {
                    pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
                    mSearchHelperCallback?.onSuggestionListAvailable(null, query)
                }
            })
    }


    /**
     * Parses the playlist, obtains the client, then builds the request chosen by
     * recommendation_filter and runs it. size is the number of results requested and is also
     * reported back to the callback.
     */
    fun createRecombeeItem(
        playlistObj: Playlist?, size: Long,
        query: String?,
        pageComponentItemCallback: PageComponentItemCallback?,
        mSearchHelperCallback: SearchHelperCallback?
    ) {

        playlistObj?.let { getUrlParams(it) }
        // Without a database id or profile nothing is requested and neither callback is called.
        if (null == databaseId || profileId == null) {
            return
        }
        val client: RecombeeClient
        // The client is created once and stored on the application. Later calls reuse it even if
        // they parse a different databaseId or region.
        if (CreateApp.getRecombeeClient() == null) {
            val recombeeRegion: Region = getRecombeeRegion(region)
            client = RecombeeClient(databaseId!!, "", region = recombeeRegion)
            CreateApp.getInstance().assignRecombeeClient(client)
        } else {
            client = CreateApp.getRecombeeClient()!!
        }

        // ItemsToUser and ItemsToItem need pageComponentItemCallback, otherwise the request is
        // built but never run. ItemsToItem also needs itemId, which is asserted non-null. Any
        // other value, including null, reports an empty result.
        when (recommendationFilter) {
            "ItemsToUser" -> {
                request = RecommendItemsToUser(
                    profileId!!,
                    size, scenario,
                    cascadeCreate = true,
                    filter = filter
                )
                // 30000 ms gives the request a 30-second timeout.
                request.timeout = 30000L

                pageComponentItemCallback?.let { recommendationAPI(it, client, size) }
            }
            "ItemsToItem" -> {
                request = RecommendItemsToItem(
                    itemId!!,
                    profileId!!,
                    size, scenario,
                    cascadeCreate = true,
                    filter = filter
                )
                request.timeout = 30000L
                pageComponentItemCallback?.let { recommendationAPI(it, client, size) }
            }
            "SearchItem" -> {
                if (query != null) {
                    // The search request passes filter null, so the parsed filters text applies
                    // only to recommendations.
                    searchRequest = SearchItems(
                        profileId!!,
                        query, size, scenario,
                        cascadeCreate = true, filter = null
                    )
                    searchRequest.timeout = 30000L
                    recommendationSearchAPI(
                        pageComponentItemCallback,
                        client,
                        size,
                        query,
                        mSearchHelperCallback
                    )

                } else {
                    // With no query no request is made. Empty results are still posted to the main
                    // thread, so callers are answered on the same thread as a real search.
                    Handler(Looper.getMainLooper()).post {
                        pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
                        mSearchHelperCallback?.onSuggestionListAvailable(null, query)
                    }
                }
            }
            else -> {
                // This branch calls back on the caller's thread without posting, and does not
                // notify the search helper.
                pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
            }
        }
    }
}
