/*
 * Times user-facing flows with Firebase Performance custom traces: search, suggestions, recent
 * searches, static, listing and details pages, carousels, casting, logout, downloads and profile
 * changes. Each flow keeps one Trace in a field of this singleton. Its start method builds a named
 * trace, tags it with attributes and starts it. Its stop method adds any result attributes, stops
 * the trace and clears the field. Downloads instead keep a list of entries keyed by content id, so
 * several can be timed at once. A stop with no earlier start does nothing, because every call on
 * the field is null-safe.
 */
package com.syrabex.create.helpers

import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.utils.Logger
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object PerformanceTraces {

    // region Constants
    private const val qualityAttribute = "quality"
    /**
     * Attribute keys for profile traces, written in snake_case while the keys further down use
     * camelCase; dashboards must query each trace by the spelling it was written with.
     */
    private const val userIdAttribute = "user_id"
    private const val profileIdAttribute = "profile_id"
    private const val profileTypeAttribute = "profile_type"

    // Trace Key
    const val seeAllKey: String = "seeAll"
    // endregion

    // region Trace Objects
    var appLogoutTrace: Trace? = null
    private var recentSearchTrace: Trace? = null
    var suggestionsTrace: Trace? = null
    var searchTrace: Trace? = null
    var detailsPageTrace: Trace? = null
    var detailsCarouselTrace: Trace? = null
    private var chromecastTrace: Trace? = null
    var relatedCarouselTrace: Trace? = null
    var staticPageTrace: Trace? = null
    private var listingPageTrace: Trace? = null
    /**
     * Holds one entry per started download; finished entries are removed by
     * stopDownloadsForContent, so the list only grows while downloads stay open.
     */
    private var downloadEntries: ArrayList<DownloadEntry>? = ArrayList()
    private var profileAddTrace: Trace? = null
    private var profileRemoveTrace: Trace? = null
    private var profileEditTrace: Trace? = null
    /**
     * Kept apart from profileRemoveTrace so a pending removal and a direct removal can be timed at
     * the same time, though both use the same trace name.
     */
    private var pendingProfileRemoveTrace: Trace? = null
    // endregion

    // region Attribute Keys
    private const val userIdKey = "userId"
    private const val sessionIdKey = "sessionId"

    // endregion
    // region Trace Names
    const val appLaunchEvent = "app_launch"
    private const val appLogoutEvent = "app_logout"
    private const val searchPageLoadEvent = "search_page_load"
    private const val recentSearchLoadEvent = "recent_search_load"
    private const val suggestionsLoadEvent = "search_suggestions_load"
    private const val chromecastConnectEvent = "chromecast_connect"
    const val listingPageLoadEvent = "listing_page_load"
    private const val staticPageLoadEvent = "static_page_load"
    private const val detailsPageLoadEvent = "details_page_load"
    private const val detailsCarouselLoadEvent = "details_carousel_load"
    private const val downloadStartEvent = "download_start_time"
    private const val profileAddEvent = "profile_add"
    private const val profileRemoveEvent = "profile_remove"
    private const val profileSelectEvent = "profile_select"
    private const val profileEditEvent = "profile_edit"
    /**
     * Public, so callers can build per-carousel trace names by appending it, for example "home" +
     * carouselLoadSuffix gives "home_carousel_load".
     */
    const val carouselLoadSuffix = "_carousel_load"
    // endregion

    // region Attribute Keys
    private const val searchTermKey = "searchTerm"
    private const val itemCountKey = "itemCount"
    private const val resultCountKey = "resultCount"
    private const val pageTitleKey = "pageTitle"
    private const val contentIdKey = "contentId"
    private const val contentTitleKey = "contentTitle"
    private const val contentTypeKey = "contentType"

    // endregion
    // region Carousel Attributes
    private const val carouselIdKey = "carouselId"
    private const val episodesCarouselId = "episodes"
    // endregion

    class DownloadEntry {

        /**
         * Matched by equality in stopDownloadsForContent to find every trace for one download.
         */
        var contentId: String? = null
        var trace: Trace? = null
    }

    // region Private Helpers
    private fun addSessionId(trace: Trace?) {
        // The session attribute is only added when MediaContentUtil reports a user id. The value
        // is fetched from UrlUtil on every call and never cached here, so each trace gets the
        // value of its own call.
        if (MediaContentUtil.getUserId() != null) {
            trace?.putAttribute(sessionIdKey, UrlUtil.generateRandomUuid())
        }
    }
    // endregion

    // region Recent Search
    fun startRecentSearch() {
        Logger.e("recent_search_enabled")
        recentSearchTrace = FirebasePerformance.getInstance().newTrace(recentSearchLoadEvent)
        addSessionId(recentSearchTrace)
        recentSearchTrace?.start()
    }

    fun stopRecentSearch(itemCount: Int) {
        Logger.e("recent_stop")
        recentSearchTrace?.putAttribute(itemCountKey, itemCount.toString())
        recentSearchTrace?.stop()
        recentSearchTrace = null
    }
    // endregion

    // region Search Suggestions
    fun startSuggestionsLoad(query: String) {
        Logger.e("suggestion_enable")
        // The new trace is assigned without stopping any trace already held in the field, unlike
        // the search and page flows below.
        suggestionsTrace = FirebasePerformance.getInstance().newTrace(suggestionsLoadEvent)
        suggestionsTrace?.putAttribute(searchTermKey, query)
        addSessionId(suggestionsTrace)
        suggestionsTrace?.start()
    }

    fun stopSuggestionsLoad(resultCount: Int) {
        Logger.e("suggestion_stop")
        suggestionsTrace?.putAttribute(resultCountKey, resultCount.toString())
        suggestionsTrace?.stop()
        suggestionsTrace = null
    }
    // endregion

    // region Search
    fun startSearch(query: String) {
        Logger.e("search_enable")
        // Stopping the previous trace first means a quick second search closes the first timing
        // instead of leaving it running.
        searchTrace?.stop()
        searchTrace = FirebasePerformance.getInstance().newTrace(searchPageLoadEvent)
        searchTrace?.putAttribute(searchTermKey, query)
        addSessionId(searchTrace)
        searchTrace?.start()
    }

    fun stopSearch(resultCount: Int) {
        Logger.e("search_stop")
        searchTrace?.putAttribute(resultCountKey, resultCount.toString())
        searchTrace?.stop()
        searchTrace = null
    }
    // endregion

    // region Static Page
    fun startStaticPageLoad(pageTitle: String?) {
        Logger.e("static_page_load_enabled")
        staticPageTrace?.stop()
        staticPageTrace = FirebasePerformance.getInstance().newTrace(staticPageLoadEvent)
        addSessionId(staticPageTrace)
        // Known page keys are mapped to short labels, so "pp_page" is tagged "privacy". Any other
        // title is stored as given, and null is stored as an empty string.
        when {
            pageTitle == "faq_page" -> staticPageTrace?.putAttribute(pageTitleKey, "faq")
            pageTitle == "tos_page" -> staticPageTrace?.putAttribute(pageTitleKey, "tos")
            pageTitle == "pp_page" -> staticPageTrace?.putAttribute(pageTitleKey, "privacy")
            pageTitle == "contact_page" -> staticPageTrace?.putAttribute(pageTitleKey, "contactus")
            pageTitle == "appsetting" -> staticPageTrace?.putAttribute(pageTitleKey, "settings")
            else -> staticPageTrace?.putAttribute(pageTitleKey, pageTitle ?: "")
        }
        staticPageTrace?.start()
    }

    fun stopStaticPageLoad() {
        Logger.e("static_page_load_stop")
        staticPageTrace?.stop()
        staticPageTrace = null
    }
    // endregion

    // region Listing Page
    fun startListingPageLoad(screenTitle: String?) {
        Logger.e("startListingPageLoad_enabled")
        listingPageTrace?.stop()
        listingPageTrace = FirebasePerformance.getInstance().newTrace(listingPageLoadEvent)
        listingPageTrace?.putAttribute(pageTitleKey, screenTitle ?: "")
        addSessionId(listingPageTrace)
        listingPageTrace?.start()
    }

    fun stopListingPageLoad() {
        Logger.e("startListingPageLoad_stop")
        listingPageTrace?.stop()
        listingPageTrace = null
    }
    // endregion

    // region Details Page
    fun startDetailsPageLoad(item: MediaItem?) {
        detailsPageTrace?.stop()
        detailsPageTrace = FirebasePerformance.getInstance().newTrace(detailsPageLoadEvent)
        // Each MediaItem field falls back to an empty string, so a null item still yields a trace
        // with all three attributes present.
        detailsPageTrace?.putAttribute(contentIdKey, item?.uid ?: "")
        detailsPageTrace?.putAttribute(contentTitleKey, item?.title ?: "")
        detailsPageTrace?.putAttribute(contentTypeKey, item?.getStringType() ?: "")
        addSessionId(detailsPageTrace)
        detailsPageTrace?.start()
    }

    fun stopDetailsPageLoad() {
        detailsPageTrace?.stop()
        detailsPageTrace = null
    }
    // endregion

    // region Details Carousel
    fun startDetailsCarouselLoad(item: MediaItem?) {
        detailsCarouselTrace?.stop()
        detailsCarouselTrace = FirebasePerformance.getInstance().newTrace(detailsCarouselLoadEvent)
        detailsCarouselTrace?.putAttribute(contentIdKey, item?.uid ?: "")
        detailsCarouselTrace?.putAttribute(contentTitleKey, item?.title ?: "")
        detailsCarouselTrace?.putAttribute(contentTypeKey, item?.getStringType() ?: "")
        // The carouselId attribute is what separates this trace from the related carousel one:
        // both use the details_carousel_load name, tagged "episodes" here and "related" below.
        detailsCarouselTrace?.putAttribute(carouselIdKey, episodesCarouselId)
        addSessionId(detailsCarouselTrace)
        detailsCarouselTrace?.start()
    }

    fun stopDetailsCarouselLoad() {
        detailsCarouselTrace?.stop()
        detailsCarouselTrace = null
    }
    // endregion

    // region Related Carousel
    fun startRelatedCarouselLoad(item: MediaItem?) {
        relatedCarouselTrace?.stop()
        // This reuses detailsCarouselLoadEvent rather than a name of its own; only the carouselId
        // attribute set below tells the two traces apart.
        relatedCarouselTrace = FirebasePerformance.getInstance().newTrace(detailsCarouselLoadEvent)
        relatedCarouselTrace?.putAttribute(contentIdKey, item?.uid ?: "")
        relatedCarouselTrace?.putAttribute(contentTitleKey, item?.title ?: "")
        relatedCarouselTrace?.putAttribute(contentTypeKey, item?.getStringType() ?: "")
        relatedCarouselTrace?.putAttribute(carouselIdKey, "related")
        addSessionId(relatedCarouselTrace)
        relatedCarouselTrace?.start()
    }

    fun stopRelatedCarouselLoad() {
        relatedCarouselTrace?.stop()
        relatedCarouselTrace = null
    }
    // endregion

    // region Chromecast
    fun startChromecastConnect() {
        chromecastTrace?.stop()
        chromecastTrace = FirebasePerformance.getInstance().newTrace(chromecastConnectEvent)
        addSessionId(chromecastTrace)
        chromecastTrace?.start()
    }

    fun stopChromecastConnect() {
        chromecastTrace?.stop()
        chromecastTrace = null
    }
    // endregion

    // region App Logout
    fun startAppLogout() {
        appLogoutTrace?.stop()
        appLogoutTrace = FirebasePerformance.getInstance().newTrace(appLogoutEvent)
        // Unlike the other flows, the session attribute is added after start. The trace has not
        // yet stopped, so the attribute is still put on it.
        appLogoutTrace?.start()
        addSessionId(appLogoutTrace)
    }

    fun stopAppLogout() {
        appLogoutTrace?.stop()
        appLogoutTrace = null
    }
    // endregion

    // region Downloads
    fun startDownloadTrace(contentId: String, quality: String) {
        // Any exception while building or starting the trace is swallowed. Download handling goes
        // on, and that download simply gets no trace.
        try {
            val trace = FirebasePerformance.getInstance().newTrace(downloadStartEvent)
            trace.putAttribute(contentIdKey, contentId)
            trace.putAttribute(qualityAttribute, quality)
            addSessionId(trace)
            trace.start()
            val entry = DownloadEntry().apply {
                this.contentId = contentId
                this.trace = trace
            }
            // Several entries may share a content id. For example, two starts for "abc" create two
            // entries, and both are stopped together later.
            downloadEntries?.add(entry)
        } catch (_: Exception) {
        }
    }

    fun stopDownloadsForContent(contentId: String?) {
        try {
            val list = downloadEntries ?: return
            // Removing through the iterator is what lets entries be dropped while looping. Calling
            // list.remove inside the loop would throw ConcurrentModificationException.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // A null contentId matches only entries whose contentId is null, and
                // startDownloadTrace never stores one, so stopping with null ends nothing.
                if (entry.contentId == contentId) {
                    entry.trace?.stop()
                    iterator.remove()
                }
            }
        } catch (_: Exception) {
        }
    }
    // endregion

    // region Profile
    fun startProfileAdd(isKidProfile: Boolean) {
        profileAddTrace?.stop()
        profileAddTrace = FirebasePerformance.getInstance().newTrace(profileAddEvent).also {
            // The kid flag is stored as "kids" or "normal". The user id is read from a freshly
            // built AppPreferences and becomes "" when absent.
            it.putAttribute(profileTypeAttribute, if (isKidProfile) "kids" else "normal")
            it.putAttribute(userIdAttribute, AppPreferences().userId ?: "")
            it.start()
        }
    }

    fun stopProfileAdd(profileId: String?) {
        // The new profile's id is only known once the add finishes, so it is attached here rather
        // than at start.
        profileAddTrace?.putAttribute(profileIdAttribute, profileId ?: "")
        profileAddTrace?.stop()
        profileAddTrace = null
    }

    fun startProfileRemove(profileId: String?, isKidProfile: Boolean) {
        profileRemoveTrace?.stop()
        profileRemoveTrace = FirebasePerformance.getInstance().newTrace(profileRemoveEvent).also {
            it.putAttribute(profileIdAttribute, profileId ?: "")
            it.putAttribute(profileTypeAttribute, if (isKidProfile) "kids" else "normal")
            it.putAttribute(userIdAttribute, AppPreferences().userId ?: "")
            it.start()
        }
    }

    fun stopProfileRemove() {
        profileRemoveTrace?.stop()
        profileRemoveTrace = null
    }

    fun startPendingProfileRemove(profileId: String?, profileType: PROFILE_TYPE) {
        pendingProfileRemoveTrace?.stop()
        pendingProfileRemoveTrace = FirebasePerformance.getInstance().newTrace(profileRemoveEvent).also {
            it.putAttribute(profileIdAttribute, profileId ?: "")
            // The profile type arrives here as an enum rather than a flag. Only PROFILE_TYPE.KID
            // becomes "kids", and every other value is tagged "normal".
            it.putAttribute(profileTypeAttribute, if (profileType == PROFILE_TYPE.KID) "kids" else "normal")
            it.putAttribute(userIdAttribute, AppPreferences().userId ?: "")
            it.start()
        }
    }

    fun stopPendingProfileRemove() {
        pendingProfileRemoveTrace?.stop()
        pendingProfileRemoveTrace = null
    }

    fun startProfileEdit(profileId: String?, isKidProfile: Boolean) {
        profileEditTrace?.stop()
        profileEditTrace = FirebasePerformance.getInstance().newTrace(profileEditEvent).also {
            it.putAttribute(profileIdAttribute, profileId ?: "")
            it.putAttribute(profileTypeAttribute, if (isKidProfile) "kids" else "normal")
            it.putAttribute(userIdAttribute, AppPreferences().userId ?: "")
            it.start()
        }
    }

    fun stopProfileEdit() {
        profileEditTrace?.stop()
        profileEditTrace = null
    }
    // endregion

    // region Login tagging
    fun tagLoginState(trace: Trace, isLoggedIn: Boolean) {
        // Meant for traces owned by callers, such as one named appLaunchEvent. It adds the login
        // flag and the session attribute, but does not start or stop the trace.
        trace.putAttribute("isLoggedIn", if (isLoggedIn) "true" else "false")
        addSessionId(trace)
    }
    // endregion
}
