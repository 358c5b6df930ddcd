/*
 * Shows one page component (a horizontal rail, vertical list or grid of media items) and fills it
 * through Paging 3. On first attach, initialize finds the child views, applies the bound
 * component's dimensions, theme, title and view-all button, and picks a layout manager. It then
 * shows a skeleton adapter of placeholders and starts a Pager whose source is either an in-memory
 * list of trailers or reels from mMediaItem or a network PageComponentPagingSource. A load state
 * listener swaps the paging adapter in on the first non-empty load, or collapses the view when the
 * result is empty. Two main-thread handlers drive the top-label refresh and a 3-second
 * download-progress poll, and visibility, focus, detach and destroy callbacks cancel them and stop
 * the Firebase load trace; bindComponent must run before the view is attached.
 */
package com.syrabex.create.mvvm.views.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.coroutines.AppDispatchers
import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.ComingSoonLabelManager
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.adapters.PageComponentAdapter
import com.syrabex.create.mvvm.adapters.PageComponentAdapterPaging
import com.syrabex.create.mvvm.dataSource.PageComponentPagingSource
import com.syrabex.create.mvvm.dataSource.PageComponentStaticPagingSource
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.TopLabelTimerCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.SpaceItemDecoration
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.utils.DynamicRecycledViewPool
import com.syrabex.create.utils.Logger
import com.syrabex.downloadmanager.constants.Download
import com.quanenia.dcn.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts a single page component. The secondary constructors add either a player rail listener or a
 * padding flag with a page-load listener. It implements the mini controller listener so that list
 * spacing can follow the mini player's visibility.
 */
@SuppressLint("ViewConstructor")
class PageComponentViewPaging(context: Context, private val mPageName: String?) : ComponentView(context),
    CreateApp.MiniControllerListener {

    var stopHandler = false
    // Errors thrown while collecting the paging flow are swallowed
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Assigned only when the pager factory builds a network source through getPagingDataSource.
     * callNextPage, invalidatePagingSource, updateContentUtil and sendEpisodeCallbackToListener
     * read it, so calling them before that, or on a rail fed only by the static source, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagingSource: PageComponentPagingSource
    /**
     * Holds the running collection of the pager flow. initFlows cancels it before launching a new
     * one, so only one collector submits data to the adapter.
     */
    private var pagingJob: Job? = null
    /**
     * Shared with the network paging source. The timer callback registered in getPagingDataSource
     * redraws the rows whose top label changes.
     */
    val topLabelHelper = ComingSoonLabelManager()
    private var pageLimitReached = false
    /**
     * Set through setListingPage before attach. When true, setupRecyclerView adds a 65dp spacing
     * decoration and registers for mini controller changes.
     */
    private var listingPage = false
    /**
     * Copied from the component in bindComponent. addComponentItems and initAdapter dereference it
     * with !!, so a component without a theme fails when the list is built.
     */
    private var pageComponentTheme: Theme? = null
    /**
     * Nullable because it comes from a chain of safe calls in bindComponent; null means the theme
     * or its composite style is missing.
     */
    private var showItemTopLabel: Boolean? = false
    private var tagStyleList: List<TagStyle?>? = null
    /**
     * When true on a non-grid layout, setupRecyclerView adds an 80dp decoration and registers for
     * mini controller changes.
     */
    private var onLiveTv: Boolean = false
    /**
     * Makes bindComponent create and start the load trace at most once per view instance, even if
     * the view is bound again.
     */
    private var isTraceAdded = false
    private var entryPoint: String? = null
    /**
     * The decoration currently on the recycler, kept so that the mini controller callback can
     * remove it before adding a replacement.
     */
    private var spaceItemDecoration: SpaceItemDecoration? = null
    /**
     * Built on first access from the view's context and handed to each network paging source.
     */
    private val mediaContentUtil by lazy { context?.let { MediaContentUtil(it) } }
    private var staticPagingSource: PageComponentStaticPagingSource? = null
    /**
     * Becomes true after the first VISIBLE visibility change. onRailRefresh checks it before the
     * flag is set, so the first VISIBLE change does not refresh the rail.
     */
    private var changeVisibilityFlag = false
    /**
     * The constructor context must be a LifecycleOwner, such as an activity, or this cast throws
     * ClassCastException during construction. Its lifecycleScope runs the pager collection.
     */
    private val lifecycleOwner = context as LifecycleOwner
    private var titleMoreLayout: RelativeLayout? = null
    private var viewAllContainer: View? = null

    init {
        // Inflates the component layout into this view. The children are looked up later in
        // initViews, not here.
        LayoutInflater.from(this.context).inflate(R.layout.fragment_page_component, this)
    }

    /**
     * Fetches the next page straight from the network source on the IO dispatcher, outside the
     * Pager. It then rebuilds the adapter's data as one static PagingData made of the current
     * items plus the new page. Error, invalid and null results are dropped with no callback.
     */
    fun callNextPage() {
        CoroutineScope(AppDispatchers.ioDispatcher()).launch {
            when (val loadResult = pagingSource.callNextPage()) {
                is PagingSource.LoadResult.Error -> {
                    return@launch
                }

                is PagingSource.LoadResult.Invalid -> {
                    return@launch
                }

                is PagingSource.LoadResult.Page -> {
                    val combinedList = mutableListOf<MediaItem>()
                    val progressList = CreateApp.getProgressContents()
                    // Progress entries are keyed by uid. With no cached progress the map is empty,
                    // and the items pass through unchanged.
                    val progressMap = progressList?.associateBy { it.uid } ?: emptyMap<String, ProgressContent>()
                    val itemsWithProgress = mapItemsToProgress(progressMap, loadResult.data)
                    // Adapter reads and submissions are switched onto the main thread.
                    withContext(Dispatchers.Main) {
                        // Safely get existing adapter items
                        val adapterItems = mPageComponentAdapter?.snapshot()?.items
                        if (adapterItems != null) {
                            // Existing items come first, so the new page is appended. For example,
                            // 20 items on screen plus a 20-item page give a 40-item list.
                            combinedList.addAll(adapterItems)
                        }
                        itemsWithProgress?.let { combinedList.addAll(it) }
                        // With no old items and no new items, nothing is submitted and the
                        // listener is not told.
                        if (combinedList.isEmpty()) {
                            return@withContext
                        }
                        mPageComponentAdapter?.let {
                            // PagingData.from wraps the combined list as a single static page, and
                            // submitting it replaces the adapter's current data.
                            val pagingData: PagingData<MediaItem> = PagingData.from(combinedList)
                            it.submitData(pagingData)
                        }
                        // Passes true as the last argument, where sendEpisodeCallbackToListener
                        // passes false.
                        mMediaItemListener?.onEpisodeListLoaded(combinedList, pagingSource.isPagingAvailable(), true)
                    }
                }

                null -> {
                    return@launch
                }
            }
        }
    }

    /**
     * Guards the one-time setup in the load state listener. onResume resets it to false before
     * invalidating, so the setup runs again after a refresh.
     */
    var load = false

    /**
     * Lets initialize run the view setup once, even though onAttachedToWindow calls it on every
     * attach.
     */
    var loaded = false

    var mStopHandler = false
        private set

    /**
     * Main-thread handler for the download-progress poll. onDestroy sets it to null, after which
     * nextProgressTick posts nothing.
     */
    var mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Installs the skeleton adapter with placeholder items, so the list has content before the
     * first page arrives. For grid and vertical-list layouts it first tunes the recycler: no
     * nested scrolling, no item animations, a fixed size, a five-view cache and a dedicated view
     * pool.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun addComponentItems(mediaItems: List<MediaItem>) {
        // Only grid and vertical-list layouts get the tuning below; horizontal rails keep the
        // recycler defaults.
        if ((context != null && mDimensions.layoutType == Dimensions.LayoutType.GRID) ||
            mDimensions.layoutType == Dimensions.LayoutType.VERTICAL_LIST
        ) {
            mRecyclerView!!.isNestedScrollingEnabled = false
            mRecyclerView!!.setHasFixedSize(true)
            mRecyclerView!!.setAnimation(null)
            mRecyclerView!!.itemAnimator = null
            mRecyclerView!!.setItemViewCacheSize(5)
            mRecyclerView!!.setRecycledViewPool(DynamicRecycledViewPool())
            // Expanded mode applies to the episodeList and related subtypes. It also applies when
            // the component has a playlist and is a related type, has a trailer subtype or has a
            // recommendation playlist.
            mRecyclerView!!.setExpanded(
                "episodeList".equals(
                    mDimensions.subType,
                    true
                ) || "related".equals(mDimensions.subType, true) || (mPageComponent != null &&
                    mPageComponent!!.playlist != null &&
                    ("related".equals(mPageComponent!!.type, true) || "trailer".equals(
                        mPageComponent!!.dimensions.subType, true
                    ) || "recommendation".equals(
                        mPageComponent!!.playlist.type,
                        true
                    )))
            )
            mRecyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

            // Episode lists get a bottom padding of 8 raw pixels, not dp.
            if ("episodeList".equals(mDimensions.subType, true)) {
                mRecyclerView?.setPadding(
                    mRecyclerView?.paddingLeft ?: 0,
                    mRecyclerView?.paddingTop ?: 0,
                    mRecyclerView?.paddingRight ?: 0,
                    8
                )
            }
            // Category rails get extra left, top and right margins from dimension resources around
            // the items container.
            if ("category".equals(mDimensions.subType, true)) {
                (mediaItemsView!!.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    context.resources
                        .getDimensionPixelSize(R.dimen.page_component_view_additional_margin_left),
                    context.resources
                        .getDimensionPixelSize(R.dimen.page_component_view_additional_margin_top),
                    context.resources
                        .getDimensionPixelSize(R.dimen.page_component_view_additional_margin_right),
                    0
                )
            }
        }
        val config =
            MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFocusStyle(MediaViewConfig.FocusStyle.ZOOM)
        // Reuses an existing skeleton adapter. loadSkeletonAndFetchList clears it first, so each
        // reload builds a new one with the given placeholders.
        if (mSkeletonAdapter == null) {
            mSkeletonAdapter = PageComponentAdapter(
                mediaItems,
                mDimensions, pageComponentTheme!!, config, null,
                null,
                false,
                entryPoint, mPageComponent
            )
        }
        mRecyclerView?.adapter = mSkeletonAdapter
        // Stopping and clearing the trace here means that the later stop calls in onPause,
        // onDetachedFromWindow and hideComponent do nothing for this load.
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }
    }

    /**
     * Creates a fresh view with the same context and page name and binds the component to it. It
     * returns null only when context is null, and an unbound view when pageComponent is null.
     */
    fun newInstance(pageComponent: PageComponent?): PageComponentViewPaging? {
        var component: PageComponentViewPaging? = null
        if (context != null) {
            component = PageComponentViewPaging(context, mPageName)
        }
        if (pageComponent != null) {
            component?.bindComponent(pageComponent)
        }
        return component
    }

    /**
     * Stores the component, copies the page name onto it, reads the tag styles, top-label flag and
     * theme, and starts a performance trace for components that have an identifierExt. It must run
     * before the view is attached, because initialize reads mPageComponent and its dimensions.
     */
    override fun bindComponent(component: PageComponent) {
        mPageComponent = component
        component.pageName = mPageName
        if (mPageComponent != null) {
            tagStyleList = mPageComponent!!.tagConfiguration
            showItemTopLabel = mPageComponent!!.theme?.compositeStyle?.showItemTopLabel
            if (mPageComponent!!.identifierExt != null && !isTraceAdded) {
                // The see-all listing uses one shared trace name tagged with a pageTitle
                // attribute. Other pages get a per-page name: page name "home" gives
                // "home_carousel_load".
                if ("seeAll".equals(mPageName, true)) {
                    railLoadTrace =
                        FirebasePerformance.getInstance().newTrace("listing_page_load")
                    railLoadTrace!!.putAttribute("pageTitle", "seeAll")
                } else {
                    railLoadTrace =
                        FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load")
                }
                // The recently watched rail is reported under carouselId continue_watching; every
                // other component uses its identifierExt.
                if ("recently_watched_component".equals(mPageComponent!!.identifierExt, true)) {
                    railLoadTrace!!.putAttribute("carouselId", "continue_watching")
                } else {
                    railLoadTrace!!.putAttribute("carouselId", mPageComponent!!.identifierExt)
                }
                isTraceAdded = true
                // A random session id attribute separates different loads of the same carousel.
                railLoadTrace!!.putAttribute("sessionId", UrlUtil.generateRandomUuid())
                railLoadTrace!!.start()
                Logger.e("carousel_load_page")
            }
            pageComponentTheme = mPageComponent!!.theme
            entryPoint = mPageComponent?.identifierExt
        }
        // Exceptions from the background setup are logged at debug level and ignored, so a broken
        // theme graphic does not stop the binding.
        if (pageComponentTheme != null) {
            titleView?.setTextColor(ThemeEngine.getColor(pageComponentTheme!!.header.text.primaryColor.code))
            try {
                setBackgroundImage(pageComponentTheme!!)
            } catch (ex: Exception) {
                ex.message?.let { Log.d("ddd", it) }
            }
        }
    }

    /**
     * Clears both adapters and shows placeholders, four for landscape and three otherwise, then
     * creates the paging adapter and starts the pager. The skeleton is set on the recycler first.
     * The paging adapter replaces it only through swapAdapter in the load state listener.
     */
    private fun loadSkeletonAndFetchList() {
        pageLimitReached = false
        mPageComponentAdapter = null
        mSkeletonAdapter = null
        when (mDimensions.orientation) {
            Dimensions.Orientation.LANDSCAPE -> addComponentItems(this.getSkeletonMediaItems(4))
            else -> addComponentItems(this.getSkeletonMediaItems(3))
        }
        initAdapter()
        initFlows()
    }

    /**
     * Each placeholder is a MediaItem built from a null String; the cast selects that constructor
     * overload.
     */
    private fun getSkeletonMediaItems(count: Int): List<MediaItem> {
        val list = ArrayList<MediaItem>()
        for (i in 0 until count) {
            list.add(MediaItem(null as String?))
        }
        return list
    }

    /**
     * Creates the paging adapter and a load state listener that drives the rest of the view. An
     * empty finished refresh hides the component and notifies the listeners. The first non-empty
     * refresh swaps the paging adapter onto the recycler, starts the label timer and sends the
     * one-time callbacks.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        val config =
            MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFocusStyle(MediaViewConfig.FocusStyle.ZOOM)
        mPageComponentAdapter = PageComponentAdapterPaging(mDimensions, pageComponentTheme!!, config, mMediaItemListener, showItemTopLabel, tagStyleList, mPageComponent)
        mPageComponentAdapter?.addLoadStateListener { state ->
            when (state.refresh) {
                is LoadState.Loading -> {
                }

                is LoadState.Error -> {
                }

                is LoadState.NotLoading -> {
                    // An empty snapshot after a finished refresh hides the whole component and
                    // tells both the page listener and the player rail listener.
                    if (mPageComponentAdapter?.snapshot()?.items?.isEmpty() == true) {
                        hideViewIfEmpty()
                        mPageLoadLister?.onMediaItemsEmpty()
                        mPlayerRailListener?.onClose()
                        hideComponent()
                    }
                }
            }
            if (state.refresh is LoadState.NotLoading) {
                // hasItems is false for both a null snapshot and an empty one.
                val hasItems = mPageComponentAdapter?.snapshot()?.items.isNullOrEmpty().not()
                if (hasItems) {
                    hideViewIfEmpty()
                    // Runs once per load cycle, because onResume sets load back to false before it
                    // invalidates.
                    if (!load) {
                        startCheckAndStartTimer() //show label on first load
                        load = true
                        shouldHideComponent = true
                        // Replaces the skeleton adapter; passing true removes and recycles the
                        // views the skeleton created.
                        mRecyclerView?.swapAdapter(mPageComponentAdapter, true)
                        sendCallbackToListener()
                        updateDownloadList(false, null)
                    }
                    val oldCount = mPageComponentAdapter?.itemCount ?: 0
                    mPageComponentAdapter?.notifyDataSetChanged()
                    val newCount = mPageComponentAdapter?.itemCount ?: 0
                    mPageComponentAdapter?.notifyItemRangeInserted(oldCount, newCount - oldCount)
                    // The adapter's episode count is set to the number of items loaded so far, so
                    // it grows as pages arrive.
                    mPageComponentAdapter?.itemCount?.let { mPageComponentAdapter?.setEpisodeCount(it) }
                    sendEpisodeCallbackToListener()
                    // Only the details_episodes page overlays cached watch progress after each
                    // load.
                    if (mPageName == "details_episodes") {
                        updateItemProgressContent(false)
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending label refresh and restarts the label timer over the current snapshot.
     * The helper reports back through the callback registered in getPagingDataSource.
     * removeCallbacksAndMessages(null) clears every pending post on aHandler, not only this
     * runnable.
     */
    private fun startCheckAndStartTimer() {
        runnable?.let {
            aHandler.removeCallbacks(it) // Always cancel existing
            aHandler.removeCallbacksAndMessages(null) // Extra safety
        }
        mPageComponentAdapter?.snapshot()?.items?.let { topLabelHelper.startLabelTimer(it) }
    }

    /**
     * Set after the first non-empty load or after a hide. onResume requires it before refreshing
     * the recently watched rail, so a rail that never finished loading is not reloaded there.
     */
    private var shouldHideComponent = false

    /**
     * Launches the pager collection in the owner's lifecycleScope, so the collection ends when the
     * owner is destroyed.
     */
    private fun initFlows() {
        pagingJob?.cancel() // just in case, prevent duplicates
        pagingJob = lifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            // Page size and prefetch both come from getApiPageSize. For example, a size of 20
            // gives a prefetch distance of 10.
            val pager = Pager(
                config = PagingConfig(pageSize = getApiPageSize(), prefetchDistance = calculatePrefetch()),
                pagingSourceFactory = {
                    val pageComponent = mPageComponent
                    val mediaItem = mMediaItem
                    if ("trailer".equals(mDimensions.subType, true) ||
                        (pageComponent?.type == "reels" && mediaItem?.reels != null)
                    ) {
                        // Trailer rails and reels components with a reels list read from
                        // mMediaItem without network calls. The factory runs again after each
                        // invalidation, so the source is chosen again from the current subtype and
                        // media item.
                        getStaticPagingDataSource(mDimensions.subType)
                    } else if (pageComponent?.type == "reels" && mediaItem?.reels?.isEmpty() == true) {
                        // No data fallback
                        object : PagingSource<Int, MediaItem>() {
                            override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? = null

                            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> =
                                LoadResult.Page(emptyList(), null, null)
                        }
                    } else {
                        // Every other rail uses the network source, which also becomes the
                        // instance that invalidatePagingSource and callNextPage act on.
                        getPagingDataSource()
                    }
                },
            ).flow

            // collectLatest drops the submission of an older generation as soon as a newer
            // PagingData is emitted.
            pager.collectLatest { pagingData ->
                mPageComponentAdapter?.submitData(pagingData)
            }
        }
    }

    /*
     * cancelling timers and handlers
     * */
    val aHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Re-runs the download-status sync with no target item.
     */
    private val progressRunnable = Runnable { updateDownloadList(false, null) }
    /**
     * Removing before posting keeps at most one tick pending, so repeated calls do not stack up
     * extra polls. Nothing is posted while the view is detached.
     */
    private fun nextProgressTick() {
        if (isAttachedToWindow) {
            mHandler?.removeCallbacks(progressRunnable)
            mHandler?.postDelayed(progressRunnable, 3000)
        }
    }

    /**
     * initialize runs on every attach, but its view setup is guarded by loaded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initialize()
    }

    /**
     * Clears both handlers, the listener references and the mini controller registration, and
     * stops the trace. Because loaded stays true, a later attach does not rebuild the views or
     * restart the pager. On reattach, initialize sets only the media item listener again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.mHandler?.removeCallbacksAndMessages(null)
        aHandler.removeCallbacksAndMessages(null)
        CreateApp.removeMiniControllerListener(this)
        this.mMediaItemListener = null
        this.mPageLoadLister = null
        this.mPlayerRailListener = null
        handler.removeCallbacks(progressRunnable)
        handler.removeCallbacks(scheduleRunnable)
        stopHandler = true
        handlerPaused = true
        runnable = null
        if (railLoadTrace != null) {
            railLoadTrace?.stop()
            railLoadTrace = null
        }
    }

    /**
     * Calculates the prefetch distance.
     * Returns half of the apiPageSize if it is greater than 0; otherwise, returns 0.
     */
    private fun calculatePrefetch(): Int =
        if (getApiPageSize() > 0) {
            // Integer division rounds down: a page size of 30 gives 15, and 25 gives 12.
            getApiPageSize() / 2
        } else {
            0
        }

    /**
     * Uses the smaller of the component's maxItems and its playlist's apiPageSize. If any of them
     * is missing, it falls back to 30 for grids and MIN_API_PAGE_SIZE (20) otherwise. For example,
     * maxItems 12 with apiPageSize 50 gives 12.
     */
    private fun getApiPageSize(): Int {
        val pageComponent = mPageComponent
        val apiSizeDefined = pageComponent?.playlist?.apiPageSize
        val defaultMaxItems = pageComponent?.maxItems

        // Early return for fallback defaults
        if (pageComponent == null ||
            pageComponent.playlist == null ||
            apiSizeDefined == null ||
            defaultMaxItems == null ||
            pageComponent.playlist.apiPageSize == null
        ) {
            return if (mDimensions.layoutType == Dimensions.LayoutType.GRID) 30 else MIN_API_PAGE_SIZE
        }

        // Use the smaller of defaultMaxItems and apiSizeDefined
        val maxSize = min(defaultMaxItems, apiSizeDefined)

        return maxSize
    }

    /**
     * Called by the pager factory for network rails. It registers the label timer callback on the
     * shared helper, then builds a new source and stores it in pagingSource, so later invalidate
     * and next-page calls target the newest source.
     */
    private fun getPagingDataSource(): PageComponentPagingSource {
        topLabelHelper.setTimerCallback(object : TopLabelTimerCallback {
            override fun startTimer(earliestTime: Long, tempList: List<MediaItem>?) {
                // Local to each startTimer call and captured by its runnable. A second run of the
                // same runnable for the same list instance returns early.
                var refreshedItems: List<MediaItem>? = null
                // Cancel any existing timer
                runnable?.let {
                    aHandler.removeCallbacks(it)
                    aHandler.removeCallbacksAndMessages(null)
                }

                // Start a new one that refreshes the rows whose top label may have changed
                runnable = object : Runnable {
                    override fun run() {
                        if (refreshedItems === tempList) {
                            return
                        }
                        refreshedItems = tempList
                        // Rows are matched by equality against tempList and redrawn one at a time.
                        mPageComponentAdapter?.snapshot()?.items?.forEachIndexed { index, item ->
                            if (tempList?.contains(item) == true) {
                                mPageComponentAdapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }
                // Posted to the main handler right away, so the redraw happens on the next
                // main-loop pass.
                runnable?.let { aHandler.post(it) }
            }
        })
        pagingSource = PageComponentPagingSource(
            mediaContentUtil,
            MpxApi.getInstance(context),
            mPageComponent!!,
            getApiPageSize(),
            topLabelHelper
        )
        return pagingSource
    }

    /**
     * Builds a source over an in-memory list. Trailers become MediaItems with the parent's uid;
     * reels use the parent's id and add the reel description. A missing media item or list gives
     * an empty source.
     */
    private fun getStaticPagingDataSource(subType: String): PageComponentStaticPagingSource {
        //static paging source
        val mediaList = if ("trailer".equals(subType, true)) {
            mMediaItem?.trailers?.map { trailer ->
                MediaItem(
                    mMediaItem?.uid,
                    trailer.name,
                    ImageWrapper.getImages(trailer.images),
                    trailer.streams,
                    trailer.mediaType,
                    null
                )
            } ?: emptyList()
        } else {
            mMediaItem?.reels?.map { reel ->
                MediaItem(
                    mMediaItem?.id,
                    reel.name,
                    ImageWrapper.getImages(reel.images),
                    reel.streams,
                    reel.type,
                    reel.description
                )
            } ?: emptyList()
        }

        // The static source gets the same page size that network rails use.
        staticPagingSource = PageComponentStaticPagingSource(mediaList, getApiPageSize())
        return staticPagingSource!!
    }

    /**
     * RelatedPlayer components get the player-specific view-all label; every other component gets
     * the generic one.
     */
    private fun initLabels() {
        if (mPageComponent != null) {
            if ("RelatedPlayer".equals(mPageComponent!!.type, true)) {
                more.text = Translations.translate("label_player_component_view_all")
                return
            }
        }
        more.text = Translations.translate("label_component_view_all")
    }

    /**
     * Wires the view-all tap and sets the visibility of the more text, the grid icon and the
     * container from showViewAll and showViewAllIcon. mPageComponent must be bound, because the
     * visibility checks use it with !!.
     */
    private fun initMoreButton() {
        viewAllContainer?.setOnClickListener { v: View? ->
            if (mPageComponent != null) {
                // Inside the player, view-all closes the rail instead of opening a listing.
                if ("RelatedPlayer".equals(mPageComponent!!.type, true)) {
                    mPlayerRailListener?.onClose()
                    return@setOnClickListener
                }
            }
            if (mMediaItemListener != null) {
                // Builds a new PageComponent from the current one and reshapes it into a listing.
                // Related rails are capped at 10 items, recentlyWatched keeps its own maxItems,
                // and every other rail gets 500.
                val pageComponent = PageComponent(mPageComponent, true)
                if ("related" == pageComponent.identifierExt) {
                    pageComponent.maxItems = 10
                } else {
                    if ("recentlyWatched" != mPageComponent?.dimensions?.subType) {
                        pageComponent.maxItems = 500
                    }
                }
                // When overflow dimensions exist, the listing uses them in place of the rail's own
                // dimensions.
                if (pageComponent.overflowComponentDimensions != null) {
                    pageComponent.dimensions = pageComponent.overflowComponentDimensions
                }
                if (pageComponent.dimensions != null) {
                    pageComponent.dimensions.showViewAll = false
                    // Copies showItemTitle only when showComponentTitle is set on this view's
                    // dimensions; otherwise item titles are turned on.
                    if (mDimensions.showComponentTitle != null) {
                        pageComponent.dimensions.showItemTitle = mDimensions.showItemTitle
                    } else {
                        pageComponent.dimensions.showItemTitle = true
                    }
                    pageComponent.dimensions.showComponentTitle = false
                    // recentlyWatched and reels keep their subtype, every other rail becomes
                    // listing, and the layout is set to grid in every case.
                    if (mPageComponent != null && mPageComponent!!.dimensions != null && "recentlyWatched" == mPageComponent!!.dimensions.subType) {
                        pageComponent.dimensions.subType = ("recentlyWatched")
                    } else {
                        if (mPageComponent != null && mPageComponent!!.dimensions != null && "reels" == mPageComponent!!.dimensions.subType) {
                            pageComponent.dimensions.subType = ("reels")
                        } else {
                            pageComponent.dimensions.subType = ("listing")
                        }
                    }
                    pageComponent.dimensions.layoutType = Dimensions.LayoutType.GRID
                }
                mMediaItemListener!!.onLoadComponent(pageComponent)
            }
        }
        // The more text is shown only on tablets, and only when both the icon flag and showViewAll
        // are true. In other cases this statement leaves it as it was.
        if (mDimensions.showViewAllIcon == true && mPageComponent!!.dimensions.showViewAll) {
            more.visibility =
                if (CreateApp.getInstance().isTablet()) View.VISIBLE else View.GONE
        }
        // The grid icon needs both showViewAll and showViewAllIcon true; the container needs only
        // showViewAll.
        gridIcon?.visibility =
            if (mPageComponent!!.dimensions.showViewAll) if (mDimensions.showViewAllIcon == true) VISIBLE else GONE else GONE
        viewAllContainer?.visibility =
            if (mPageComponent!!.dimensions.showViewAll) VISIBLE else GONE
    }

    /**
     * Lets the detail-page callback fire once per view.
     */
    private var callbackSent = false
    /**
     * Lets the episode callback fire once per load. invalidatePagingSource clears it, so a reload
     * reports the episode list again.
     */
    private var episodeCallbackSent = false
    private var gridIcon: ThemableImageView? = null
    /**
     * Notifies the listener only for detail-page rails: related or trailer subtypes, or reels
     * components. Other rails return without setting callbackSent.
     */
    private fun sendCallbackToListener() {
        if (!callbackSent && mMediaItemListener != null) {
            if (!"related".equals(mDimensions.subType, true) && !"trailer".equals(mDimensions.subType, true) && !"reels".equals(
                    mPageComponent?.type,
                    true
                )
            ) {
                return
            }
            callbackSent = true
            mMediaItemListener?.onDetailsPageRailListLoaded()
        }
    }

    /**
     * Sends the loaded episodes and the network source's paging availability. It passes false as
     * the last argument, where callNextPage passes true.
     */
    private fun sendEpisodeCallbackToListener() {
        if (!episodeCallbackSent && mMediaItemListener != null) {
            if ("episodeList".equals(mDimensions.subType, true)) {
                episodeCallbackSent = true
                mMediaItemListener?.onEpisodeListLoaded(
                    mPageComponentAdapter?.snapshot()?.items,
                    pagingSource.isPagingAvailable(),
                    false
                )
            }
        }
    }

    /**
     * When the theme lists graphics, looks for the rail_background_graphics entry. If it is found
     * and the component's list flag is false, the image is shown at full screen width with a
     * height of width divided by the ratio, and the view background becomes transparent. Otherwise
     * the theme's body colour is used. For example, a 1080-pixel phone with ratio 0.8 gets a
     * height of 1350, and a 2300-pixel tablet with ratio 2.3 gets 1000.
     */
    private fun setBackgroundImage(theme: Theme) {
        if (context == null) {
            return
        }
        val layoutImage = findViewById<ThemableImageView>(R.id.layoutImage)
        var railBg: Graphics? = null
        if (theme.graphics != null && !theme.graphics.isNullOrEmpty()) {
            val graphics = CreateApp.getInstance().getContentfulData().getGraphicsList(theme.graphics)
            if (graphics != null) {
                for (graphic in graphics) {
                    if ("rail_background_graphics".equals(graphic?.id, true)) {
                        railBg = graphic
                        break
                    }
                }
            }
            // A null component, or a list flag that is null or true, also falls back to the plain
            // colour.
            if (railBg == null || mPageComponent?.list != false) {
                layoutImage.visibility = View.GONE
                setBackgroundColor(ThemeEngine.getColor(theme.body.background.primaryColor.code))
                return
            }
            layoutImage.visibility = View.VISIBLE
            setBackgroundColor(Color.TRANSPARENT) //make background transparent
            val imageRatio: Double = if (CreateApp.getInstance().isTablet()) 2.3 else 0.8
            val width = context.resources.displayMetrics.widthPixels
            val height = width / imageRatio
            //fetch image url
            val imageWrapper = ImageUtil.getGraphicImage(
                railBg.images, width.toFloat(), height.toFloat(),
                imageRatio.toFloat()
            )
            if (imageWrapper != null) {
                layoutImage.layoutParams.width = width
                layoutImage.layoutParams.height = height.toInt()
                Glide.with(layoutImage.context)
                    .load(imageWrapper.imageUrl)
                    .into(layoutImage)
            } else {
                // If no image fits the requested size, the image view is hidden and the view
                // background stays transparent.
                layoutImage.visibility = View.GONE
            }
        } else {
            layoutImage.visibility = View.GONE
            // Without graphics, RelatedPlayer components keep their existing background.
            if ("RelatedPlayer" != mPageComponent?.type) {
                setBackgroundColor(ThemeEngine.getColor(theme.body.background.primaryColor.code))
            }
        }
    }

    /**
     * Applies the view-all icon graphic, then the header text colour to the title and, when
     * view-all is shown, to the more text.
     */
    private fun initTheme() {
        GraphicsRepo.applyGraphicsImage(gridIcon, "view_all_icon")
        if (pageComponentTheme != null) {
            titleView?.setTextColor(ThemeEngine.getColor(pageComponentTheme!!.header.text.primaryColor.code))
            if (mPageComponent!!.dimensions.showViewAll) {
                more.setTextColor(ThemeEngine.getColor(pageComponentTheme!!.header.text.primaryColor.code))
            }
        }
    }

    /**
     * Must run before initComponent and setupRecyclerView, which use these references.
     */
    private fun initViews() {
        mediaItemsView = findViewById(R.id.media_items_view)
        mRecyclerView = findViewById(R.id.recycler_view)
        titleView = findViewById(androidx.media.R.id.title)
        more = findViewById(R.id.more_container)
        titleMoreLayout = findViewById(R.id.title_more_layout)
        gridIcon = findViewById(R.id.view_all_icon)
        viewAllContainer = findViewById(R.id.view_all_container)
    }

    /**
     * Uses the view type of position 0 as an index into MediaItem.TYPE entries. The rail counts as
     * a live event when that type is SPORTING_EVENT. The adapter must hold at least one item.
     */
    private fun isLiveEvent(): Boolean {
        if (mPageComponentAdapter != null) {
            val types = MediaItem.TYPE.entries.toTypedArray()
            if (types[mPageComponentAdapter!!.getItemViewType(0)] == MediaItem.TYPE.SPORTING_EVENT) {
                return true
            }
        }
        return false
    }

    /**
     * True only when the component's playlist has a recommendation rule.
     */
    private fun isRecommendationComponent(): Boolean {
        if (mPageComponent != null) {
            if (mPageComponent!!.playlist != null) {
                if (mPageComponent!!.playlist.recommendationRule != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Recommendation rails always return true. For other rails, the result is true for a
     * recentlyWatched subtype, a favorites playlist or a live-event first item, and false
     * otherwise.
     */
    private fun shouldRefreshFilter(): Boolean {
        if (!isRecommendationComponent()) {
            if (mPageComponent != null && mPageComponent!!.dimensions != null &&
                mPageComponent!!.dimensions.subType != null &&
                "recentlyWatched".equals(mPageComponent!!.dimensions.subType, true)
            ) {
                return true
            }
            if (mPageComponent != null && mPageComponent!!.playlist != null &&
                mPageComponent!!.playlist.type != null &&
                "favorites".equals(mPageComponent!!.playlist.type, true)
            ) {
                return true
            }
            if (!isLiveEvent()) {
                return false
            }
        }
        return true
    }

    /**
     * Set in initViews. initLabels and initMoreButton read it, so they must run after initViews.
     */
    lateinit var more: CustomTextView
    /**
     * With the padding flag from the four-argument constructor, gives the title a 16dp top margin.
     * The new wrap-content RelativeLayout params replace the title's existing params and carry no
     * other layout rules.
     */
    private fun addPadding() {
        if (mAddPadding) {
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                resources.displayMetrics
            ).toInt()
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, padding, 0, 0) // left, top, right, bottom
            titleView?.layoutParams = params
        }
    }

    /**
     * Grids take their span count from the dimensions. Other layouts get a linear manager,
     * vertical only for VERTICAL_LIST. Listing pages (65dp) and live TV linear rails (80dp) add a
     * spacing decoration and register for mini controller visibility changes.
     */
    private fun setupRecyclerView() {
        if (mDimensions.layoutType == Dimensions.LayoutType.GRID) {
            layoutManager =
                GridLayoutManager(context, DimensionUtil.getFullScreenSpanCountForSize(mDimensions))
            if (listingPage) {
                CreateApp.addMiniControllerListener(this)
                val horizontalDecoration = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    65f,
                    resources.displayMetrics
                ).toInt()
                spaceItemDecoration = SpaceItemDecoration(
                    horizontalDecoration,
                    DimensionUtil.getFullScreenSpanCountForSize(mDimensions)
                )
                mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
            }
        } else {
            layoutManager = LinearLayoutManager(
                context,
                if (mDimensions.layoutType === Dimensions.LayoutType.VERTICAL_LIST) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL,
                false
            )
            if (listingPage) {
                CreateApp.addMiniControllerListener(this)
                val horizontalDecoration = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    65f,
                    resources.displayMetrics
                ).toInt()
                spaceItemDecoration = SpaceItemDecoration(horizontalDecoration, 0)
                mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
            } else if (onLiveTv) {
                CreateApp.addMiniControllerListener(this)
                val horizontalDecoration = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    resources.displayMetrics
                ).toInt()
                spaceItemDecoration = SpaceItemDecoration(horizontalDecoration, 0)
                mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
            }
        }
        // The manager is set only after any decoration, and both depend on listingPage and
        // onLiveTv values set before attach.
        mRecyclerView!!.layoutManager = layoutManager
    }

    /**
     * Copies the component's dimensions into mDimensions, which every later setup step reads, then
     * applies the padding, labels, theme, view-all button and title. bindComponent must have run
     * first, or mDimensions stays unset and setupRecyclerView throws.
     */
    private fun initComponent() {
        if (mPageComponent != null) {
            mDimensions = mPageComponent!!.dimensions
            addPadding() // Inside page added padding dynamic
            initLabels()
            initTheme() // Used for applying color in the title
            initMoreButton()
            // A title containing "country" has its {country} placeholder replaced with the stored
            // country preference. For example, "Top in {country}" with country FR becomes "Top in
            // FR".
            if (mPageComponent!!.title.contains("country")) {
                titleView?.text =
                    mPageComponent!!.title.replace("{country}", AppPreferences().country)
            } else {
                titleView?.text = mPageComponent!!.title
            }
            changeTitleViewVisibility(titleView)
            if (mPageComponent != null) {
                val dimensions: Dimensions? = mPageComponent!!.dimensions
                if (dimensions != null) {
                    // The header row is hidden only when both the title flag and the view-all flag
                    // are explicitly false; a null flag leaves it visible.
                    if (dimensions.showComponentTitle != null && dimensions.showViewAll != null) {
                        if (!dimensions.showComponentTitle && !dimensions.showViewAll) {
                            titleMoreLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private var mAddPadding = false
    private var mPlayerRailListener: PlayerFragment.PlayerRailListener? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Used inside the player. The listener receives onClose from the view-all tap and when the
     * rail comes back empty.
     */
    constructor(
        context: Context,
        pageName: String?,
        playerRailListener: PlayerFragment.PlayerRailListener
    ) : this(context, pageName) {
        mPlayerRailListener = playerRailListener
    }
    /**
     * Used by pages that need the title padding and want to hear when the rail comes back empty.
     */
    constructor(context: Context, addPadding: Boolean, pageName: String, pageLoadLister: PageLoadLister) : this(
        context,
        pageName
    ) {
        ContentfulUtil.getFeatureCatalog()
        mAddPadding = addPadding
        mPageLoadLister = pageLoadLister
    }

    /**
     * Takes the context as the media item listener when it implements one. On the first call only,
     * it then runs the setup in a fixed order: views, component, recycler, then skeleton and
     * pager.
     */
    fun initialize() {
        /*
         * Validate that the context of this view implements our listener interface to respond to
         * user interactions.
         */
        try {
            mMediaItemListener = context as MediaItemListener
            if (context !is MediaItemListener) {
                throw RuntimeException("$context must implement OnMediaItemInteractionListener")
            }
            mMediaItemListener = context as MediaItemListener
        } catch (e: Exception) {
            // The context is not a MediaItemListener; continue without one
        }
        if (!loaded) {
            loaded = true
            initViews() // Find view by id
            initComponent()
            setupRecyclerView()
            loadSkeletonAndFetchList()
        }
    }

    /**
     * Drops all pending posts on both handlers, which ends the label refresh and the progress
     * poll, and stops the trace.
     */
    override fun onPause() {
        mHandler?.removeCallbacksAndMessages(null)
        aHandler.removeCallbacksAndMessages(null)
        handlerPaused = true
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }
    }

    /**
     * Runs on each VISIBLE visibility change after the first, and only once the paging adapter
     * exists. The recently watched rail is excluded here; onResume refreshes it.
     */
    private fun onRailRefresh() {
        if (mPageComponentAdapter != null && changeVisibilityFlag) {
            if (!("recently_watched_component".equals(
                    mPageComponent!!.identifierExt,
                    true
                )) && mPageComponent != null
            ) {
                mPageComponent!!.cache = "onRender"
                if (!mPageComponent!!.cache.equals("onRender", true) && !mPageComponent!!.cache.equals(
                        "Forever",
                        true
                    )
                ) {
                    invalidatePagingSource() // Actually Fetch when on resume
                }
            }
        }
    }

    /**
     * Registers again for mini controller events. It refreshes only the recently watched rail, and
     * only when that rail has loaded before, the network is connected and shouldRefreshFilter
     * agrees. Resetting load makes the load state listener redo its first-load setup after the
     * reload.
     */
    override fun onResume() {
        // Determine rail refresh Timing
        CreateApp.addMiniControllerListener(this)
        if ("recently_watched_component".equals(
                mPageComponent!!.identifierExt,
                true
            ) && shouldHideComponent && NetworkMonitor.isConnected() && shouldRefreshFilter()
        ) {
            load = false
            invalidatePagingSource()
        }
    }

    /**
     * Runs when scheduleRunnable fires and reloads through the current network source.
     */
    private fun callScheduleApi() {
        invalidatePagingSource()
    }

    /**
     * Unlike detach, also sets mHandler to null, so nextProgressTick can no longer post and the
     * progress poll ends for good.
     */
    fun onDestroy() {
        this.mHandler?.removeCallbacksAndMessages(null)
        aHandler.removeCallbacksAndMessages(null)
        this.mMediaItemListener = null
        this.mPageLoadLister = null
        this.mPlayerRailListener = null
        this.mHandler = null
        railLoadTrace?.stop()
        railLoadTrace = null
    }

    /**
     * Called for visibility changes of this view or of any ancestor. Any non-visible state,
     * whether INVISIBLE or GONE, pauses the view.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            onResume()
            onRailRefresh()
            changeVisibilityFlag = true
        } else {
            onPause()
        }
    }

    /**
     * Losing window focus pauses the view; regaining focus does not resume it.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            onPause()
        }
    }

    /**
     * When the mini controller hides, the spacing decoration is removed. When it shows, the
     * current decoration is replaced with a fresh one: 65dp with the span count for listing grids,
     * 65dp for listing linear rails, and 80dp for live TV rails.
     */
    override fun onMiniControllerVisibiltyChange(isVisible: Boolean) {
        if (!isVisible) {
            if (listingPage && spaceItemDecoration != null) {
                mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                return
            }
            if (onLiveTv) {
                spaceItemDecoration?.let { mRecyclerView?.removeItemDecoration(it) }
            }
        } else {
            if (mDimensions.layoutType == Dimensions.LayoutType.GRID) {
                if (listingPage) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val horizontalDecoration = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        65f,
                        resources.displayMetrics
                    ).toInt()
                    spaceItemDecoration = SpaceItemDecoration(
                        horizontalDecoration,
                        DimensionUtil.getFullScreenSpanCountForSize(mDimensions)
                    )
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            } else {
                if (listingPage) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val horizontalDecoration = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        65f,
                        resources.displayMetrics
                    ).toInt()
                    spaceItemDecoration = SpaceItemDecoration(horizontalDecoration, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                    return
                }
                if (onLiveTv) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val horizontalDecoration = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80f,
                        resources.displayMetrics
                    ).toInt()
                    spaceItemDecoration = SpaceItemDecoration(horizontalDecoration, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            }
        }
    }

    /**
     * Reloads the rail through callScheduleApi when run.
     */
    private val scheduleRunnable = Runnable { this@PageComponentViewPaging.callScheduleApi() }

    /**
     * Invalidating makes the Pager call its factory for a new source and reload.
     * episodeCallbackSent is cleared first so the reloaded episode list is reported again. A
     * network source must already exist.
     */
    fun invalidatePagingSource() {
        episodeCallbackSent = false
        Log.d("PagingDebug", "Load called on: $pagingSource")
        pagingSource.invalidate()
    }

    /**
     * Passes the refresh flag on to the current network source; the source must already exist.
     */
    fun updateContentUtil(isApiRefreshNeeded: Boolean) {
        pagingSource.updateMediaContentUtil(isApiRefreshNeeded)
    }

    /**
     * Called from the load state listener. An empty snapshot hides the view and notifies the
     * listener. Any other result restores full visibility, which reverses an earlier hide.
     */
    private fun hideViewIfEmpty() {
        if (mPageComponentAdapter?.snapshot()?.items?.isEmpty() == true) {
            mMediaItemListener?.onMediaItemsEmpty()
            hideComponent()
            shouldHideComponent = true
            return
        }
        showComponent()
    }

    /**
     * Resets the visibility, the alpha and a WRAP_CONTENT height, reversing hideComponent's
     * collapse. The view must already have layout params from its parent.
     */
    private fun showComponent() {
        this.visibility = VISIBLE
        this.alpha = 1f
        val layoutParams = this.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.layoutParams = layoutParams
        mRecyclerView?.requestLayout()
        this.requestLayout()
    }

    /**
     * Stops the trace and sets the height to zero at once by changing the existing params in
     * place. It then fades to transparent while raising translationZ to the view's width over 600
     * ms, and finally sets GONE and assigns the zero-height params.
     */
    private fun hideComponent() {
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }
        layoutParams.height=0
        animate()
            .translationZ(width.toFloat())
            .alpha(0f)
            .setDuration(600)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = GONE
                    val layoutParams = layoutParams
                    layoutParams.height = 0
                    this@PageComponentViewPaging.layoutParams = layoutParams
                }
            })
    }

    /**
     * Implemented by the host page to learn that this rail came back empty.
     */
    interface PageLoadLister {
        fun onMediaItemsEmpty()
    }

    /**
     * With no target item on an episode list, syncs each item's download state and progress from
     * the download manager, redraws the changed rows and schedules the next 3-second tick. With a
     * target item, resets the items whose id matches it (ignoring case) to no download. Any
     * exception still schedules the next tick.
     */
    private fun updateDownloadList(onResume: Boolean, mediaItem: MediaItem?) {
        val mediaItems = mPageComponentAdapter?.snapshot()?.items
        try {
            if (mediaItem == null && mediaItems != null) {
                if ("episodeList".equals(
                        mDimensions.subType,
                        true
                    )
                ) {
                    for (i in mediaItems.indices) {
                        val media = mediaItems[i]
                        // Without an account id, every item is reset to no download and redrawn.
                        if (MediaContentUtil.getAccountId() != null) {
                            val download =
                                DownloadHelper.getDownloadManger()
                                    .getDownload(MediaContentUtil.getAccountId(), media.id)
                            // States are compared by identity and progress as a rounded string.
                            // For example, 42.6 and 42.8 both become "43", so that change does not
                            // redraw the row.
                            if (download != null && (media.downloadStatus !== download.currentDownloadState ||
                                    download.progress.toDouble().roundToInt().toString() != media.downloadProgressValue)
                            ) {
                                media.downloadStatus = download.currentDownloadState
                                media.downloadProgress = download.progress
                                media.downloadProgressValue = download.progress.toDouble().roundToInt().toString()

                                // Change animations are turned off before each notify so the
                                // redraw is not animated. When the recycler has no animator, this
                                // step is skipped.
                                if (mRecyclerView!!.itemAnimator != null) {
                                    (mRecyclerView!!.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
                                }
                                mPageComponentAdapter!!.notifyItemChanged(i)
                            } else if (onResume) {
                                media.downloadStatus =
                                    if (download != null) download.currentDownloadState else Download.STATE.NONE
                                media.downloadProgress = if (download != null) download.progress.toInt() else 0
                                media.downloadProgressValue =
                                    download?.progress?.toDouble()?.roundToInt()?.toString() ?: ""
                                if (mRecyclerView!!.itemAnimator != null) {
                                    (mRecyclerView!!.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations =
                                        false
                                }
                                mPageComponentAdapter!!.notifyItemChanged(i)
                            }
                        } else {
                            media.downloadStatus = Download.STATE.NONE
                            media.downloadProgress = 0
                            media.downloadProgressValue = ""
                            if (mRecyclerView!!.itemAnimator != null) {
                                (mRecyclerView!!.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations =
                                    false
                            }
                            mPageComponentAdapter!!.notifyItemChanged(i)
                        }
                    }
                    nextProgressTick()
                    return
                }
            }
            // Non-episode rails called without a target item return here and schedule no further
            // tick.
            if (mediaItem == null) {
                return
            }
            if (mediaItems != null) {
                for (i in mediaItems.indices) {
                    val media = mediaItems[i]
                    if (media.id.equals(mediaItem!!.id, ignoreCase = true)) {
                        media.downloadProgress = 0
                        media.downloadStatus = Download.STATE.NONE
                        mPageComponentAdapter!!.notifyItemChanged(i)
                    }
                }
            }
            nextProgressTick()
        } catch (e: Exception) {
            nextProgressTick()
        }
    }

    /**
     * Changes the given items in place and returns them in the same order; items without a
     * progress entry are left untouched, and a null input gives null. An entry whose
     * playbackProgress is null sets the progress to 0 and keeps the item's duration.
     */
    private fun mapItemsToProgress(
        progressMap: Map<String, ProgressContent>,
        mediaItems: List<MediaItem>?
    ): List<MediaItem>? {
        if (mediaItems != null) {
            return mediaItems.map { item ->
                val content = progressMap[item.uid]
                if (content != null) {
                    item.legacyAsset?.progress = content.playbackProgress?.progress ?: 0L
                    item.progress = content.playbackProgress?.progress ?: 0L
                    val playbackProgress = content.playbackProgress
                    item.duration = if (playbackProgress != null) playbackProgress.duration else item.duration
                }
                item
            }
        }
        return null
    }

    /**
     * Updates the progress each media item in the list of episodes.
     *
     * Map the progress values of the items from the cached progress contents.
     * Associates the progress information with the corresponding items in the episode list.
     *
     * @param notify A boolean indicating whether to notify the view to update the progress bar.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItemProgressContent(notify: Boolean) {
        val data = CreateApp.getProgressContents()
        if (data != null) {
            val progressMap = data.associateBy { it.uid }
            val list = mPageComponentAdapter?.snapshot()?.items
            val itemsWithProgress = mapItemsToProgress(progressMap, list)

            if (itemsWithProgress != null && itemsWithProgress.isNotEmpty()) {
                // submitData runs in a coroutine dispatched to the main thread, so it runs after
                // this method returns, and the count update and notify below run first.
                CoroutineScope(Dispatchers.Main).launch {
                    mPageComponentAdapter?.submitData(PagingData.from(itemsWithProgress))
                }

                if (notify) {
                    mPageComponentAdapter?.setEpisodeCount(itemsWithProgress.size)
                    mPageComponentAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private var mMediaItemListener: MediaItemListener? = null
    /**
     * A null showComponentTitle leaves the title's visibility as the layout set it.
     */
    private fun changeTitleViewVisibility(titleView: TextView?) {
        if (mPageComponent!!.dimensions != null) {
            mPageComponent?.dimensions?.let { dimensions ->
                if (dimensions.showComponentTitle != null) {
                    titleView?.visibility = if (dimensions.showComponentTitle == true) VISIBLE else GONE
                }
            }
        }
    }

    private var mMediaItem: MediaItem? = null
    fun clickable(): Boolean {
        return true
    }

    /**
     * Must be called before attach, because setupRecyclerView reads it only once.
     */
    fun setListingPage(state: Boolean) {
        listingPage = state
    }

    /**
     * The source for trailer and reels rails. It must be set before the pager first calls its
     * factory, which reads it each time it builds a new source.
     */
    fun setMediaItem(mediaItem: MediaItem?) {
        mMediaItem = mediaItem
    }

    private var mSkeletonAdapter: PageComponentAdapter? = null
    /**
     * Set in initComponent; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mDimensions: Dimensions
    private var mPageComponent: PageComponent? = null
    private var handlerPaused = false
    /**
     * The current label-refresh runnable. It is replaced on each timer start and cleared on
     * detach.
     */
    private var runnable: Runnable? = null
    /**
     * Started in bindComponent and stopped by whichever of skeleton display, pause, detach,
     * destroy or hide comes first. Setting it to null afterwards turns the other stop calls into
     * no-ops.
     */
    private var railLoadTrace: Trace? = null
    private var mediaItemsView: LinearLayout? = null
    private var mRecyclerView: ExpandableRecyclerView? = null
    /**
     * Public so that other code can read the paging adapter. It is null until initAdapter runs and
     * is reset at each loadSkeletonAndFetchList.
     */
    var mPageComponentAdapter: PageComponentAdapterPaging? = null
    private var mPageLoadLister: PageLoadLister? = null
    private var titleView: TextView? = null

    companion object {
        /**
         * Page size for non-grid rails when the component lacks maxItems or apiPageSize.
         */
        const val MIN_API_PAGE_SIZE = 20
        private const val TAG = "PageComponentViewPaging"
    }
}
