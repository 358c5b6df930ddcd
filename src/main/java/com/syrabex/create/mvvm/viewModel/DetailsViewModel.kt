/*
 * Backs a media details screen by holding the item being shown and, on series, podcast or episode
 * pages, the parent series item, and by publishing derived values through LiveData: description,
 * availability and duration text, play-button label, leaving-soon countdown,
 * favourite/rating/download state and tab pages. Screens start with init or initMainPage, which
 * either publish the item directly or fetch details from DetailsRepository inside viewModelScope.
 * For series pages the series is fetched first, then the episode to play is resolved through
 * seriesListener with a fallback to the local continue-watch table, and setSeason republishes the
 * series item and reruns dataBind. isSeriesPage stays false until initMainPage sets it, so calls
 * made before it treat every item as a single asset. Favourite and rating toggles write the local
 * database, call a remote helper and flip in-memory flags that the matching visibility methods
 * seed from the database.
 */
package com.syrabex.create.mvvm.viewModel

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.LayoutDirection
import android.util.Log
import android.view.ViewGroup
import androidx.core.text.TextUtilsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.FavoriteHelper
import com.syrabex.create.helpers.RatingHelper
import com.syrabex.create.models.MenuItem2
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.models.ScreenConfig2
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItem
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.RailComponentHelper
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.repositories.DetailsRepository
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.fragments.sportsfragment.CommentaryFragment
import com.syrabex.create.mvvm.views.fragments.sportsfragment.FBStandingFragment
import com.syrabex.create.mvvm.views.fragments.sportsfragment.HeadToHeadFragment
import com.syrabex.create.mvvm.views.fragments.sportsfragment.LineupFragment
import com.syrabex.create.mvvm.views.fragments.sportsfragment.MatchStatsFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.syrabex.create.rest.models2.LikedMediaRequest
import com.syrabex.downloadmanager.SortedDownloads
import com.syrabex.downloadmanager.database.DownloadItem
import com.google.android.material.tabs.TabLayout
import constants.CastFlags
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * The repository is used only for coroutine detail and series lookups; user lists, downloads and
 * continue-watch state are read straight from local databases and helpers.
 */
class DetailsViewModel(private val detailsRepository : DetailsRepository): ViewModel() {
    val description: MutableLiveData<String> = MutableLiveData()
    private val availableTime: MutableLiveData<String> = MutableLiveData()
    var playBackEpisodeItemDuration: MutableLiveData<String> = MutableLiveData()
    val duration: MutableLiveData<String> = MutableLiveData()
    val playButtonText: MutableLiveData<String> = MutableLiveData()
    private var handlerStarted = false

    val leavingSoonText: MutableLiveData<String> = MutableLiveData()
    val isMediaItemAvailableToPlay: MutableLiveData<Boolean> = MutableLiveData()
    var mediaItem: MediaItem? = null
    private var mediaItemValue: MutableLiveData<Call<Asset>>? = null
    var seriesMainmediaItem: MediaItem? = null
    var seasonForMetadataUpdate: Season? = null
    val mediaItemAvailable: MutableLiveData<MediaItem> = MutableLiveData()
    val mediaItemAvailableForDetails: MutableLiveData<MediaItem> = MutableLiveData()
    val mediaItemAvailableForPlayback: MutableLiveData<MediaItem> = MutableLiveData()
    val showAvailableDataWhileLoadingMediaItem: MutableLiveData<MediaItem> = MutableLiveData()
    val favouriteIcon: MutableLiveData<Boolean> = MutableLiveData()
    val downloadIcon: MutableLiveData<DownloadItem> = MutableLiveData()
    val ratedIcon: MutableLiveData<Boolean> = MutableLiveData()
    val getFavourite: MutableLiveData<Boolean> = MutableLiveData()
    val getRated: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Written with postValue rather than setValue because forSchedule also runs on the Default
     * dispatcher from the ticking loop.
     */
    private val forSchedule: MutableLiveData<Boolean> = MutableLiveData()
    val downloadable: MutableLiveData<String> = MutableLiveData()
    val tabItems: MutableLiveData<List<Page>> = MutableLiveData()
    /**
     * Its boolean flags gate the actions here: isScrollable controls favourites, isCollapsed
     * downloads, isSticky rating and isSelectable sharing.
     */
    var featureCatalog: ScreenConfig = ContentfulUtil.getFeatureCatalog()
    /**
     * Its count is the download limit used by addToDownload; when this is null the limit becomes
     * 0, so every download is refused.
     */
    private var featureDownload: ScreenConfig2? = ContentfulUtil.getDownloadConfiguration()
    val disableButton: MutableLiveData<Boolean> = MutableLiveData()
    private var mCountDownTimerLeavingSoon: CountDownTimer? = null
    private var mCountDownTimerPlay: CountDownTimer? = null
    /**
     * Gates setSeason; it is cleared only when a resume refresh finds that the playback episode's
     * season has not changed.
     */
    private var needMetaDataUpdate = true
    /**
     * Both flags mirror whether the local database holds a liked or favourite row, and
     * callRatingApi and callFavoriteApi use them to decide between removing and adding.
     */
    private var isRated = false
    private var isFavorite = false
    /**
     * Also true for single episodes, so an episode page is treated as its series' page.
     */
    private var isSeriesOrPodcastPage = false
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * The one-second ticking loop; startTicking cancels any earlier job before storing the new
     * one, so only one loop runs at a time.
     */
    private var fetchJob: Job? = null
    var watchLive = false
    var appPages: List<MenuItem2>? = null
    val secondaryMenuItems = ArrayList<MenuItem2>()
    /**
     * Set when a resume refresh returns an episode from a different season; read and reset through
     * needEpisodeFragmentUpdate and setNeedEpisodeFragmentUpdate.
     */
    private var updateEpisodeListingFragment = false
    /**
     * Taken from preferences once per playback-episode lookup, while the preference is cleared, so
     * a deep-linked season applies only to the first lookup.
     */
    private var deepLinkSeasonNumber: String? = null
    private var theme: Theme? = null
    private var metaTheme: Theme? = null
    var episodeComponent: PageComponent? = null
    var currentMediaType: String? = null
    val playBackEpisode: MutableLiveData<MediaItem> = MutableLiveData()
    /**
     * True while the ticking loop owns scheduling, which stops forSchedule from starting a second
     * loop from inside the loop.
     */
    var handlerCalled = false
    var isTabItemPopulated = false
    /**
     * True when neither the remote lookup nor continue-watch supplied an episode to play.
     */
    var isPlayBackEpisodeMissing = false
    /**
     * Set by updatePlayBackEpisodeOnResume and consumed by the next playback-episode callback,
     * which then compares seasons.
     */
    private var isPlayBackEpisodeUpdateOnResume = false

    companion object {
        private const val TAG = "DetailsViewModel"
    }

    /**
     * Sets both the current and the series item to the same item; details are published and bound
     * only when both id and type are present, otherwise observers receive null.
     */
    fun init(item: MediaItem) {
        this.mediaItem = item
        seriesMainmediaItem = item
        this.mediaItemValue = MutableLiveData()
        if (this.mediaItem!!.id != null && this.mediaItem!!.type != null) {
            mediaItemAvailableForDetails.value = this.mediaItem
            dataBind()
        } else {
            mediaItemAvailableForDetails.value = null
        }
    }

    /**
     * When loadMediaItem is true, observers first get the partial item at once, then the full data
     * arrives asynchronously; when it is false, the item is published as already complete.
     */
    fun initMainPage(item: MediaItem, loadMediaItem: Boolean) {
        this.mediaItem = item
        seriesMainmediaItem = item
        isSeriesOrPodcastPage = item.type == MediaItem.TYPE.SERIES || item.type == MediaItem.TYPE.PODCAST || item.type == MediaItem.TYPE.EPISODE
        currentMediaType = item.type?.name
        if (loadMediaItem) {
            showAvailableDataWhileLoadingMediaItem.value = this.mediaItem
            if (!isSeriesOrPodcastPage) {
                // A reel with parent information loads its parent asset's details instead of its
                // own.
                if (item.type == MediaItem.TYPE.REEL && item.parentAssetId != null && item.parentAssetType != null) {
                    getMediaDetails(
                        this.mediaItem!!.parentAssetId!!,
                        this.mediaItem!!.parentAssetType!!
                    )
                } else {
                    // Requires id and stringType to be non-null at this point.
                    getMediaDetails(this.mediaItem!!.id!!, this.mediaItem!!.stringType!!)
                }
            } else {
                // An episode resolves to its series uid, while a series or podcast uses its own
                // id; with no uid nothing is fetched.
                val seriesUid = if (item.type == MediaItem.TYPE.EPISODE) this.mediaItem!!.seriesUid else this.mediaItem!!.id
                if (seriesUid != null) {
                    fetchSeriesData(seriesUid)
                }
            }
        } else if (this.mediaItem!!.id != null && this.mediaItem!!.type != null) {
            mediaItemAvailable.value = this.mediaItem
        }
    }

    /**
     * Runs in viewModelScope, so the result is handled on the main thread; the series item
     * replaces seriesMainmediaItem only when the response has a body, and only then is the
     * playback episode resolved. Failures are swallowed and leave the previous series item in
     * place.
     */
    private fun fetchSeriesData(seriesId: String) {
        viewModelScope.launch {
            try {
                val response = detailsRepository.getSeriesDetail(
                    seriesId,
                    AppPreferences().getMaxParentalRatings()
                )
                val seriesItem = getMediaItemFromResponse(response)
                if (seriesItem != null) {
                    seriesMainmediaItem = seriesItem
                    fetchPlayBackEpisode(CreateApp.instance, seriesId)
                }
            } catch (e: Exception) {
                println()
            }
        }
    }

    fun setRefreshItem(item: MediaItem) {
        this.mediaItem = item
        mediaItemAvailableForDetails.value = this.mediaItem
        dataBind()
    }

    /**
     * handlerCalled is set before the loop starts, so forSchedule calls made from the loop never
     * re-enter startTicking; the loop runs on the Default dispatcher and stops when fetchJob is
     * cancelled or viewModelScope is cleared.
     */
    private fun startTicking() {
        try {
            handlerCalled = true
            handlerStarted = true
            if (fetchJob != null) {
                fetchJob!!.cancel()
            }
            fetchJob = viewModelScope.launch(defaultDispatcher) {
                while (isActive) { // Cancelable loop
                    delay(1000L)
                    forSchedule()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception in start ticking", e)
        }
    }

    /**
     * Publishes whether the item is still inside its schedule window, which ends 24 hours
     * (86400000 ms) after availableTill. For example, availableTill 1,000,000 gives a cutoff of
     * 87,400,000; after that the value becomes false and ticking stops. With no item or no
     * availableTill the cutoff is 0, so the window counts as already over.
     */
    fun forSchedule() {
        try {
            val currentTime = System.currentTimeMillis()
            if (currentTime > (mediaItem?.availableTill)?.plus(86400000L) ?: 0L) {
                forSchedule.postValue(false)
                cancelTicking()
                handlerCalled = false
                return
            }

            if (!handlerCalled) {
                // Once the start time is reached, the per-second loop takes over and keeps calling
                // this method until the window closes.
                if (mediaItem?.availableOn != null && mediaItem?.availableOn.let { it ?: 0 } <= currentTime) {
                    startTicking()
                }
            }
            forSchedule.postValue(true)
        } catch (e: Exception) {
            Log.e(TAG, "Exception in for schedule", e)
        }
    }

    /**
     * Looks up a continue-watch row by the item's uid, or by the series uid on series pages, with
     * a synchronous DAO call on the calling thread; database errors leave the row null.
     */
    private fun checkContinueWatch(): Boolean {
        var continueWatchItem: ContinueWatchItem? = null
        try {
            if (!isSeriesPage()) {
                continueWatchItem =
                    UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).ContinueWatchDao()
                        .getContinueWatchItem(
                            if (mediaItem?.uid == null) null else mediaItem?.uid
                        )
            } else {
                val uid = seriesMainmediaItem?.uid
                if (uid != null) {
                    continueWatchItem =
                        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).ContinueWatchDao()
                            .getContinueWatchItemWithSeriesUid(uid)
                }
            }
        } catch (e: Exception) {
            /* do nothing */
        }
        // For episode, series and podcast items the result only reports whether a row exists on
        // series pages, and the item's progress is left untouched.
        if ("episode".equals(mediaItem?.stringType, ignoreCase = true)
            || "series".equals(mediaItem?.stringType, ignoreCase = true)
            || "podcast".equals(mediaItem?.stringType, ignoreCase = true)
        ) {
            if (isSeriesPage()) {
                return continueWatchItem != null
            }
            return false
        }
        // For other items the saved progress and duration are copied onto the item and its legacy
        // asset; with no row the progress is reset to 0, so stale progress is not shown.
        if (continueWatchItem != null) {
            mediaItem?.progress = continueWatchItem.progress
            mediaItem?.duration = continueWatchItem.duration
            mediaItem?.legacyAsset?.progress = continueWatchItem.progress
            return true
        }
        mediaItem?.progress = 0
        mediaItem?.legacyAsset?.progress = 0
        return false
    }

    /**
     * Recomputes every derived value from the current state; it runs after each change of
     * mediaItem or the series item, and the favourite and rating lookups it triggers hit the
     * database synchronously.
     */
    private fun dataBind() {
        setFavouriteVisibility()
        setDownloadVisibility()
        setRatingVisibility()
        setAvailableTime()
        setDuration()
        setDescription()
    }

    /**
     * Returns null for a missing response or an empty body; otherwise the asset is converted by
     * MediaContentUtil.
     */
    private fun getMediaItemFromResponse(response: Response<Asset?>?): MediaItem? {
        if (response != null) {
            val asset = response.body() ?: return null
            val filter = Filter()
            filter.content = listOf(asset)
            return MediaContentUtil.getMediaItem(asset)
        }
        return null
    }

    private fun setTabText(menuItem: MenuItem2): String  {
        return menuItem.displayName
    }

    /**
     * Replaces all tab pages with a single page wrapping the catalog's footer component; its
     * identifier "promo_component_page" is what createFragment matches to build the promo
     * fragment.
     */
    fun setPromoComponent() {
        val promoComponent = featureCatalog.footerComponent
        promoComponent?.let {
            val promoPages: MutableList<Page> = ArrayList()
            val pageComponents: ArrayList<PageComponent> = ArrayList()
            pageComponents.add(it)
            val page = Page()
            page.identifierExt = "promo_component_page"
            page.pageComponents = pageComponents
            promoPages.add(page)
            tabItems.value = promoPages
        }
    }

    /**
     * Each accepted menu item adds one tab and one entry to secondaryMenuItems, so tab positions
     * index appPages in createFragment. tabItems holds the pages with duplicates removed by
     * equality, so its size can be smaller than the tab count.
     */
    fun setTabItems(tabLayout: TabLayout) {
        val pages: MutableList<Page> = ArrayList()
        for (menuItem in featureCatalog.items) {
            if (menuItem.page != null && filterItem(menuItem)) {
                secondaryMenuItems.add(menuItem)
                val tab = tabLayout.newTab()
                tab.setText(menuItem.displayName ?: setTabText(menuItem))
                tabLayout.addTab(tabLayout.newTab().setText(setTabText(menuItem)))
                if (!pages.contains(menuItem.page)) {
                    pages.add(menuItem.page)
                }
            }
        }
        // In right-to-left layouts, scroll the tab strip so the first tab is visible
        tabLayout.post {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL) {
                val firstTab = (tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(0)
                if (firstTab != null) {
                    tabLayout.scrollTo(firstTab.left, 0)
                }
            }
        }
        // appPages refers to the same list as secondaryMenuItems, not to a snapshot of it.
        appPages = secondaryMenuItems
        tabItems.value = pages
        isTabItemPopulated = true
    }

    /**
     * A menu item's extras list restricts the tab to the media types it names, compared
     * case-insensitively with the item's stringType. For example, extras ["movie"] hide the tab
     * for a "series" item, and null extras show it for all types. Trailer, reels and episode tabs
     * then also need trailers, reels or a series page.
     */
    private fun filterItem(menuItem: MenuItem2?): Boolean {
        var showTab = menuItem?.extras?.any {
            it.equals(mediaItem?.stringType, ignoreCase = true)
        } ?: true
        if ("trailers_details_tab".equals(menuItem?.name, ignoreCase = true)) {
            showTab = showTab && canTrailerPlayed()
        } else if ("reels".equals(menuItem?.name, ignoreCase = true)) {
            showTab = showTab && !mediaItem?.reels.isNullOrEmpty()
        } else if ("details_episodes".equals(menuItem?.name, ignoreCase = true)) {
            showTab = showTab && isSeriesPage()
        }
        return showTab
    }

    /**
     * Series pages check the series item's trailers and other pages the current item's, because
     * episodes may lack their own.
     */
    private fun canTrailerPlayed(): Boolean {
        if (isSeriesPage()) {
            val trailers = seriesMainmediaItem?.trailers
            return !trailers.isNullOrEmpty()
        } else {
            val trailers = mediaItem?.trailers
            return !trailers.isNullOrEmpty()
        }
    }

    /**
     * Does nothing unless favourites are enabled in the catalog. The database lookup also seeds
     * isFavorite, which callFavoriteApi relies on to choose between add and remove; with no uid
     * the icon shows false but isFavorite keeps its previous value.
     */
    fun setFavouriteVisibility() {
        if (featureCatalog.isScrollable) {
            val mediaItemForData = if (isSeriesPage()) seriesMainmediaItem else mediaItem
            val id = mediaItemForData?.uid
            if (id != null) {
                val favoriteItem = UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).FavoriteItemDao()
                    .getFavoriteItem(id)
                isFavorite = favoriteItem != null
                favouriteIcon.value =  favoriteItem != null
            } else {
                favouriteIcon.value = false
            }
        }
    }

    /**
     * Runs only for non-series pages with downloads enabled; it publishes the stored download for
     * the account and item id, or null when there is no account or no download.
     */
    fun setDownloadVisibility() {
        if (featureCatalog.isCollapsed && !isSeriesPage()) {
            val accountId = MediaContentUtil.getAccountId()
            var download: DownloadItem? = null
            if (accountId != null) {
                download = DownloadHelper.getDownloadManger().getDownload(
                    accountId,
                    mediaItem?.id
                )
            }
            downloadIcon.value = download
        }
    }

    /**
     * Mirrors setFavouriteVisibility for likes: only with rating enabled, and it seeds isRated
     * from the database.
     */
    fun setRatingVisibility() {
        if (featureCatalog.isSticky) {
            val mediaItemForData = if(isSeriesPage()) seriesMainmediaItem else mediaItem
            val uid = mediaItemForData?.uid
            if (uid != null) {
                val ratingItem = UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).LikedItemDao().getRatingItem(uid)
                isRated = ratingItem != null
                ratedIcon.value = ratingItem != null
            } else {
                ratedIcon.value = false
            }
        }
    }

    /**
     * Movies show only their start date; episodes take the same path but require availableOn to be
     * non-null; other items with a start show a range from the short start day to the full end
     * date.
     */
    private fun setAvailableTime() {
        if (mediaItem?.availableOn != null && MediaItem.TYPE.MOVIE == mediaItem?.type) {
            availableTime.value = RailComponentHelper.getStartTimeFoAsset(
                mediaItem!!.availableOn!!.toLong(),
                "EEE dd MMM YYYY"
            )
        } else if (MediaItem.TYPE.EPISODE == mediaItem?.type) {
            availableTime.value = RailComponentHelper.getStartTimeFoAsset(
                mediaItem!!.availableOn!!.toLong(),
                "EEE dd MMM YYYY"
            )
        } else if (mediaItem?.availableOn != null) {
            val date = RailComponentHelper.getStartTimeFoAsset(
                mediaItem!!.availableOn!!.toLong(),
                "EEE dd"
            )
            val endDate = RailComponentHelper.getStartTimeFoAsset(
                mediaItem!!.availableTill,
                "EEE dd MMM YYYY"
            )
            availableTime.value = "$date - $endDate"
        }
    }

    /**
     * Movies, episodes, series and podcasts show a formatted duration, where a duration of 0
     * clears the text. Games show a start-based duration string and other types show nothing.
     */
    private fun setDuration() {
        if (MediaItem.TYPE.MOVIE == mediaItem?.type
            || MediaItem.TYPE.EPISODE == mediaItem?.type
            || MediaItem.TYPE.SERIES == mediaItem?.type
            || MediaItem.TYPE.PODCAST == mediaItem?.type) {
            if(mediaItem?.displayDuration == 0L) {
                duration.value = null
            } else{
                duration.value = RailComponentHelper.getAssetDuration(mediaItem!!.displayDuration)
            }
        } else if (MediaItem.TYPE.GAME == mediaItem?.type) {
            if (mediaItem?.availableOn != null) {
                // A zero start time falls through to clear the text.
                if (mediaItem == null || mediaItem?.availableOn == null || mediaItem?.availableOn != 0L) {
                    var gameDuration =
                        RailComponentHelper.getGameDuration(mediaItem!!.availableOn!!)
                    val competitionName = mediaItem?.competitionName
                    // The directional mark follows the app's language setting rather than the
                    // device locale, so the competition name on its new line is laid out in the
                    // app's direction.
                    val LRM = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale(AppPreferences().language)) == LayoutDirection.RTL) {
                        "\u200F" // Right-To-Left Mark
                    } else {
                        "\u200E" // Left-To-Right Mark
                    }
                    if (!competitionName.isNullOrBlank()) {
                        val isTablet: Boolean = CreateApp.instance.isTablet
                        // Tablets keep the competition name on the same line after a separator;
                        // phones put it on a new line.
                        gameDuration += if (isTablet) " | " else "\n$LRM"
                        gameDuration += competitionName
                    }
                    duration.value = gameDuration
                    return
                }
            }
            duration.value = null
        } else {
            duration.value = null
        }
    }

    private fun setDescription() {
        description.value = mediaItem?.description
    }

    /**
     * Chooses a fragment from the page identifier or the menu item name at the given tab position;
     * positions outside appPages and unmatched tabs return null.
     */
    fun createFragment(position: Int, selectedMediaItem: MediaItem?): PageFragment? {
        val appPages = this.appPages
        if (appPages != null && position < appPages.size) {
            if ("related_details_page".equals(appPages[position].page.identifierExt, ignoreCase = true)) {
                // A series item whose uid equals its seasonUid has its uid replaced with seriesUid
                // before the related playlist is built; this changes the caller's object.
                if (selectedMediaItem != null && selectedMediaItem.type === MediaItem.TYPE.SERIES
                    && selectedMediaItem.uid.equals(selectedMediaItem.seasonUid)
                ) {
                    selectedMediaItem.uid = selectedMediaItem.seriesUid
                }
                val detailPageHelper = DetailPageHelper()
                val params = detailPageHelper.createParamsForPlaylist(
                    appPages[position].page.pageComponents[0].playlist.params,
                    "",
                    true,
                    selectedMediaItem,
                    false
                )
                // The selected item is excluded from its own related list; the params and ignore
                // list are written into the shared page component, so they persist for later
                // fragments.
                val ignoreMediaItems = ArrayList<MediaItem?>()
                ignoreMediaItems.add(selectedMediaItem)
                appPages[position].page.pageComponents[0].playlist.params = params
                appPages[position].page.pageComponents[0].playlist.ignoreMediaItems =
                    ignoreMediaItems
                return PageFragment.newInstance(appPages[position].page)
            } else if ("trailers_details_page".equals(appPages[position].page.identifierExt, ignoreCase = true)) {
                return PageFragment.newInstance(appPages[position].page, selectedMediaItem)
            } else if ("promo_component_page".equals(appPages[position].page.identifierExt, ignoreCase = true)) {
                return PageFragment.newInstance(appPages[position].page, selectedMediaItem, true)
            } else if ("details_episodes".equals(appPages[position].page.identifierExt, ignoreCase = true) && isSeriesPage()) {
                episodeComponent = appPages[position].page.pageComponents[0]
                val pageComponent = PageComponent(episodeComponent)
                val detailPageHelper = DetailPageHelper()
                val params = detailPageHelper.createParamsForPlaylist(
                    pageComponent.playlist.params,
                    selectedMediaItem?.seasonUid,
                    false,
                    selectedMediaItem,
                    false
                )
                pageComponent.playlist?.run {
                    this.params = params
                }
                appPages[position].page.pageComponents[0] = pageComponent
                return PageFragment.newInstance(appPages[position].page, selectedMediaItem)
            } else if (appPages[position].name.equals("stats_details_tab", ignoreCase = true)) {
                val opId = selectedMediaItem?.sports?.match?.opId
                return MatchStatsFragment.newInstance(opId)
            } else if (appPages[position].name.equals("head_to_head_details_tab", ignoreCase = true)) {
                val opId = selectedMediaItem?.sports?.match?.opId
                return HeadToHeadFragment.newInstance(opId)
            } else if (appPages[position].name.equals("standings_details_tab", ignoreCase = true)) {
                val tournamentId = selectedMediaItem?.sports?.tournamentCalendar?.title
                val season = selectedMediaItem?.sports?.competition?.opId
                val homeTeam = selectedMediaItem?.sports?.match?.homeTeam?.opId
                val awayTeam = selectedMediaItem?.sports?.match?.awayTeam?.opId
                return FBStandingFragment.newInstance(tournamentId, season, homeTeam, awayTeam)
            } else if (appPages[position].name.equals("lineup_details_tab", ignoreCase = true)) {
                val matchId = selectedMediaItem?.sports?.match?.opId
                return LineupFragment.newInstance(matchId)
            } else if (appPages[position].name.equals("commentary_details_tab", ignoreCase = true)) {
                val matchId = selectedMediaItem?.sports?.match?.opId
                val season = selectedMediaItem?.sports?.competition?.opId
                val tournamentCalendarId = selectedMediaItem?.sports?.tournamentCalendar?.title
                return CommentaryFragment.newInstance(matchId, season, tournamentCalendarId)
            }
            return null
        }
        return null
    }

    fun createShareLink(mediaItem: MediaItem, activity: Activity): String? {
        return DetailPageHelper().createShareLink(mediaItem, activity, currentMediaType)
    }

    fun downloadMediaApi(activity: Activity) {
        addToDownload(mediaItem, activity)
    }

    /**
     * Acts on the series item on series pages. If isFavorite is true it removes the row locally
     * and remotely; otherwise it inserts, sending mediaType only when adding. It then flips
     * isFavorite and publishes the new state to both observers without waiting for the remote
     * call.
     */
    fun callFavoriteApi() {
        val mediaItemForData = if(isSeriesPage()) seriesMainmediaItem else mediaItem
        val favoriteAsset = FavoriteItem().getFavoriteAsset(mediaItemForData)
        val favoriteItemDao =
            UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).FavoriteItemDao()
        val request = FavouriteMediaRequest(mediaItemForData?.uid)
        request.platform = CastFlags.PLATFORM
        val helper = FavoriteHelper(mediaItemForData, viewModelScope)
        if (isFavorite) {
            favoriteItemDao.delete(favoriteAsset)
            helper.removeFavoriteList(request)
        } else {
            request.mediaType = mediaItemForData?.stringType
            favoriteItemDao.insert(favoriteAsset)
            helper.saveFavoriteList(request)
        }
        isFavorite = !isFavorite
        getFavourite.setValue(isFavorite)
        favouriteIcon.setValue(isFavorite)
    }

    /**
     * The like toggle follows the same steps as callFavoriteApi, using isRated, the liked-item
     * table and RatingHelper.
     */
    fun callRatingApi() {
        val mediaItemForData = if(isSeriesPage()) seriesMainmediaItem else mediaItem
        val likedAsset = LikedItem().getLikedAsset(mediaItemForData)
        val likedItemDao =
            UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).LikedItemDao()
        val request = LikedMediaRequest(mediaItemForData?.uid)
        request.platform = CastFlags.PLATFORM
        val helper = RatingHelper(mediaItemForData, viewModelScope)
        if (isRated) {
            likedItemDao.delete(likedAsset)
            helper.removeRatingList(request)
        } else {
            request.mediaType = mediaItemForData?.stringType
            likedItemDao.insert(likedAsset)
            helper.saveRatingList(request)
        }
        isRated = !isRated
        getRated.setValue(isRated)
        ratedIcon.setValue(isRated)
    }

    /**
     * Both checks use the current item's uid, not the series item's.
     */
    fun isRatingEnable(): Boolean {
        return ((featureCatalog.isSticky && CreateApp.isLoggedIn()) && mediaItem?.uid != null)
    }

    fun isFavouriteEnable(): Boolean {
        return ((featureCatalog.isScrollable && CreateApp.isLoggedIn())
                && mediaItem?.uid != null)
    }

    fun isShareEnable(): Boolean {
        return featureCatalog.isSelectable
    }

    /**
     * isUpcomingAsset must be exactly false, so null counts as upcoming. A null supportedCountries
     * list allows the download; a list that lacks the stored location refuses it.
     */
    fun isDownloadEnable(): Boolean {
        return ((CreateApp.isLoggedIn() && (CreateApp.isDataCollectionAllowed
                && CreateApp.isNotificationsEnabled())
                && featureCatalog.isCollapsed) && (mediaItem?.isUpcomingAsset == false)
                && (mediaItem?.supportedCountries?.contains(AppPreferences().location) != false))
    }

    /**
     * Checks run in order: account, download limit, mobile-data policy, free storage. The first
     * failure refreshes the download icon, posts its message to downloadable and stops. With no
     * account the method returns silently.
     */
    fun addToDownload(mediaItem: MediaItem?, activity: Activity) {
        if (MediaContentUtil.getAccountId() == null) {
            return
        }
        // A missing download configuration gives a limit of 0, which checkMaximumNumberDownloads
        // always refuses.
        val downloadLimit = if (featureDownload == null) 0L else featureDownload!!.count?.toLong()

        if (!checkMaximumNumberDownloads(downloadLimit!!)) {
            setDownloadVisibility()
            downloadable.value = ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value
            return
        }
        if (CreateApp.isOnMobileNetwork() && !CreateApp.isDownloadOnMobileDataEnabled()) {
            setDownloadVisibility()
            downloadable.value = ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value
            return
        }

        if (!DetailPageHelper().checkMemoryWarning(mediaItem, activity)) {
            setDownloadVisibility()
            downloadable.value = Translations.translate("label_download_low_space_title")
            return
        }
        DetailPageHelper().downloadVideoOffline(mediaItem, false)
    }

    /**
     * Counts downloads that are neither expired nor waiting for cleanup. For example, 10 sorted, 2
     * expired and 1 pending give 7, so a limit of 8 allows the download and a limit of 7 refuses
     * it. With no account the check passes.
     */
    private fun checkMaximumNumberDownloads(count: Long): Boolean {
        val accountId: String = MediaContentUtil.getAccountId()
            ?: return true
        val sortedDownloads: SortedDownloads =
            DownloadHelper.getDownloadManger().getAllDownloadsSorted(accountId)
        val inProgressCount =
            sortedDownloads.sortedDownloads.size - (sortedDownloads.expiredDownloads.size
                    + sortedDownloads.pendingCleanupDownloads.size)
        return inProgressCount < count
    }

    /**
     * Chooses the play-button label and availability; the branches are tried in order, and only
     * the first match applies.
     */
    fun setPlayText() {
        val currentTime = System.currentTimeMillis()
        mediaItem?.run {
            // For this provider and these two uids the label comes from the series item's provider
            // entry in featureCatalog, falling back to the generic play label; it is null when
            // there is no series item.
            if (contentProviders == "Netflix" && (uid == "de7097" || uid == "de7112")) {
                val mediaItem = seriesMainmediaItem
                val text: String? = mediaItem?.run {
                    getProviderText(this) ?: Translations.translate("label_details_play")
                }
                playButtonText.value = text
            } else if (availableOn != null && availableOn!! > currentTime && !isSeriesPage() && type === MediaItem.TYPE.GAME) {
                isMediaItemAvailableToPlay.value = false
                mCountDownTimerPlay?.cancel()
                mCountDownTimerPlay = object : CountDownTimer(availableOn!! - currentTime, 1000) {
                    override fun onTick(l: Long) {
                        disableButton.value = true
                        availableOn?.run {
                            playButtonText.value = RailComponentHelper
                                .countDownTimeValue(availableOn!!, true)
                        }
                    }

                    // When the countdown ends, play is enabled and forSchedule starts the schedule
                    // ticking.
                    override fun onFinish() {
                        mCountDownTimerPlay?.cancel()
                        disableButton.value = false
                        playButtonText.value = Translations.translate("label_details_play")
                        watchLive = true
                        forSchedule()
                        isMediaItemAvailableToPlay.value = true
                    }
                }.start()
            } else if (isSeriesPage() && (getSeriesPlayBackItemFromContinueWatch() != null) && checkContinueWatch()) {
                val watchItem = getSeriesPlayBackItemFromContinueWatch()
                playButtonText.value = getPlayText(
                    watchItem?.seasonNumber,
                    watchItem?.episodeNumber
                )
            } else {
                // A countdown still present from an earlier call is cancelled, and play is
                // re-enabled and scheduling restarted as if it had finished.
                if (mCountDownTimerPlay != null) {
                    mCountDownTimerPlay?.cancel()
                    disableButton.value = false
                    watchLive = true
                    forSchedule()
                }
                // A resolved playback episode takes priority over continue-watch for the label;
                // non-series items show resume only when checkContinueWatch finds saved progress.
                if (isSeriesPage() && playBackEpisode.value != null) {
                    playButtonText.value = playBackEpisode.value?.let {
                        getPlayText(
                            it.seasonNumber,
                            it.episodeNumber
                        )
                    }
                } else if (checkContinueWatch()) {
                    playButtonText.value = Translations.translate("label_details_resume")
                } else {
                    playButtonText.value = Translations.translate("label_details_play")
                }
                isMediaItemAvailableToPlay.value = true
            }
        }
    }

    /**
     * Matches the item's contentProviders value against the catalog providers' providerId; it
     * returns null when the item has no provider or no provider matches.
     */
    private fun getProviderText(mediaItem: MediaItem): String? {
        return mediaItem.contentProviders?.run {
            featureCatalog.providers?.find { it.providerId == this }?.playButtonText
        }
    }

    /**
     * Leaving-soon items get a per-second countdown until availableTill that refreshes the
     * end-date label; any earlier countdown is cancelled first. Other items and a missing item get
     * an empty label.
     */
    fun setLeavingSoonText() {
        val currentTime = System.currentTimeMillis()
        mediaItem?.run {
            if (isLeavingSoonAsset) {
                mCountDownTimerLeavingSoon?.cancel()
                mCountDownTimerLeavingSoon =
                    object : CountDownTimer(this.availableTill - currentTime, 1000) {
                        override fun onTick(l: Long) {
                            mediaItem?.let {
                                leavingSoonText.value =
                                    RailComponentHelper.getEndDateForAsset(it.availableTill)
                            }
                        }

                        override fun onFinish() {
                            mCountDownTimerLeavingSoon?.cancel()
                            leavingSoonText.value = ""
                        }
                    }.start()
            } else {
                leavingSoonText.value = ""
            }
        } ?: run {
            leavingSoonText.value = ""
        }
    }

    /**
     * Missing numbers default to "1"; no space is added between a prefix and its number, only
     * before the episode prefix. For example, season 2, episode "5" and prefixes "S" and "E" give
     * "S2 E5".
     */
    fun getPlayText(seasonNumber: Int?, episodeNumber: String?): String {
        val seasonText = Translations.translate("label_details_season_prefix")
        val episodeText = Translations.translate("label_details_episode_prefix")
        return seasonText+ "${seasonNumber?.plus(0) ?: "1"}" + " ".plus(episodeText) + "${episodeNumber?: "1"}"
    }

    /**
     * Uses seasonsCount, then the number of loaded seasons, then 0; only counts above 1 use the
     * plural label, so 0 and 1 are both singular.
     */
    fun setSeasonCount() {
        val seasonCount = seriesMainmediaItem?.seasonsCount ?: seriesMainmediaItem?.seasons?.size ?: 0
        val season = if(seasonCount > 1) Translations.translate("label_details_seasons") else Translations.translate("label_details_season")
        playBackEpisodeItemDuration.value = "$seasonCount $season"
    }

    /**
     * A pending deep-link season selects that season directly and marks the playback episode
     * missing without any network lookup; otherwise the episode is requested asynchronously with
     * seriesListener as the callback.
     */
    private fun fetchPlayBackEpisode(applicationContext: Context, seriesUid: String?) {
        val appPreference = AppPreferences()
        deepLinkSeasonNumber = appPreference.deeplinkSeasonNumber
        appPreference.deeplinkSeasonNumber = null
        if (deepLinkSeasonNumber != null) {
            fetchSeasonFromDeepLink()
            isPlayBackEpisodeMissing = true
            return
        }
        val mediaContentUtil = MediaContentUtil(applicationContext)
        mediaContentUtil.loadPlaybackEpisode(seriesUid, seriesListener)
    }

    private val seriesListener: SeriesDetailsApiCallback = object : SeriesDetailsApiCallback {
        override fun onSeriesMediaItemsAvailable(detailsItem: MediaItem?) {}

        // An episode without a seasonUid inherits the uid of the season last chosen by setSeason.
        override fun onSeriesPlaybackEpisodeAvailable(detailsItem: MediaItem?) {
            detailsItem?.run {
                if(seasonUid ==null) seasonUid =  seasonForMetadataUpdate?.seasonUid
                val episodeSeasonNo: Int? = this.seasonNumber?.let { seasonNumber -> seasonNumber.toInt() }
                if (episodeSeasonNo != null && playBackEpisode.value != null) {
                    val playbackSeasonNo: Int? = playBackEpisode.value?.seasonNumber?.let { seasonNumber -> seasonNumber.toInt() }
                    // After a resume refresh, the same season stops later metadata rebinding and a
                    // different season requests an episode-list refresh.
                    if (playbackSeasonNo != null && isPlayBackEpisodeUpdateOnResume) {
                        //If playback season and playback episode api result season is not matching then update the episode listing
                        isPlayBackEpisodeUpdateOnResume = false
                        if (playbackSeasonNo == episodeSeasonNo) {
                            needMetaDataUpdate = false
                        } else {
                            updateEpisodeListingFragment = true
                        }
                    }
                }
            }
            playBackEpisode.value = detailsItem
            isPlayBackEpisodeMissing = detailsItem ==null
            // Season choice order: a numeric deep-link season, then the episode's own season
            // number, then setSeason's default. A null episode selects nothing here and relies on
            // the continue-watch fallback below.
            deepLinkSeasonNumber?.toIntOrNull()?.let { seasonNumber ->
                setSeason(seasonNumber)
            }?: detailsItem?.let { episode ->
                episode.seasonNumber?.let { seasonNo ->
                    setSeason(seasonNo.toInt())
                }?: setSeason()
            }

            if (isPlayBackEpisodeMissing) {
                fetchPlayBackEpisode()
            }
        }

        // A failed remote lookup falls back to the continue-watch table.
        override fun onSeriesMediaItemsFailed() {
            fetchPlayBackEpisode()
        }
    }

    /**
     * Builds the playback episode from the series' continue-watch row. With no row it publishes
     * null and lets setSeason pick the lowest season.
     */
    private fun fetchPlayBackEpisode() {
        val episode = getSeriesPlayBackItemFromContinueWatch()
        isPlayBackEpisodeMissing = episode == null
        playBackEpisode.value = if (episode != null) MediaItem(episode.uid, episode) else null
        setSeason(episode?.seasonNumber)
    }

    private fun fetchSeasonFromDeepLink() {
        val seasonNumber = deepLinkSeasonNumber
        setSeason(seasonNumber?.let{it.toIntOrNull()})
    }

    /**
     * Database errors are swallowed and reported as no row.
     */
    private fun getSeriesPlayBackItemFromContinueWatch(): ContinueWatchItem? {
        try {
            val dao =
                UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).ContinueWatchDao()
            return dao.getContinueWatchItemWithSeriesUid(seriesMainmediaItem?.uid)
        } catch (e: Exception) { /* do nothing */
        }
        return null
    }

    /**
     * With no match for the requested number, or with a null number, it picks the lowest-numbered
     * season; for example, seasons 3, 1, 2 and a request for 5 choose season 1. An empty list is
     * treated as null, so no season is set. It does nothing once needMetaDataUpdate is false.
     */
    fun setSeason(seasonNumber: Int? = 0) {
        if (needMetaDataUpdate) {
            val seasonArrayList = seriesMainmediaItem?.seasons?.ifEmpty { null }
            val season = seasonNumber?.let { number ->
                seasonArrayList?.firstOrNull { it.seasonNumber == number }
            } ?: seasonArrayList?.sortedBy { it.seasonNumber }?.first()

            seasonForMetadataUpdate = season
            // Publishes the series item, not the episode, as the available item before rebinding.
            mediaItemAvailable.value = seriesMainmediaItem
            dataBind()
        }
    }

    /**
     * Publishes null when the response or its body is missing. On an exception it only logs, and
     * observers receive nothing.
     */
    fun getMediaItemForPlay(id: String, stringType: String) {
        viewModelScope.launch {
            try {
                val currentTime = System.currentTimeMillis()
                val response = detailsRepository.getDetails(
                    id,
                    stringType,
                    "android",
                    "1.0.2",
                    currentTime,
                    AppPreferences().getMaxParentalRatings()
                )
                var mediaItem: MediaItem? = null
                response?.run {
                    body()?.let {
                        mediaItem = MediaContentUtil.getMediaItem(it)
                    }
                }
                mediaItemAvailableForPlayback.value = mediaItem
            } catch (e: Exception) {
                Log.e(TAG, "Error on getMediaUrlForPlay " + e.localizedMessage)
            }
        }
    }

    /**
     * Keeps the existing item when the response has no body but still republishes it and rebinds;
     * on an exception nothing is published.
     */
    private fun getMediaDetails(mediaId: String, mediaType: String) {
        viewModelScope.launch {
            try {
                val response = detailsRepository.getDetails(
                    mediaId,
                    mediaType,
                    "android",
                    "1.0.2",
                    AppPreferences().getMaxParentalRatings()
                )
                val mediaItemFromAPI = getMediaItemFromResponse(response)
                mediaItemFromAPI?.run {
                    mediaItem = this
                }
                mediaItemAvailable.value = mediaItem
                dataBind()
            } catch (e: Exception) {
                Log.e(TAG, "Error on getMediaDetails " + e.localizedMessage)
            }
        }

    }

    /**
     * The flag makes the next callback compare the returned season with the current playback
     * episode's season.
     */
    fun updatePlayBackEpisodeOnResume() {
        isPlayBackEpisodeUpdateOnResume = true
        fetchPlayBackEpisode(CreateApp.instance, seriesMainmediaItem?.uid)
    }

    fun isSeriesPage(): Boolean = isSeriesOrPodcastPage

    fun needEpisodeFragmentUpdate(): Boolean = updateEpisodeListingFragment

    fun setNeedEpisodeFragmentUpdate(needUpdate: Boolean) =  run { updateEpisodeListingFragment = needUpdate }

    fun updateDownloadItem(downloadItem: DownloadItem) {
        DetailPageHelper().updateDownloadItemFromDifferentProfile(downloadItem)
    }

    /**
     * Caches featureCatalog.darkTheme on first use and assumes it is non-null. Later calls return
     * the cached theme even if featureCatalog has since been replaced; getCatalogMetaTheme caches
     * featureCatalog.theme the same way.
     */
    fun getCatalogTheme(): Theme {
        if (theme != null) {
            return theme!!
        }
        theme = featureCatalog.darkTheme
        return theme!!
    }

    fun getCatalogMetaTheme(): Theme {
        if (metaTheme != null) {
            return metaTheme!!
        }
        metaTheme = featureCatalog.theme
        return metaTheme!!
    }

    /**
     * Stops only the one-second schedule loop; the play and leaving-soon countdown timers are
     * separate and are not affected.
     */
    fun cancelTicking(){
        fetchJob?.cancel()
    }
}
