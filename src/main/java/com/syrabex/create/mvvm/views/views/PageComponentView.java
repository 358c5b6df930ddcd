/*
 * Shows one page component as a rail, list or grid of media items in a RecyclerView, loading them
 * one page at a time through MediaContentUtil.getGridListItems. bindComponent stores the component
 * and starts a Firebase Performance trace. onAttachedToWindow wires the title and view-all link,
 * sets up the RecyclerView once, shows skeleton placeholders and starts the first fetch. Each page
 * result arrives in setGrid, which writes it into allMediaItems at its page offset and passes the
 * list to addComponentItems to build, swap or refresh the adapter. The paging fields
 * (currentPageRange, currentApiCall, isApiCallInProgress, pageLimitReached, refreshGrid) are
 * shared by the scroll listener, the fetch methods and setGrid, and visibility and focus changes
 * drive refresh and pause.
 */
package com.syrabex.create.mvvm.views.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.PageComponentAdapter;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.PaginationScrollListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.SpaceItemDecoration;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.quanenia.dcn.R;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the mini controller callback so the bottom spacing of a listing page can follow the
 * mini controller; the listener is registered in setupRecyclerView and onResume and removed in
 * onDetachedFromWindow.
 */
public class PageComponentView extends ComponentView implements CreateApp.MiniControllerListener {

    /**
     * Fallback page size for non-grid layouts when the playlist gives no apiPageSize; grids fall
     * back to 30 instead.
     */
    public static final int MIN_API_PAGE_SIZE = 20;
    protected PageComponent mPageComponent;
    private String entryPoint;
    protected Handler mHandler;
    private MediaItemListener mMediaItemListener;
    private Dimensions mDimensions;
    private PageComponentAdapter mPageComponentAdapter;
    private PageComponentAdapter mSkeletonAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Position in allMediaItems of the last item setGrid wrote; setGrid reports loadedIndex + 1 to
     * the scroll listener as the loaded size.
     */
    Integer loadedIndex = 0;
    /**
     * Counts fetch requests: fetchMediaItemsInRange adds one per call and loadMoreItems adds one
     * when it queues, while setGrid takes one off per result and fetches again while more than one
     * is counted.
     */
    Integer currentApiCall = 0;
    /**
     * True while a full reload runs; it makes loadMoreItems ignore scrolling, and
     * addComponentItems clears it once the adapter has been refreshed.
     */
    Boolean refreshGrid = false;
    /**
     * On a listing page the list gets 65 dp of extra spacing and reacts to the mini controller
     * being shown or hidden.
     */
    boolean listingPage = false;
    private Theme pageComponentTheme;
    private String userId;
    /**
     * Set when the component is hidden, either for having no items or by changeVisibility;
     * onResume and fetchMediaItemsAndUpdate read it to let a hidden recently watched rail fetch
     * again.
     */
    private boolean shouldHideComponent;
    /**
     * Created once in bindComponent and stopped at the first of several points (first real
     * adapter, setGrid, onPause, hideComponent); each point nulls it, so stop runs once per trace.
     */
    private Trace railLoadTrace = null;
    private String mPageName = null;
    /**
     * Keeps a second bindComponent call on the same view from starting another trace.
     */
    private boolean isTraceAdded = false;
    /**
     * Set on the first VISIBLE change; onRailRefresh does nothing while it is false.
     */
    private boolean changeVisibiltyFlag = false;
    private Context context;
    /**
     * Total result count from the last setGrid call; the view-all click passes it on as the queue
     * index, and onRailRefresh compares it to spot a changed total.
     */
    private Integer pageSizeChanged = 0;
    /**
     * Set of all media items in pageComponent
     */
    private List<MediaItem> allMediaItems;
    /**
     * first api item value
     */
    private List<MediaItem> firstItems;
    /**
     * Range of the page
     */
    private int currentPageRange;
    /**
     * Flag to know if an api call is in progress
     */
    private boolean isApiCallInProgress;
    /**
     * Variable to know if page limit is reached
     * This flag will tell us when to turn of the scrollListener
     */
    private boolean pageLimitReached;

    /**
     * Polls download progress; nextProgressTick reposts it every 3 seconds and onPause removes it.
     */
    private Runnable progressRunnable = this::updateDownloadList;
    private boolean remove = false;
    /**
     * Kept so the current spacing can be removed before a new one is added, so spacing never
     * stacks.
     */
    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Connects RecyclerView scrolling to paging, reading this view's state through the static
     * accessors below.
     */
    private PaginationScrollListener paginationScrollListener = new PaginationScrollListener() {
        @Override
        public LinearLayoutManager getLayoutManager() {
            // GridLayoutManager extends LinearLayoutManager, so both managers built in
            // setupRecyclerView pass this cast.
            return (LinearLayoutManager) getRecyclerLayoutManager(PageComponentView.this);
        }

        @Override
        public int getPageSize() {
            // Uses the same page size as the fetches, so the listener's threshold matches what
            // each request returns.
            return PageComponentView.this.getApiPageSize();
        }

        @Override
        public boolean isLastPage() {
            return isPageLimitReached(PageComponentView.this);
        }

        @Override
        public boolean isLoading() {
            return isApiCallInProgress(PageComponentView.this);
        }

        @Override
        public void loadMoreItems() {
            // During a full refresh the page range is being reset to 1, so scroll requests are
            // dropped instead of queued.
            if (!refreshGrid) {
                // fetch the next page right away when no api call is pending, else queue it
                if (currentApiCall == 0) {
                    // The range moves first so the fetch asks for the next page, e.g. range 1
                    // becomes 2 and page 2 is requested.
                    setCurrentPageRange(PageComponentView.this, getCurrentPageRange(PageComponentView.this) + 1);
                    fetchMediaItemsInRangeFor(PageComponentView.this);
                    return;
                }
                // Only counted here; setGrid reads the count after the pending result and decides
                // whether to move to the next page and fetch again.
                currentApiCall = currentApiCall + 1;
            }
        }
    };

    /**
     * The account id is read once for download lookups, and the no-argument Handler binds to the
     * looper of the thread that creates the view.
     */
    public PageComponentView(Context context, String pageName) {
        super(context);
        userId = MediaContentUtil.Companion.getAccountId();
        this.context = context;
        mHandler = new Handler();
        mPageName = pageName;
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this);
    }

    /**
     * Static accessors let the anonymous scroll listener read and change this view's paging state.
     */
    public static int getCurrentPageRange(PageComponentView pageComponentView) {
        return pageComponentView.currentPageRange;
    }

    public static void setCurrentPageRange(PageComponentView pageComponentView, int range) {
        pageComponentView.currentPageRange = range;
    }

    public static void fetchMediaItemsInRangeFor(PageComponentView pageComponentView) {
        pageComponentView.fetchMediaItemsInRange();
    }

    public static boolean isApiCallInProgress(PageComponentView pageComponentView) {
        return pageComponentView.isApiCallInProgress;
    }

    public static boolean isPageLimitReached(PageComponentView pageComponentView) {
        return pageComponentView.pageLimitReached;
    }

    public static RecyclerView.LayoutManager getRecyclerLayoutManager(PageComponentView pageComponentView) {
        return pageComponentView.layoutManager;
    }

    /**
     * Must run before the view is attached, since onAttachedToWindow skips all UI setup without a
     * component. Theme and entry point are kept for the adapters built later.
     */
    @Override
    public void bindComponent(final PageComponent pageComponent) {
        mPageComponent = pageComponent;
        if (pageComponent != null) {
            if (mPageComponent.getIdentifierExt() != null && !isTraceAdded) {
                // The "seeAll" page is traced under one listing name with a pageTitle attribute,
                // and other pages under "<pageName>_carousel_load".
                if (!"seeAll".equalsIgnoreCase(mPageName)) {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load");
                } else {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace("listing_page_load");
                    railLoadTrace.putAttribute("pageTitle", "seeAll");
                }
                // The recently watched component is reported under a fixed carousel id, and other
                // components under their own identifier.
                if ("recently_watched_component".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
                    railLoadTrace.putAttribute("carouselId", "continue_watching");
                } else {
                    railLoadTrace.putAttribute("carouselId", mPageComponent.getIdentifierExt());
                }
                isTraceAdded = true;
                // A random session id separates runs of the same trace.
                railLoadTrace.putAttribute("sessionId", UrlUtil.generateRandomUuid());
                railLoadTrace.start();
                Logger.e("carousel_load_page");
            }
            this.pageComponentTheme = mPageComponent.getTheme();
            this.entryPoint = mPageComponent.getIdentifierExt();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener must come from the hosting context. Any failure here, including a failed
        // cast, is swallowed, so mMediaItemListener keeps its old value (null at first) and later
        // callbacks are skipped by their null checks.
        try {
            this.mMediaItemListener = (MediaItemListener) getContext();
            if (!(getContext() instanceof MediaItemListener)) {
                throw new RuntimeException(getContext().toString()
                        + " must implement OnMediaItemInteractionListener");
            } else {
                this.mMediaItemListener = (MediaItemListener) getContext();
            }
        } catch (Exception e) {
            // failed
        }

        // All title, view-all and list setup depends on a bound component.
        if (mPageComponent != null) {
            TextView titleView = findViewById(R.id.title);
            ThemableImageView layoutImage = findViewById(R.id.layoutImage);
            mDimensions = mPageComponent.getDimensions();
            CustomTextView moreView = findViewById(R.id.more_container);
            moreView.setText(Translations.translate("label_component_view_all"));
            if (pageComponentTheme != null) {
                moreView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getHeader().getAccent().getPrimaryColor().getCode()));
            }
            // Opens a full view of this component: a copy with no item cap, grid layout, no
            // view-all link and no component title.
            moreView.setOnClickListener(v -> {
                if (mMediaItemListener != null) {
                    final PageComponent pageComponent = new PageComponent(mPageComponent);
                    pageComponent.setMaxItems(null);
                    if (pageComponent.getDimensions() != null) {
                        pageComponent.getDimensions().setShowViewAll(false);
                        // Item titles follow this rail's setting when it has a component title
                        // flag; otherwise they are shown.
                        if (mDimensions != null && mDimensions.getShowComponentTitle() != null) {
                            pageComponent.getDimensions().setShowItemTitle(mDimensions.getShowItemTitle());
                        } else {
                            pageComponent.getDimensions().setShowItemTitle(true);
                        }
                        pageComponent.getDimensions().setShowComponentTitle(false);
                        pageComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);

                    }
                    // The first page and total count are handed over through CreateApp, so the
                    // opened view's first fetchMediaItemsInRange can show them at once.
                    CreateApp.setQueueItems(firstItems);
                    CreateApp.setQueueIndex(pageSizeChanged);
                    mMediaItemListener.onLoadComponent(pageComponent);
                }
            });

            titleView.setText(mPageComponent.getTitle());
            changeTitleViewVisibility(titleView);

            // The RecyclerView is set up only once per view, so a reattach keeps the adapter and
            // data and does not fetch again.
            if (mRecyclerView == null) {
                mRecyclerView = findViewById(R.id.recycler_view);
                setupRecyclerView();
                clearAndFetchMediaItems();
            }
            // setGrid may have switched showViewAll off already, when the first page held the
            // whole total.
            moreView.setVisibility(mPageComponent.getDimensions().getShowViewAll() ? VISIBLE : GONE);
        }

        // Removing first keeps the listener registered once, since setupRecyclerView has just
        // added it on the first attach.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
            mRecyclerView.addOnScrollListener(paginationScrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also drops the scroll listener so a detached view stops paging.
        CreateApp.removeMiniControllerListener(this);
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
        }
    }


    /**
     * Picks the adapter for the current state. Skeleton mode sets the placeholder adapter. The
     * first real data builds the content adapter from allMediaItems, cut to the size cap. If the
     * list still shows the skeleton or no adapter, the content adapter is swapped in. Otherwise
     * the new items are pushed and rebound. pageapiSize is the loadedIndex from setGrid.
     */
    private void addComponentItems(List<MediaItem> items, Integer size, boolean isSkeletonLoader, MediaItemListener mediaItemListener, Integer pageapiSize) {
        // Grids and vertical lists fill the parent with fixed size, no nested scrolling, no item
        // animations and a cache of 5 views.
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID ||
                mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST) {
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAnimation(null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setItemViewCacheSize(5);
            mRecyclerView.setDrawingCacheEnabled(true);
            mRecyclerView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
            mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final MediaViewConfig mediaViewConfig = new MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFocusStyle(MediaViewConfig.FocusStyle.ZOOM);
        if (isSkeletonLoader) {
            // Built once per clearAndFetchMediaItems, which nulls it before showing placeholders.
            if (mSkeletonAdapter == null) {
                mSkeletonAdapter = new PageComponentAdapter(getMediaItemsToShow(size, items), mDimensions, pageComponentTheme, mediaViewConfig, mediaItemListener, null, false, entryPoint, mPageComponent);
            }
            mRecyclerView.setAdapter(mSkeletonAdapter);
            if (refreshGrid) {
                refreshGrid = false;
            }
            if (railLoadTrace != null) {
                railLoadTrace.stop();
                railLoadTrace = null;
            }

        } else {
            if (mPageComponentAdapter == null) {

                // Built from allMediaItems rather than items, cut by getMediaItemsToShow, e.g. a
                // cap of 10 over 30 items shows the first 10.
                mPageComponentAdapter = new PageComponentAdapter(getMediaItemsToShow(size, allMediaItems), mDimensions, pageComponentTheme, mediaViewConfig, mediaItemListener, null, false, entryPoint, mPageComponent);
                mRecyclerView.setAdapter(mPageComponentAdapter);
                if (refreshGrid) {
                    refreshGrid = false;
                }
                if (railLoadTrace != null) {
                    railLoadTrace.stop();
                    railLoadTrace = null;
                    Logger.e("carousel_load_page_stop");
                }
            } else {
                if (mRecyclerView.getAdapter() == mSkeletonAdapter || mRecyclerView.getAdapter() == null) {
                    // Passing true removes and recycles the placeholder views instead of keeping
                    // them in the pool.
                    mRecyclerView.swapAdapter(mPageComponentAdapter, true);
                    if (refreshGrid) {
                        refreshGrid = false;
                    }
                } else {
                    // Exactly one notifyDataSetChanged runs below: the first two branches cover
                    // refreshGrid false, and the last covers true and clears it.
                    mPageComponentAdapter.setItems(items);
                    if (railLoadTrace != null) {
                        railLoadTrace.stop();
                        railLoadTrace = null;
                    }
                    if (pageapiSize != null && refreshGrid != true) {
                        mPageComponentAdapter.notifyDataSetChanged();
                    } else if (refreshGrid != true) {

                        mPageComponentAdapter.notifyDataSetChanged();
                    }
                    if (refreshGrid) {
                        mPageComponentAdapter.notifyDataSetChanged();
                        refreshGrid = false;
                    }

                }
            }
        }

    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The flag is set after onRailRefresh, so the first VISIBLE change only arms it and
        // refreshes run from the second one on.
        if (visibility == View.VISIBLE) {
            onResume();
            onRailRefresh();
            changeVisibiltyFlag = true;
        } else {
            onPause();
        }
    }

    /**
     * Reports and hides an empty component; showComponent only puts the height back to wrap
     * content.
     */
    private void hideViewIfEmpty() {
        if (allMediaItems == null || allMediaItems.size() < 1) {
            if (mMediaItemListener != null) {
                mMediaItemListener.onMediaItemsEmpty();
            }
            hideComponent();
            shouldHideComponent = true;
        } else {
            showComponent();
        }
    }

    @Override
    public void onResume() {
        // && binds tighter than ||, so the refresh runs when (an adapter exists, or a hidden
        // recently watched rail) and shouldRefreshFilter agrees. With no adapter, the component
        // must be bound.
        CreateApp.addMiniControllerListener(this);
        if ((mPageComponentAdapter != null || "recently_watched_component".equalsIgnoreCase(mPageComponent.getIdentifierExt()) && shouldHideComponent)
                && shouldRefreshFilter()) {
            fetchMediaItemsAndUpdate();
        }
    }

    /**
     * Gaining and losing window focus is handled like resume and pause, so polling and refresh
     * follow the window too.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onPause() {
        // Stops the download polling and ends a load trace that is still running.
        mHandler.removeCallbacks(progressRunnable);
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
    }

    /**
     * Reads the view type at position 0 as a MediaItem.TYPE ordinal, so the adapter's view types
     * must be TYPE ordinals.
     */
    private boolean isLiveEvent() {
        if (mPageComponentAdapter != null) {
            return MediaItem.TYPE.values()[mPageComponentAdapter.getItemViewType(0)] == MediaItem.TYPE.SPORTING_EVENT;
        }
        return false;
    }

    private boolean isRecommendationComponent() {
        // A component counts as recommendations when its playlist has a recommendation rule.
        return mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getRecommendationRule() != null;
    }

    public void changeVisibility() {
        // The assignment stores the result in the field and tests it. Recently watched components,
        // the "recommended" playlist and "applications" playlists are hidden; others that are
        // loaded and need refreshing fetch again.
        if (shouldHideComponent = shouldHideComponent()) {
            hideComponent();
        } else if (mPageComponentAdapter != null) {
            if (shouldRefreshFilter()) {
                fetchMediaItemsAndUpdate();
            }
        }
    }

    private boolean shouldRefreshFilter() {
        // Refresh is needed for recommendations, the recentlyWatched sub type, favorites
        // playlists, or a list whose first item is a sporting event.
        return isRecommendationComponent() || (mPageComponent != null && mPageComponent.getDimensions() != null &&
                mPageComponent.getDimensions().getSubType() != null &&
                "recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType())
                || mPageComponent != null && mPageComponent.getPlaylist() != null &&
                mPageComponent.getPlaylist().getType() != null &&
                "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())
                || isLiveEvent());
    }

    private void fetchMediaItemsAndUpdate() {
        // Only recentlyWatched rails fetch here. It returns when nothing is loaded and the rail is
        // not hidden, and does nothing offline; otherwise paging restarts at page 1 with an
        // emptied list and refreshGrid set.
        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType())) {
            if (allMediaItems == null && !shouldHideComponent) {
                return;
            } else {
                if (NetworkMonitor.isConnected()) {
                    currentPageRange = 1;
                    pageLimitReached = false;
                    allMediaItems = null;
                    currentApiCall = 0;
                    refreshGrid = true;
                    fetchMediaItemsInRange();
                }
            }
        }
    }


    public boolean getListingPage() {
        return listingPage;
    }

    public void setListingPage(boolean listingPage) {
        this.listingPage = listingPage;
    }

    public int getApiPageSize() {
        // The playlist's page size wins, capped by maxItems, e.g. apiPageSize 20 with maxItems 10
        // gives 10 and with maxItems 50 gives 20.
        if (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getApiPageSize() != null) {
            if (mPageComponent.getMaxItems() != null && mPageComponent.getPlaylist().getApiPageSize() != null && mPageComponent.getMaxItems() < mPageComponent.getPlaylist().getApiPageSize()) {
                return mPageComponent.getMaxItems();
            } else {
                return mPageComponent.getPlaylist().getApiPageSize();
            }
        }
        // Without a playlist size, mDimensions must be set, as onAttachedToWindow does; grids get
        // 30 and other layouts 20.
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            return 30;
        } else {
            return MIN_API_PAGE_SIZE;
        }
    }

    private boolean shouldHideComponent() {
        // Beyond the recently watched check, the playlist must be non-null.
        if ("recently_watched_component".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
            return true;
        } else if ("recommended".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        } else {
            return "applications".equalsIgnoreCase(mPageComponent.getPlaylist().getType());
        }
    }

    public void onRailRefresh() {
        // Fetches page 1 again in the background and rebuilds the rail when the first page or the
        // total changed. Recently watched rails and cache modes "onRender" and "Forever" are
        // skipped, and getCache must be non-null.
        if (mPageComponentAdapter != null && changeVisibiltyFlag) {
            boolean density = "recently_watched_component".equalsIgnoreCase(mPageComponent.getIdentifierExt()) ? true : false;
            if (!density && mPageComponent != null && !mPageComponent.getCache().equalsIgnoreCase("onRender")) {
                if (mPageComponent != null && !mPageComponent.getCache().equalsIgnoreCase("Forever")) {
                    MediaContentUtil mediaContentUtil = new MediaContentUtil(getContext());
                    mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), 1, getApiPageSize(), (setGridItems, totalres) -> {
                        // Runs only when something is loaded and the new page is non-null; any
                        // exception inside is swallowed.
                        if (allMediaItems != null && setGridItems != null) {

                            try {
                                if (firstItems != null) {
                                    // List.equals compares element by element, so any changed,
                                    // added or reordered item on page 1 counts as a change.
                                    if (!firstItems.equals(setGridItems)) {
                                        currentPageRange = 1;
                                        pageLimitReached = false;
                                        allMediaItems = null;
                                        currentApiCall = 0;
                                        refreshGrid = false;
                                        firstItems = setGridItems;
                                        // Nulling the adapter makes addComponentItems build and
                                        // set a fresh one when setGrid runs.
                                        mPageComponentAdapter = null;
                                        setGrid(setGridItems, totalres);
                                        // e.g. page size 20 with 18 results: one page holds
                                        // everything, so scroll paging stops.
                                        if (getApiPageSize() >= totalres) {
                                            pageLimitReached = true;
                                        }

                                    } else if (pageSizeChanged == null || !pageSizeChanged.equals(totalres)) {
                                        currentPageRange = 1;
                                        pageLimitReached = false;
                                        allMediaItems = null;
                                        currentApiCall = 0;
                                        refreshGrid = false;
                                        firstItems = setGridItems;
                                        mPageComponentAdapter = null;
                                        setGrid(setGridItems, totalres);
                                        if (getApiPageSize() >= totalres) {
                                            pageLimitReached = true;
                                        }
                                    }
                                }


                            } catch (Exception e) {

                            }

                        }
                    }, mPageComponent);
                }
            }


        }
    }

    /**
     * The height drops to 0 at once. A recently watched rail stays VISIBLE at zero height; others
     * fade to alpha 0 over 600 ms and then go GONE.
     */
    public void hideComponent() {
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
        getLayoutParams().height = 0;
        if ("recently_watched_component".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
            getLayoutParams().height = 0;
        } else {
            animate().translationZ(getWidth()).alpha(0.0f)
                    .setDuration(600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibility(GONE);
                            getLayoutParams().height = 0;
                        }
                    });
        }
    }


    private void reloadMediaItems() {
        if (mPageComponent != null) {
            // Starts again at range 2 with allMediaItems kept, so page 1 stays and later pages are
            // fetched and written over their slots.
            currentPageRange = 2;
            pageLimitReached = false;
            currentApiCall = 0;
            refreshGrid = true;
            fetchMediaItemsInRange();
        }
    }

    public void showComponent() {
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    /**
     * Rebinds every visible item, for callers whose data changed outside this view.
     */
    public void updateListPage() {
        if (mRecyclerView != null && mPageComponentAdapter != null) {
            mPageComponentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMiniControllerVisibiltyChange(Boolean show) {
        // When the mini controller hides, a listing page loses its extra spacing.
        if (show == false) {
            if (listingPage && spaceItemDecoration != null) {
                mRecyclerView.removeItemDecoration(spaceItemDecoration);
            }
        } else if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            if (listingPage) {
                mRecyclerView.removeItemDecoration(spaceItemDecoration);
                // 65 dp in pixels for the screen density, e.g. 130 px at density 2.0; grids pass
                // their span count and lists pass 0.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.00f,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, DimensionUtil.getFullScreenSpanCountForSize(mDimensions));
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        } else if (listingPage) {
            mRecyclerView.removeItemDecoration(spaceItemDecoration);
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.00f,
                    getResources().getDisplayMetrics());
            spaceItemDecoration = new SpaceItemDecoration(px, 0);
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
    }

    /**
     * The title changes only when the flag is set; otherwise the layout's default visibility
     * stays.
     */
    private void changeTitleViewVisibility(TextView titleView) {
        if (mPageComponent.getDimensions() != null) {
            Dimensions dimensions = mPageComponent.getDimensions();
            if (dimensions.getShowComponentTitle() != null) {
                titleView.setVisibility(dimensions.getShowComponentTitle() ? VISIBLE : GONE);
            }
        }
    }

    private void nextProgressTick() {
        if (mHandler != null) {
            // Removing first keeps only one tick pending, however often this is called.
            mHandler.removeCallbacks(progressRunnable);
            mHandler.postDelayed(progressRunnable, 3000);
        }
    }

    private void setupRecyclerView() {
        // mDimensions must already be set. Grids use the span count from DimensionUtil; other
        // layouts get a vertical list for VERTICAL_LIST and a horizontal rail otherwise.
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new GridLayoutManager(
                    context, DimensionUtil.getFullScreenSpanCountForSize(mDimensions));
            // Listing pages get 65 dp of spacing and follow the mini controller, which
            // onMiniControllerVisibiltyChange later rebuilds.
            if (listingPage) {
                CreateApp.addMiniControllerListener(this);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.00f,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, DimensionUtil.getFullScreenSpanCountForSize(mDimensions));
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        } else {
            layoutManager = new LinearLayoutManager(
                    getContext(), mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST ?
                    LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);

            if (listingPage) {
                CreateApp.addMiniControllerListener(this);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.00f,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, 0);
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        }
        mRecyclerView.setLayoutManager(layoutManager);
        // onAttachedToWindow removes and adds this listener again right after, so it stays
        // registered once.
        mRecyclerView.addOnScrollListener(paginationScrollListener);

    }

    /**
     * Initialize or clear latest items and fetch items from the api
     */
    private void clearAndFetchMediaItems() {
        // Both adapters are dropped so the next addComponentItems calls build new ones.
        currentPageRange = 1;
        pageLimitReached = false;
        mPageComponentAdapter = null;
        mSkeletonAdapter = null;
        if (allMediaItems == null) {
            // Placeholders appear only when nothing is loaded: 2 for landscape, 3 for portrait and
            // other orientations.
            if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.LANDSCAPE) {
                addComponentItems(getSkeletonMediaItems(2), null, true, null, null);
            } else if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.PORTRAIT) {
                addComponentItems(getSkeletonMediaItems(3), null, true, null, null);
            } else {
                addComponentItems(getSkeletonMediaItems(3), null, true, null, null);
            }
        }
        // Nulled after the placeholders so setGrid builds the list again, sized to the reported
        // total.
        allMediaItems = null;
        fetchMediaItemsInRange();
    }

    /**
     * Logic to fetch the next range of media items
     */
    private void fetchMediaItemsInRange() {
        // The scroll listener's isLoading reads this, and setGrid clears it when the result
        // arrives.
        isApiCallInProgress = true;
        // For later pages the list is rebound first, so the placeholder slots show while the next
        // page loads.
        if (mPageComponentAdapter != null && mMediaItemListener != null && currentPageRange > 1) {
            mPageComponentAdapter.notifyDataSetChanged();
            mMediaItemListener.onInitialMediaItemsAvailable();
        }

        // Counts this request; setGrid takes it off again, e.g. 0 becomes 1 here and back to 0
        // after the result.
        currentApiCall = currentApiCall + 1;
        // On page 1, a view opened from view-all shows the queued first page at once, clears the
        // queue so no other view reuses it, then fetches page 1 anyway to replace it.
        // recentlyWatched rails skip the queue.
        if (currentPageRange == 1 && CreateApp.getQueueItems() != null && mPageComponent != null && mPageComponent.getDimensions() != null
                && mPageComponent.getDimensions().getSubType() != null && !mPageComponent.getDimensions().getSubType().equalsIgnoreCase("recentlyWatched")) {
            currentPageRange = 1;
            setGrid(CreateApp.getQueueItems(), CreateApp.getQueueIndex());
            CreateApp.setQueueItems(null);
            CreateApp.setQueueIndex(0);
            MediaContentUtil mediaContentUtil = new MediaContentUtil(getContext());
            // A false return sets the page limit, so the scroll listener stops asking for more
            // pages.
            if (!mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), currentPageRange, getApiPageSize(), this::setGrid, mPageComponent)) {
                pageLimitReached = true;
            }
        } else {
            // recentlyWatched rails always request page 1.
            if (mPageComponent != null && mPageComponent.getDimensions() != null && mPageComponent.getDimensions().getSubType() != null && mPageComponent.getDimensions().getSubType().equalsIgnoreCase("recentlyWatched")) {
                currentPageRange = 1;
            }
            MediaContentUtil mediaContentUtil = new MediaContentUtil(getContext());
            if (!mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), currentPageRange, getApiPageSize(), this::setGrid, mPageComponent)) {
                pageLimitReached = true;
            }
        }

    }

    /**
     * Result callback for each page. It stops the trace, clears the loading flag and stores the
     * total. Page 1 hides view-all when the total fits in one page and records firstItems. The
     * total is capped by maxItems. Items are written at (page - 1) * pageSize + i, so page 2 with
     * size 20 writes its third item at index 22.
     */
    public void setGrid(List<MediaItem> setGridItems, Integer totalRes) {
        List<MediaItem> newlist;
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
        isApiCallInProgress = false;
        pageSizeChanged = totalRes;
        if (currentPageRange == 1) {
            if (totalRes != null && getApiPageSize() > totalRes) {
                CustomTextView moreView = findViewById(R.id.more_container);
                mPageComponent.getDimensions().setShowViewAll(false);
                moreView.setVisibility(mPageComponent.getDimensions().getShowViewAll() ? VISIBLE : GONE);
            }
            firstItems = setGridItems;
        }
        int totalCount = 0;
        if (totalRes == null) {
            totalRes = 0;
        }
        totalCount = totalRes;
        if (mMediaItemListener != null) {
            mMediaItemListener.onInitialMediaItemsAvailable();
        }
        if (mPageComponent.getMaxItems() != null && totalRes != 0 && totalRes > mPageComponent.getMaxItems()) {
            totalRes = mPageComponent.getMaxItems();
        }
        if (setGridItems != null && setGridItems.size() > 0) {
            if (allMediaItems == null) {
                allMediaItems = new ArrayList<>();
                // With a known total the list is filled with that many null-id placeholders, so
                // later pages land in their slots; with no total it starts as this page.
                if (totalCount != 0) {
                    for (int index = 0; index < totalRes; index++) {
                        allMediaItems.add(new MediaItem((String) null));
                    }
                } else {
                    totalRes = setGridItems.size();
                    allMediaItems.addAll(setGridItems);
                }
            }
            int requiredItemIndex = 0;
            loadedIndex = 0;
            for (MediaItem mediaItem : setGridItems) {
                // check if we need to replace or add MediaItem
                if (!allMediaItems.contains(mediaItem) && totalRes == 0) {
                    allMediaItems.add(mediaItem);
                } else {
                    // replace existing MediaItem
                    loadedIndex = ((currentPageRange - 1) * getApiPageSize()) + requiredItemIndex;
                    // Writes stop at index totalRes - 1, which is still written and sets the
                    // limit, e.g. total 45, size 20, page 3 writes 40 to 43 in this branch and 44
                    // in the else branch.
                    if (loadedIndex < totalRes - 1) {
                        allMediaItems.set(loadedIndex, mediaItem);
                        requiredItemIndex++;
                    } else {
                        // We have reached the total limit of items. Stop adding items
                        if (allMediaItems.size() > 0 && loadedIndex < allMediaItems.size()) {
                            allMediaItems.set(loadedIndex, mediaItem);
                        }
                        pageLimitReached = true;
                        break;
                    }
                }
            }
            hideViewIfEmpty();
            /**
             * Update the loaded Index with the size of the loaded items
             */
            if (totalRes != 0) {
                // e.g. last write at index 22 reports 23 loaded items.
                paginationScrollListener.setLoadedPageSize(loadedIndex + 1);
            }
            // A page 1 refresh resets the request count and limit so paging starts clean;
            // refreshGrid stays set until addComponentItems clears it.
            if (refreshGrid && currentPageRange == 1) {
                currentApiCall = 0;
                currentPageRange = 1;
                pageLimitReached = false;
            }
            // maxItems is the display cap and loadedIndex the page size hint.
            addComponentItems(allMediaItems, mPageComponent.getMaxItems(), false, mMediaItemListener, loadedIndex);
        } else {
            // An empty page with nothing loaded reports empty and hides the component. Otherwise
            // paging ends and the null-id placeholders are removed, with the removal notice
            // covering the last emptyCount positions, e.g. 45 slots with 40 filled removes
            // positions 40 to 44.
            if (allMediaItems == null || allMediaItems.size() == 0) {
                if (mMediaItemListener != null) {
                    mMediaItemListener.onMediaItemsEmpty();
                }
                hideViewIfEmpty();
                hideComponent();
                shouldHideComponent = true;
            } else {
                newlist = new ArrayList<>();
                int emptyCount = 0;
                for (MediaItem mediaItem : allMediaItems) {
                    if (mediaItem.getId() == null) {
                        emptyCount++;
                    } else {
                        newlist.add(mediaItem);
                    }
                }
                pageLimitReached = true;
                currentApiCall = 0;
                if (emptyCount > 0) {
                    mPageComponentAdapter.notifyItemRangeRemoved(allMediaItems.size() - emptyCount, emptyCount);
                    allMediaItems = newlist;
                    mPageComponentAdapter.setItems(allMediaItems);
                }
            }
        }
        // More than one counted request means a scroll was queued: one is taken off, the range
        // moves on and the next page is fetched, e.g. count 2 becomes 1 and the new fetch brings
        // it back to 2.
        if (currentApiCall - 1 > 0 && !pageLimitReached) {
            currentApiCall = currentApiCall - 1;
            currentPageRange = currentPageRange + 1;
            fetchMediaItemsInRange();
        } else if (currentApiCall > 0) {
            currentApiCall = currentApiCall - 1;
        }
    }

    private List<MediaItem> getMediaItemsToShow(Integer size, List<MediaItem> items) {
        // The same list comes back when there is no cap, no items or the cap covers them all;
        // otherwise a new list of the first size items.
        if (size == null || items == null || items.isEmpty() || size >= items.size()) {
            return items;
        }
        List<MediaItem> mediaItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mediaItems.add(items.get(i));
        }
        return mediaItems;
    }

    /**
     * Placeholders have null ids, which the empty-page handling in setGrid counts as unfilled.
     */
    private List<MediaItem> getSkeletonMediaItems(int size) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mediaItems.add(new MediaItem((String) null));
        }
        return mediaItems;
    }

    /**
     * Builds a separate view with the same context and page name, bound only when a component is
     * given.
     */
    public PageComponentView newInstance(PageComponent pageComponent) {
        final PageComponentView view = new PageComponentView(context, mPageName);
        if (pageComponent != null) {
            view.bindComponent(pageComponent);
        }
        return view;
    }

    /**
     * Compares each item with its download record for this user and rebinds the list on a change,
     * then schedules the next tick. Any exception skips the rescheduling, which stops polling
     * until progressRunnable is posted again.
     */
    public void updateDownloadList() {
        try {
            for (MediaItem item : allMediaItems) {
                DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(userId, item.getId());
                if (downloadItem != null) {
                    if (item.getDownloadStatus() != downloadItem.getCurrentDownloadState() ||
                            !Integer.toString(Math.round(downloadItem.getProgress().intValue())).equals(item.getDownloadProgressValue())) {
                        item.setDownloadProgress(downloadItem.getProgress());
                        item.setDownloadProgressValue(Integer.toString(Math.round(downloadItem.getProgress().intValue())));
                        mPageComponentAdapter.notifyDataSetChanged();
                    }
                }
            }
            nextProgressTick();
        } catch (Exception e) {
        }
    }
}
