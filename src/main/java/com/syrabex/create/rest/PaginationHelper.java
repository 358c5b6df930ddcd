/*
 * Drives page-by-page loading of a list. A RecyclerView scroll listener calls loadNextPage when
 * the last loaded item comes into view. loadNextPage asks the presenter for the next page of
 * hotspots or of assets, depending on which callback the constructor received. The page counter
 * and the lastPage and requesting flags are shared by the listener, the request methods and the
 * reply handlers. The handlers clear requesting and use the reply's total and current values to
 * decide whether more pages remain. Call reset before reusing a helper for a new listing.
 */
package com.syrabex.create.rest;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.presenters.BasePresenter;

/*
Requests further pages through the presenter when the list is scrolled to its end.
 */
public class PaginationHelper {
    /**
     * Sentinel for total or current in a reply that carries no paging information.
     */
    public static int NO_PAGE = -1;
    final int pageSize;
    final String query;
    BasePresenter.DataRequest request;
    BasePresenter presenter;
    /**
     * Stays 0 until the first request. loadNextPage increments it before calling the presenter, so
     * the first request asks for page 1.
     */
    int page = 0;
    /**
     * Once true, loadNextPage returns false until reset clears it.
     */
    boolean lastPage = false;
    /**
     * True from the moment a request is issued until a reply handler clears it. It stops repeated
     * scroll events from sending duplicate requests.
     */
    boolean requesting = false;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager must be a LinearLayoutManager, because of the cast two lines
            // down; any other manager throws ClassCastException.
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            // Fires when the visible window reaches the last item. For example, 10 visible
            // children starting at position 40 of 50 items gives 50 >= 50. It fires on every
            // scroll event at the end, and the requesting flag absorbs the repeats.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                if (!loadNextPage()) {
                    // A false result means nothing more can load: no request, no handler, or the
                    // last page was reached. The listener detaches itself, and reset does not
                    // attach it again, so the caller must add it again.
                    recyclerView.removeOnScrollListener(this);
                }
            }
        }
    };
    BasePresenter.AssetsCallback nameHandler;
    BasePresenter.HotspotsCallback sortHandler;

    /**
     * Builds an asset-loading helper with no query.
     */
    public PaginationHelper(BasePresenter presenter, BasePresenter.DataRequest request, BasePresenter.AssetsCallback callback) {
        this(presenter, request, null, callback);
    }

    public PaginationHelper(BasePresenter presenter, BasePresenter.DataRequest request, BasePresenter.HotspotsCallback sortHandler) {
        this.request = request;
        this.presenter = presenter;
        // The page size is taken from the presenter's minimum limit rather than passed in.
        this.pageSize = presenter.getMinLimit();
        this.query = null;
        this.sortHandler = sortHandler;
    }

    public PaginationHelper(BasePresenter presenter, BasePresenter.DataRequest request, String query, BasePresenter.AssetsCallback nameHandler) {
        this.request = request;
        this.presenter = presenter;
        this.pageSize = presenter.getMinLimit();
        this.query = query;
        this.nameHandler = nameHandler;
    }

    /**
     * Handles hotspot replies. The last page is reached when the total is 0, the server's current
     * page equals the page requested, or either value is NO_PAGE. For example, requesting page 3
     * and receiving current 3 ends paging.
     */
    private void applyResult(int total, int current) {
        lastPage = (total == 0) || (page == current) || (total == NO_PAGE) || (current == NO_PAGE);
        requesting = false;
    }

    // A response without paging information falls back to reloading the current page
    private void applyAltResult(int total, int current) {
        if (total == NO_PAGE || current == NO_PAGE) {
            // Requests the current page again. requesting stays true until applyFallbackResult
            // handles that reply.
            loadFirstPage();
        } else {
            // With valid paging values, only a zero total or a matching current page ends paging.
            lastPage = (total == 0) || (page == current);
            requesting = false;
        }
    }

    /**
     * Ends the reload started by applyAltResult. NO_PAGE here marks the last page instead of
     * triggering another reload, so the retry happens at most once per page.
     */
    private void applyFallbackResult(int total, int current) {
        lastPage = (total == 0) || (page == current) || (total == NO_PAGE) || (current == NO_PAGE);
        requesting = false;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns false when nothing can load, and true when a request is already in flight or has
     * just been started. When sortHandler is set, hotspots are loaded; otherwise assets are loaded
     * through nameHandler.
     */
    public boolean loadNextPage() {
        if ((request == null) || ((nameHandler == null) && (sortHandler == null))) {
            return false;
        } else if (lastPage) {
            return false;
        } else if (requesting) {
            return true;
        }
        requesting = true;
        if (sortHandler != null) {
            // page is incremented before the reply arrives, so getPage reports the page being
            // requested while it is in flight.
            presenter.loadHotspots(request, pageSize, ++page, query, sortHandler, (total, current) -> {
                applyResult(total, current);
            });
        } else {
            presenter.loadAssets(request, pageSize, ++page, query, "", nameHandler, (total, current) -> {
                applyAltResult(total, current);
            });
        }
        return true;
    }

    /**
     * Reloads the page number currently held without resetting it, so call reset first to start
     * from page 0. It always uses the asset path and nameHandler, does not set requesting, and
     * always returns true.
     */
    public boolean loadFirstPage() {
        presenter.loadAssets(request, pageSize, page, query, "", nameHandler, (total, current) -> {
            applyFallbackResult(total, current);
        });
        return true;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Outstanding requests are not cancelled. A reply that arrives after reset still updates
     * lastPage and requesting.
     */
    public void reset() {
        this.page = 0;
        this.lastPage = false;
        this.requesting = false;
    }

    public interface ResultCallback2 {
        void onResult(int response, int total);
    }
}
