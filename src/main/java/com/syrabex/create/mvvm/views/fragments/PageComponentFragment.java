/*
 * Shows one page component's media items in a RecyclerView and pages through them as the user
 * scrolls. The component comes from an app-wide store, keyed by the hash string held in the
 * arguments or in saved state. onCreateView sets up the layout manager and scroll listener, then
 * changeVisibility either hides the view or calls clearAndFetchMediaItems. That shows a skeleton
 * adapter and asks MediaContentUtil for page 1; each callback merges results into allMediaItems,
 * and addComponentItems installs or refreshes the real adapter. Two Handlers run timers: one polls
 * download state every three seconds, the other flips display tags when ComingSoonLabelManager
 * says a label is due.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.ComingSoonLabelManager;
import com.syrabex.create.helpers.DeepLinkHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.PageComponentAdapter;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.PageLoadListner;
import com.syrabex.create.mvvm.interfaces.PaginationScrollListener;
import com.syrabex.create.mvvm.interfaces.TopLabelTimerCallback;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.MediaDataBindingUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ExpandableRecyclerView;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PageComponentFragment extends BaseFragment {

    /**
     * Key under which the component's hash string goes into arguments and saved state; the same
     * hash is the key in CreateApp's component store.
     */
    private static final String ARG_COMPONENT_KEY = "component_key";
    /**
     * Fallback page size for non-grid layouts and for favorites grids when the playlist sets no
     * page size of its own.
     */
    public static final int MIN_API_PAGE_SIZE = 10;

    private PageComponent mPageComponent;

    private ExpandableRecyclerView mRecyclerView;
    private LinearLayout mediaItemsView;
    private Handler mHandler;
    /**
     * Set before a page request and cleared in its callback; the scroll listener reports it as
     * isLoading, so scrolling cannot start a second request while one is pending.
     */
    private boolean isApiCallInProgress;
    private RecyclerView.LayoutManager layoutManager;
    private PageComponentAdapter mPageComponentAdapter;
    private PageComponentAdapter mSkeletonAdapter;
    private View rootView;
    /**
     * When true, addComponentItems refreshes download state right after building the adapter,
     * which also starts the three-second download poll.
     */
    private Boolean isEpisodeListing = false;
    /**
     * Items gathered across all pages, with duplicates dropped. Null means no page has arrived
     * since the last clear. While a later page loads, it may end with progressOnlyItem.
     */
    private List<MediaItem> allMediaItems;
    private MediaItemListener mListener;
    private Dimensions mDimensions;
    /**
     * Read by the scroll listener as isLastPage. Set from the page and max-item checks in the
     * fetch callback, or when getGridListItems returns false. Reset only by
     * clearAndFetchMediaItems.
     */
    private boolean pageLimitReached;
    /**
     * Page number sent to getGridListItems, starting at 1; values above 1 also turn on the loading
     * row and the early onInitialMediaItemsAvailable call.
     */
    private int currentPageRange;
    private boolean shouldHideComponent;
    /**
     * While true, a favorites component is not reloaded on resume (see shouldRefreshFilter).
     */
    private boolean isRemoveIconVisible = false;
    private Theme pageComponentTheme;
    private String entryPoint;
    private PageLoadListner pageLoadListner = null;
    // number of skeleton placeholder items shown while loading
    private int placeHolderCount = 3;
    private List<TagStyle> tagStyleList = null;
    private Boolean showItemTopLabel = false;

    /**
     * A single sentinel instance, so removeRecyclerProgress can find the loading row again with
     * indexOf after it was appended.
     */
    private final MediaItem progressOnlyItem = new MediaItem(MediaDataBindingUtil.ID_PROGRESS_MEDIA);

    /**
     * The cast works for both layout managers set in setupRecyclerView, since GridLayoutManager
     * extends LinearLayoutManager.
     */
    private PaginationScrollListener paginationScrollListener = new PaginationScrollListener() {
        @Override
        public LinearLayoutManager getLayoutManager() {
            return (LinearLayoutManager) layoutManager;
        }

        @Override
        public int getPageSize() {
            return getApiPageSize();
        }

        @Override
        public boolean isLastPage() {
            return pageLimitReached;
        }

        @Override
        public boolean isLoading() {
            return isApiCallInProgress;
        }

        @Override
        public void loadMoreItems() {
            // The page number advances before the request, so the fetch asks for the next page
            // instead of the one already shown.
            currentPageRange++;
            fetchMediaItemsInRange();
        }
    };

    /**
     * Rescans every item's download state. updateDownloadList reposts this runnable through
     * nextProgressTick, so it repeats until onPause or onDestroyView removes it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateDownloadList(false, null);
        }
    };

    /**
     * Has three paths. With shouldSkeletonBeAdded it installs the placeholder adapter and stops.
     * When an adapter already exists, it replaces that adapter's items. Otherwise it builds the
     * adapter from allMediaItems rather than from list. maxItems clips what is shown through
     * getMediaItemsToShow.
     */
    private void addComponentItems(List<MediaItem> list, Integer maxItems, boolean shouldSkeletonBeAdded, MediaItemListener listener) {

        if (mPageComponent != null) {
            tagStyleList = mPageComponent.getTagConfiguration();
            showItemTopLabel = mPageComponent.getTheme().getCompositeStyle().getShowItemTopLabel();
        }
        // Grid and vertical lists do not scroll by themselves. They are laid out at full height
        // inside the page's own scrolling parent, and expanded for episode lists, "related"
        // components and "recommendation" playlists.
        if (mDimensions != null
                && (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID
                || mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST)
        ) {
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setExpanded("episodeList".equalsIgnoreCase(mDimensions.getSubType())
                    || (mPageComponent != null
                    && mPageComponent.getPlaylist() != null
                    && ("related".equalsIgnoreCase(mPageComponent.getType())
                    || "recommendation".equalsIgnoreCase(mPageComponent.getPlaylist().getType())))
                    ? true : false);

            mRecyclerView
                    .getLayoutParams().height = ExpandableRecyclerView.LayoutParams.MATCH_PARENT;
        }

        MediaViewConfig mediaViewConfig = new MediaViewConfig()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFocusStyle(MediaViewConfig.FocusStyle.ZOOM);

        // The skeleton adapter is built once per clear; clearAndFetchMediaItems nulls it, so the
        // next clear builds a fresh one with the current placeholder count.
        if (shouldSkeletonBeAdded) {
            if (mSkeletonAdapter == null) {
                mSkeletonAdapter = new PageComponentAdapter(getMediaItemsToShow(maxItems, list),
                        mDimensions, pageComponentTheme, mediaViewConfig, listener, null, false, entryPoint, mPageComponent);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(mSkeletonAdapter);
            }
            return;
        }
        // Later pages reuse the existing adapter. The items are clipped again to maxItems, so the
        // page count never grows past the cap.
        if (mPageComponentAdapter != null || mPageComponent == null) {
            mPageComponentAdapter.setItems(getMediaItemsToShow(maxItems, list));

            mRecyclerView.swapAdapter(mPageComponentAdapter, true);

            // Both branches leave mPageComponentAdapter attached; the notify makes it rebind to
            // the new list.
            if (mRecyclerView.getAdapter() == mSkeletonAdapter || mRecyclerView.getAdapter() == null) {
                mRecyclerView.swapAdapter(mPageComponentAdapter, true);
            } else {
                mPageComponentAdapter.notifyDataSetChanged();
            }

            return;
        }
        // A favorites playlist with no subtype takes "favorites" as its subtype, so the subtype
        // checks here, in setupRecyclerView and in the adapter treat it as favorites.
        if (mDimensions.getSubType() == null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
            mDimensions.setSubType(mPageComponent.getPlaylist().getType());

        }
        // Adds 15dp of bottom padding for episode lists; at a density of 2.0 that is 30 pixels.
        // Errors are ignored, such as getResources throwing when the fragment has no context.
        if (mDimensions.getSubType() != null && "episodeList".equalsIgnoreCase(mDimensions.getSubType())) {
            try {
                int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), dpAsPixels);
            } catch (Exception ignored) {

            }
        }

        // Unlike the skeleton adapter, this one gets the tag styles and the top-label flag read at
        // the start of the method.
        mPageComponentAdapter = new PageComponentAdapter(getMediaItemsToShow(maxItems, allMediaItems),
                mDimensions, pageComponentTheme, mediaViewConfig, listener, tagStyleList, showItemTopLabel, entryPoint, mPageComponent);
        mRecyclerView.setAdapter(mPageComponentAdapter);
        // Starts the label timer on the items the adapter actually shows. It relies on
        // topLabelHelper having been set by initTopLabelHelper.
        topLabelHelper.startLabelTimer(mPageComponentAdapter.getMediaItems());
        // Episode lists get their download state merged in before the first full rebind; this call
        // also schedules the polling tick.
        if (isEpisodeListing) {
            updateDownloadList(false, null);
            mPageComponentAdapter.notifyDataSetChanged();
        } else {
            mPageComponentAdapter.notifyDataSetChanged();
        }

        // The related-carousel trace stops when either the component type or the playlist type is
        // "related"; a component that matches both stops it twice.
        if (mPageComponent != null && mPageComponent.getPlaylist() != null && ("related".equalsIgnoreCase(mPageComponent.getType())))
            PerformanceTraces.INSTANCE.stopRelatedCarouselLoad();

        if (mPageComponent != null && mPageComponent.getPlaylist() != null && ("related".equalsIgnoreCase(mPageComponent.getPlaylist().getType())))
            PerformanceTraces.INSTANCE.stopRelatedCarouselLoad();

    }

    /**
     * Appends the loading row only for pages after the first, and only when an adapter and a list
     * already exist. It signals insertion at the adapter's current count, which is the end of the
     * list.
     */
    private void addRecyclerProgress() {
        if (mPageComponentAdapter != null && allMediaItems != null && currentPageRange > 1) {
            allMediaItems.add(progressOnlyItem);
            mPageComponentAdapter.notifyItemInserted(mPageComponentAdapter.getItemCount());
        }
    }

    /**
     * Takes the shared progressOnlyItem off the list again once the page it stood for has come.
     */
    private void removeRecyclerProgress() {
        if (mPageComponentAdapter != null && allMediaItems != null) {
            // A negative index means no loading row was added, for example on the first page, so
            // nothing is removed.
            int index = allMediaItems.indexOf(progressOnlyItem);
            if (index >= 0) {
                allMediaItems.remove(index);
                mPageComponentAdapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * The title is shown only when showComponentTitle is true and the component type is not
     * "listing". A null flag, a null view or missing dimensions leave the layout's own visibility
     * as it is.
     */
    private void changeTitleViewVisibility(TextView mTextView) {
        if (mPageComponent == null || mPageComponent.getDimensions() == null) {
            return;
        }

        Dimensions dimensions = mPageComponent.getDimensions();
        if (dimensions.getShowComponentTitle() == null || mTextView == null) {
            return;
        }

        int visibility = (dimensions.getShowComponentTitle() == true && !"listing".equalsIgnoreCase(mPageComponent.getType()))
                ? View.VISIBLE : View.GONE;

        mTextView.setVisibility(visibility);
    }

    /**
     * Resets paging to page 1 and drops both adapter fields. The RecyclerView keeps showing its
     * current adapter until new data arrives; the skeleton is shown only when nothing has loaded
     * yet.
     */
    private void clearAndFetchMediaItems() {
        currentPageRange = 1;
        pageLimitReached = false;
        mPageComponentAdapter = null;
        mSkeletonAdapter = null;

        if (paginationScrollListener != null) {
            // Tells the scroll listener which page size is now in use, since getApiPageSize
            // depends on the current playlist.
            paginationScrollListener.setLoadedPageSize(getApiPageSize());
        }

        if (allMediaItems == null) {
            addComponentItems(getSkeletonMediaItems(placeHolderCount), null, true, null);
        }
        // Clearing the list makes the callback start a fresh list. It also means an empty first
        // page hides the component instead of just marking the last page.
        allMediaItems = null;
        fetchMediaItemsInRange();
    }

    private void fetchMediaItemsInRange() {
        // Drops overlapping requests; the scroll listener's isLoading check normally stops them
        // earlier.
        if (isApiCallInProgress) {
            return;
        }
        isApiCallInProgress = true;

        // For later pages the host is told items are available and the loading row appears before
        // the request goes out.
        if (mListener != null && currentPageRange > 1) {
            mListener.onInitialMediaItemsAvailable();
            addRecyclerProgress();
        }

        // Without an activity there is no context for MediaContentUtil, so no request is made.
        if (getActivity() == null) return;

        MediaContentUtil mediaContentUtil = new MediaContentUtil(getActivity());

        // The callback gets the page's items and the page size the API used. A false return value
        // marks the last page at once, whatever the callback later finds.
        boolean hasMoreItems = mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), currentPageRange, getApiPageSize(),
                (gridItems, apiPageSize) -> {

                    isApiCallInProgress = false;

                    if (gridItems != null) {
                        ComingSoonLabelManager comingSoonLabelManager = new ComingSoonLabelManager();
                        // The cast requires the callback to deliver an ArrayList.
                        // refreshDisplayTags updates the display tags before the items are merged.
                        comingSoonLabelManager.refreshDisplayTags((ArrayList<MediaItem>) gridItems);
                    }
                    if (mPageComponent!=null && mPageComponent.getId()!=null && mPageComponent.getId().equalsIgnoreCase("component_search")){
                        // The search trace is stopped with the number of results, or 0 when the
                        // page came back null.
                        PerformanceTraces.INSTANCE.stopSearch(gridItems!=null?gridItems.size():0);
                    }

                    if (mListener != null) {
                        mListener.onInitialMediaItemsAvailable();
                    }

                    // The loading row is removed before any outcome is handled, so it never stays
                    // after a page has been answered.
                    removeRecyclerProgress();
                    // An empty page after earlier data means the end of the list, so only
                    // pageLimitReached is set. An empty first page, or a null component, hides the
                    // whole view and reports that there are no items.
                    if (gridItems == null || gridItems.isEmpty() || mPageComponent == null) {
                        if (allMediaItems != null && !allMediaItems.isEmpty() && mPageComponent != null) {
                            pageLimitReached = true;
                            return;
                        }
                        if(pageLoadListner!=null){ pageLoadListner.onMediaItemsAvailable(false);}
                        if (mListener != null) {
                            mListener.onMediaItemsEmpty();
                        }
                        rootView.setVisibility(View.GONE);
                        shouldHideComponent = true;
                        return;
                    }

                    if(pageLoadListner!=null){ pageLoadListner.onMediaItemsAvailable(true);}

                    if (allMediaItems == null) {
                        allMediaItems = new ArrayList<MediaItem>();
                    }
                    for (MediaItem item : gridItems) {
                        try {
                            // Duplicates are dropped by equals, and additions stop at maxItems.
                            // For example, with maxItems 12, 10 items held and a page of 10, only
                            // 2 are added. If this check throws, the item is still added, with
                            // only the duplicate test.
                            if (!allMediaItems.contains(item) && mPageComponent != null && (mPageComponent.getMaxItems() == null || allMediaItems.size() < mPageComponent.getMaxItems())) {
                                allMediaItems.add(item);
                            }
                        } catch (Exception ignored) {
                            if (!allMediaItems.contains(item)) {
                                allMediaItems.add(item);
                            }

                        }
                    }
                    // If the cap or duplicates left nothing in the list, the view is hidden and
                    // the listener is told.
                    hideViewIfEmpty();
                    try {
                        // Worked cases: with an API page size of 10, 7 items returned and maxItems
                        // 8, 7 + 1 >= 8 sets the limit. A full page of 10 sets it as well. A null
                        // maxItems throws on unboxing, the error is swallowed, and the flag is
                        // left as it was.
                        if (apiPageSize != gridItems.size()) {
                            if (allMediaItems != null && allMediaItems.size() + 1 >= mPageComponent.getMaxItems()) {
                                pageLimitReached = true;
                            }

                        } else {
                            pageLimitReached = true;
                        }
                    } catch (Exception ignored) {

                    }

                    // If the view was destroyed before the reply came, the data is kept but no
                    // adapter is touched.
                    if (mRecyclerView == null) return;
                    addComponentItems(allMediaItems, mPageComponent.getMaxItems(), false, mListener);

                }, mPageComponent);

        if (!hasMoreItems) {
            pageLimitReached = true;

        }
    }

    /**
     * Returns the first maxItems items as a new list, or the same list instance when no clipping
     * is needed. For example, maxItems 5 with 8 items gives 5, and maxItems 0 gives an empty list.
     * A null maxItems also allows a null list through.
     */
    private List<MediaItem> getMediaItemsToShow(Integer maxItems, List<MediaItem> preLoadList) {
        if (maxItems != null && !preLoadList.isEmpty() && maxItems < preLoadList.size()) {
            ArrayList<MediaItem> clipped = new ArrayList<MediaItem>();
            for (int i = 0; i < maxItems; i++) {
                clipped.add(preLoadList.get(i));
            }
            return clipped;
        }
        return preLoadList;
    }

    /**
     * Placeholders have a null id; the adapter draws them as skeleton rows.
     */
    private List<MediaItem> getSkeletonMediaItems(int placeHolderCount) {
        ArrayList<MediaItem> skeletonItems = new ArrayList<MediaItem>();

        for (int i = 0; i < placeHolderCount; i++) {
            skeletonItems.add(new MediaItem((String) null));
        }

        return skeletonItems;
    }

    /**
     * Requires allMediaItems to be non-null. The view is shown again whenever the list has items,
     * even after an earlier hide.
     */
    private void hideViewIfEmpty() {
        if (allMediaItems.isEmpty()) {
            if (mListener != null) {
                mListener.onMediaItemsEmpty();
            }
            rootView.setVisibility(View.GONE);
            shouldHideComponent = true;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the adapter's view type at position 0 as an ordinal of MediaItem.TYPE, so it holds
     * only while the adapter's view types follow that enum.
     */
    private boolean isLiveEvent() {
        return mPageComponentAdapter != null
                && MediaItem.TYPE.values()[mPageComponentAdapter.getItemViewType(0)] == MediaItem.TYPE.SPORTING_EVENT;
    }

    private boolean isRecommendationComponent() {
        return mPageComponent != null
                && mPageComponent.getPlaylist() != null
                && mPageComponent.getPlaylist().getRecommendationRule() != null;
    }

    /**
     * Only the hash key goes into the arguments; the component itself waits in CreateApp's store
     * until onCreate reads it back. A null component gives a fragment with no arguments, and its
     * onCreateView returns the bare layout.
     */
    public static PageComponentFragment newInstance(PageComponent pageComponent) {
        PageComponentFragment fragment = new PageComponentFragment();
        if (pageComponent != null) {
            CreateApp.putPageComponent(pageComponent.getHashString(), pageComponent);
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_KEY, pageComponent.getHashString());
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * A count of 0 falls back to the default of 3 placeholders.
     */
    public static PageComponentFragment newInstance(PageComponent pageComponent, int placeHolderCount) {
        PageComponentFragment fragment = new PageComponentFragment(placeHolderCount == 0 ? 3 : placeHolderCount);
        if (pageComponent != null) {
            CreateApp.putPageComponent(pageComponent.getHashString(), pageComponent);
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_KEY, pageComponent.getHashString());
            fragment.setArguments(args);
        }
        return fragment;
    }

    public PageComponentFragment() {
        // Required empty public constructor
    }

    /**
     * The count lives only in this field. When Android recreates the fragment it uses the empty
     * constructor, so the count goes back to 3.
     */
    public PageComponentFragment(int placeHolderCount) {
        super();
        this.placeHolderCount = placeHolderCount;
    }

    /**
     * Removing before posting keeps at most one pending tick, so repeated calls never stack up
     * several polls three seconds apart.
     */
    private void nextProgressTick() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(progressRunnable);
        mHandler.postDelayed(progressRunnable, 3000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MediaItemListener; attaching to any other context
        // throws.
        if (context instanceof MediaItemListener) {
            mListener = (MediaItemListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMediaItemInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. The deep-link section tag fires only on the
        // arguments path, so restoring the fragment does not fire it again.
        if (savedInstanceState != null && savedInstanceState.getString(ARG_COMPONENT_KEY) != null) {
            String componentKey = savedInstanceState.getString(ARG_COMPONENT_KEY);
            if (componentKey != null) {
                mPageComponent = CreateApp.getPageComponent(componentKey);
            }
            if (mPageComponent != null) {
                pageComponentTheme = mPageComponent.getTheme();
                entryPoint = mPageComponent.getIdentifierExt();
            }
        } else if (getArguments() != null) {
            String componentKey = getArguments().getString(ARG_COMPONENT_KEY);
            if (componentKey != null) {
                mPageComponent = CreateApp.getPageComponent(componentKey);
            }
            if (mPageComponent != null) {
                pageComponentTheme = mPageComponent.getTheme();
                entryPoint = mPageComponent.getIdentifierExt();
                new DeepLinkHelper().triggerSectionTag(mPageComponent.getIdentifierExt());
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_component, container, false);
        rootView = view;

        TextView mTextView = view.findViewById(R.id.title);

        // Without a component no views are looked up, no listeners are set and nothing is fetched.
        if (mPageComponent != null) {
            if (pageComponentTheme != null) {
                view.setBackgroundColor(ThemeEngine
                        .getColor(pageComponentTheme.getBody().getBackground().getPrimaryColor()
                                .getCode()));
                mTextView.setTextColor(ThemeEngine
                        .getColor(pageComponentTheme.getHeader().getText().getPrimaryColor()
                                .getCode()));
            }

            mRecyclerView = view.findViewById(R.id.recycler_view);
            mediaItemsView = view.findViewById(R.id.media_items_view);
            mDimensions = mPageComponent.getDimensions();
            CustomTextView more = view.findViewById(R.id.more_container);
            more.setText(Translations.translate("label_component_view_all"));
            if (pageComponentTheme != null) {
                more.setTextColor(ThemeEngine
                        .getColor(pageComponentTheme.getHeader().getAccent().getPrimaryColor()
                                .getCode()));
            }
            // "View all" opens a copy of the component as a grid with maxItems 0 and without item
            // titles or its own "view all" link, so the original's settings stay as they were.
            more.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                PageComponent pageComponent = new PageComponent(mPageComponent);
                                pageComponent.setMaxItems(0);
                                if (pageComponent.getDimensions() != null) {
                                    pageComponent.getDimensions().setShowItemTitle(false);
                                    pageComponent.getDimensions().setShowViewAll(false);
                                    pageComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);
                                }
                                mListener.onLoadComponent(pageComponent);
                            }

                        }
                    });

            // Must run before changeVisibility, because the fetch it may start needs
            // mRecyclerView, the layout manager and mDimensions.
            setupRecyclerView();
            mTextView.setText(mPageComponent.getTitle());
            changeTitleViewVisibility(mTextView);

            changeVisibility();

            more.setVisibility(Boolean.TRUE.equals(mPageComponent.getDimensions().getShowViewAll()) ? View.VISIBLE : View.GONE);
            initTopLabelHelper();
        }
        return view;
    }

    /**
     * Favorites are pinned to the parent's top with extra margins; all others are anchored to the
     * bottom. Grids take their span count from DimensionUtil; other layouts get a vertical or
     * horizontal linear manager.
     */
    private void setupRecyclerView() {
        if (mDimensions.getSubType() == null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
            mDimensions.setSubType(mPageComponent.getPlaylist().getType());
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaItemsView.getLayoutParams();
        if ("favorites".equalsIgnoreCase(mDimensions.getSubType())) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.setMargins(
                    requireContext().getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_left),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_top),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_right),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.page_component_view_additional_margin_bottom)
            );
        } else {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        mediaItemsView.setLayoutParams(layoutParams);
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new GridLayoutManager(getContext(), DimensionUtil.getFullScreenSpanCountForSize(mDimensions));
        } else {
            boolean isVerticalList = (mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST);
            layoutManager = new LinearLayoutManager(getActivity(), isVerticalList ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        // Added here and removed in onDestroyView, so each created view has exactly one pagination
        // listener.
        mRecyclerView.addOnScrollListener(paginationScrollListener);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any later fetch callback or resume sees a null component; several paths check for null
        // before using it.
        mPageComponent = null;
    }

    /**
     * Components with these playlist identifiers or types are always hidden by changeVisibility
     * and never fetched.
     */
    private boolean shouldHideComponent() {
        if ("recently_watched_component".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        } else if ("recommended".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        } else if ("applications".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
        }

        // mHandler is created in onResume, which has run by the time a resumed view is destroyed.
        mHandler.removeCallbacks(progressRunnable);
        mHandler = null;
        mPageComponentAdapter = null;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        mRecyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the download poll. onResume makes a new Handler but does not restart polling; that
        // happens on the next updateDownloadList call.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        mHandler = new Handler();
        // Reloads on return only after a first load built an adapter, and only for components
        // whose contents may have changed while the user was away.
        if (mPageComponentAdapter != null && shouldRefreshFilter()) {
            clearAndFetchMediaItems();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPageComponent != null) {
            outState.putString(ARG_COMPONENT_KEY, mPageComponent.getHashString());
        }
    }

    /**
     * Since && binds tighter than ||, !isRemoveIconVisible limits only the favorites clause. A
     * recommendation, "recentlyWatched" or live-event component refreshes even while remove icons
     * are shown.
     */
    private boolean shouldRefreshFilter() {
        if (isRecommendationComponent() ||
                (mPageComponent != null && mPageComponent.getDimensions() != null && mPageComponent.getDimensions().getSubType() != null && "recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType())) ||
                (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getType() != null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType()))
                && !isRemoveIconVisible
                || isLiveEvent()
        ) {
            return true;
        }
        return false;
    }

    public void changeVisibility() {
        // Both stores the result in the field and branches on it; a shown component starts a fresh
        // load each time this is called.
        if (shouldHideComponent = shouldHideComponent()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            clearAndFetchMediaItems();

        }
    }

    /**
     * The playlist's own page size wins. Otherwise grids use 30, or 10 for favorites, and other
     * layouts use 10. Past the first check, mDimensions must be non-null.
     */
    public int getApiPageSize() {
        if (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getApiPageSize() != null) {
            return mPageComponent.getPlaylist().getApiPageSize();
        }
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            if (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getType() != null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
                return MIN_API_PAGE_SIZE;
            }
            return 30;
        }

        return MIN_API_PAGE_SIZE;
    }

    public Boolean getIsEpisodeListing() {
        return isEpisodeListing;
    }

    public void hideRemoveIcon() {
        if (mPageComponentAdapter != null) {
            isRemoveIconVisible = false;
            mPageComponentAdapter.hideRemoveIcon();
        }
    }

    /**
     * Read by the label runnable; while it is true, no tags change and nothing is rescheduled.
     */
    Boolean mStopHandler = false;
    private ComingSoonLabelManager topLabelHelper = null;
    private Runnable runnable = null;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that built the
     * fragment.
     */
    private final Handler aHandler = new Handler();
    private Boolean stopHandler = false;

    /**
     * ComingSoonLabelManager calls startTimer, which cancels any earlier runnable and posts a new
     * one right away. That first run only schedules; each later run flips due tags and reschedules
     * itself using findNextAvailableTime on the list given to startTimer.
     */
    public void initTopLabelHelper() {
        TopLabelTimerCallback topLabelTimerCallback = new TopLabelTimerCallback() {
            @Override
            public void startTimer(long delay, @NonNull List<? extends MediaItem> mediaItemList) {


                // A one-element array, so the anonymous runnable can change the flag between runs.
                Boolean[] handlerLoadedOnce = {false};
                if (runnable != null) {
                    aHandler.removeCallbacks(runnable);
                    aHandler.removeCallbacksAndMessages(null);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {

                        if (Boolean.FALSE.equals(mStopHandler)) {

                            if (Boolean.TRUE.equals(handlerLoadedOnce[0]) && mPageComponentAdapter != null) {
                                List<MediaItem> items = mPageComponentAdapter.getMediaItems();
                                ArrayList<Integer> changedIndex = new ArrayList<>();

                                for (int i = 0; i < items.size(); i++) {
                                    // Upcoming games become "live", and any "coming_soon" item
                                    // becomes "new"; their positions are kept so only those rows
                                    // are rebound.
                                    if (items.get(i).getType().equals(MediaItem.TYPE.GAME) && items.get(i).getDisplayTag() != null && !Objects.equals(items.get(i).getDisplayTag(), "") && items.get(i).getDisplayTag().equalsIgnoreCase("upcoming")) {
                                        items.get(i).setDisplayTag("live");
                                        changedIndex.add(i);
                                    }

                                    if (items.get(i).getDisplayTag() != null && !Objects.equals(items.get(i).getDisplayTag(), "") && items.get(i).getDisplayTag().equalsIgnoreCase("coming_soon")) {
                                        items.get(i).setDisplayTag("new");
                                        changedIndex.add(i);
                                    }
                                }


                                aHandler.removeCallbacks(this);
                                // Reset here and set true again below, so every run after the
                                // first one does the tag check.
                                handlerLoadedOnce[0] = false;
                                for (Integer changedPosition : changedIndex) {

                                    if (mPageComponentAdapter != null) {
                                        mPageComponentAdapter.notifyItemChanged(changedPosition);
                                    }
                                }
                            }
                            handlerLoadedOnce[0] = true;
                            Long nextTime = topLabelHelper.findNextAvailableTime(mediaItemList, System.currentTimeMillis());
                            // Clears every pending message on this handler before posting the next
                            // run, so only one run stays scheduled.
                            aHandler.removeCallbacksAndMessages(null);
                            if (nextTime != null) {
                                aHandler.postDelayed(this, nextTime);
                            }
                        }

                        stopHandler = true;

                    }
                };

                aHandler.post(runnable);


            }
        };
        topLabelHelper = new ComingSoonLabelManager();
        topLabelHelper.setTimerCallback(topLabelTimerCallback);
    }


    /**
     * Copies only the progress value, at a position that must lie within allMediaItems. Rows are
     * not rebound here; updateListPagePosition does that.
     */
    public void notifyMediaItems(MediaItem mediaItem, Integer position) {
        if (allMediaItems != null)
            allMediaItems.get(position).setDownloadProgress(mediaItem.getDownloadProgress());
    }

    public void removeItems() {
        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                allMediaItems = null;
                // The items are dropped from both the list and the adapter. Any error is ignored,
                // so a failed clear leaves the current rows in place.
                mPageComponentAdapter.setItems(null);
                mPageComponentAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }

    }

    public void removePageLoadListner() {
        this.pageLoadListner = null;
    }

    public void setIsEpisodeListing(Boolean isEpisodeListing) {
        this.isEpisodeListing = isEpisodeListing;
    }

    /**
     * Returns this, so it can be chained after newInstance.
     */
    public PageComponentFragment setPageLoadListner(PageLoadListner pageLoadListner) {
        this.pageLoadListner = pageLoadListner;
        return this;
    }

    /**
     * Returns true only when an adapter exists to show the icons; otherwise the flag stays
     * unchanged.
     */
    public boolean showRemoveIcon() {
        if (mPageComponentAdapter != null) {
            isRemoveIconVisible = true;
            mPageComponentAdapter.showRemoveIcon();
            return isRemoveIconVisible;
        }
        return false;
    }

    /**
     * With a null moi, each item's state is compared with the download manager's record and only
     * differing rows are rebound; progress 42.6 is stored as "43". autoDownload writes the state
     * even when it is unchanged. With no account, every item is reset. With a moi, matching ids
     * are reset. Either way the next tick is scheduled.
     */
    public void updateDownloadList(Boolean autoDownload, MediaItem moi) {
        try {
            if (moi == null && allMediaItems != null) {

                int iterator = 0;
                for (MediaItem mediaItem : allMediaItems) {
                    if (MediaContentUtil.Companion.getAccountId() != null) {
                        DownloadItem download = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaItem.getId());
                        if (download != null && (mediaItem.getDownloadStatus() != download.getCurrentDownloadState() ||
                                !Integer.toString(Math.round(download.getProgress())).equals(mediaItem.getDownloadProgressValue()))) {
                            mediaItem.setDownloadStatus(download.getCurrentDownloadState());
                            mediaItem.setDownloadProgress(download.getProgress());
                            mediaItem.setDownloadProgressValue(Integer.toString(Math.round(download.getProgress())));
                            // Change animations are turned off so the rows updated on each poll
                            // are redrawn in place instead of cross-fading.
                            if (mRecyclerView.getItemAnimator() != null) {
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                                        .setSupportsChangeAnimations(false);
                            }
                            mPageComponentAdapter.notifyItemChanged(iterator);

                        } else if (autoDownload) {
                            mediaItem.setDownloadStatus(download != null ? download.getCurrentDownloadState() : Download.STATE.NONE);
                            mediaItem.setDownloadProgress(download != null ? download.getProgress() : 0);
                            mediaItem.setDownloadProgressValue(download != null ? Integer.toString(Math.round(download.getProgress())) : "");
                            if (mRecyclerView.getItemAnimator() != null) {
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                                        .setSupportsChangeAnimations(false);
                            }
                            mPageComponentAdapter.notifyItemChanged(iterator);
                        }
                    } else {
                        mediaItem.setDownloadStatus(Download.STATE.NONE);
                        mediaItem.setDownloadProgress(0);
                        mediaItem.setDownloadProgressValue("");
                        if (mRecyclerView.getItemAnimator() != null) {
                            ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                                    .setSupportsChangeAnimations(false);
                        }
                        mPageComponentAdapter.notifyItemChanged(iterator);
                    }
                    iterator++;
                }
            } else if (allMediaItems != null) {
                int iterator = 0;
                for (MediaItem media : allMediaItems) {
                    if (media.getId().equalsIgnoreCase(moi.getId())) {
                        media.setDownloadProgress(0);
                        media.setDownloadStatus(Download.STATE.NONE);
                        mPageComponentAdapter.notifyItemChanged(iterator);
                    }
                    iterator++;
                }

            }
            nextProgressTick();
        } catch (Exception ignored) {
            // Even after an error the poll is rescheduled, so one bad record does not stop later
            // updates.
            nextProgressTick();
        }
    }

    /**
     * Matches episodes to items by uid and copies playback progress and duration onto both the
     * item and its legacy asset. Items with no progress and no duration then fall back to their
     * display duration. The full unclipped list is then handed to the adapter.
     */
    public void updateProgressOfEpisodes(List<ProgressContent> progressContentList) {

        if (progressContentList != null) {
            for (ProgressContent episode : progressContentList) {
                if (allMediaItems != null) {
                    for (MediaItem item : allMediaItems) {
                        if (episode.getUid().equalsIgnoreCase(item.getUid())
                                && episode.getPlaybackProgress() != null) {
                            item.setProgress(episode.getPlaybackProgress().getProgress());

                            item.setDuration(episode.getPlaybackProgress().getDuration());
                            if (item.getLegacyAsset() != null) {
                                item.getLegacyAsset().setDuration(episode.getPlaybackProgress().getDuration());
                                item.getLegacyAsset().setProgress(episode.getPlaybackProgress().getProgress());
                            }

                        }
                    }
                }
            }
            if (allMediaItems != null) {
                for (MediaItem item : allMediaItems) {

                    if (item.getProgress() == 0 && item.getDuration() == 0) {
                        item.setDuration(item.getDisplayDuration());
                        if (item.getLegacyAsset() != null) {
                            item.getLegacyAsset().setDuration(item.getDisplayDuration());
                        }
                    }
                }
                if (mPageComponentAdapter != null) {
                    mPageComponentAdapter.setItems(allMediaItems);
                    mPageComponentAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Rebinds all rows, for example after the host has changed item data in place; errors are
     * ignored.
     */
    public void updateListPage() {

        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                mPageComponentAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }


    }

    /**
     * Rebinds a single row, after notifyMediaItems has changed that item's progress.
     */
    public void updateListPagePosition(int pos) {

        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                mPageComponentAdapter.notifyItemChanged(pos);
            }
        } catch (Exception ignored) {

        }


    }


    /**
     * Swapping the playlist restarts paging from page 1; with allMediaItems cleared first, the
     * skeleton is shown while the new first page loads.
     */
    public void updatePlayListAndFragment(Playlist playList) {

        if (mPageComponent != null) {
            mPageComponent.setPlaylist(playList);
            allMediaItems = null;
            clearAndFetchMediaItems();
        }

    }
}
