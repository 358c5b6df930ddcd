/*
 * Scroll listener that asks a subclass for more items as the user nears the end of what has been
 * requested. Subclasses supply the loading state, last-page flag, page size and layout manager.
 * onScrolled combines these with sizeLoaded, a running count of requested items, to decide when to
 * call loadMoreItems.
 */
package com.syrabex.create.mvvm.interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.utils.Logger;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int PRELOAD_BUFFER = 2;

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMoreItems();

    public abstract int getPageSize();

    public abstract LinearLayoutManager getLayoutManager();

    /**
     * Zero means no count is tracked, and the adapter's item count serves as the threshold
     * instead.
     */
    private Integer sizeLoaded = 0;

    public void PaginationScrollListener(int loadedSize){
        this.sizeLoaded = loadedSize;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager linearLayoutManager = getLayoutManager();
        // With no layout manager, a scroll does nothing.
        if (linearLayoutManager != null) {
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

            // This check comes before the threshold test, so scrolling during a pending load never
            // requests another page.
            if (isLoading() || isLastPage()) {
                return;
            }

            // Example: 3 visible items from position 15, plus the buffer of 2, gives 20. With
            // sizeLoaded at 20, that meets the threshold.
            if (visibleItemCount + firstVisibleItemPosition + PRELOAD_BUFFER >= (sizeLoaded != 0 ? sizeLoaded : totalItemCount)) {
                // Pages only once at least a full page is loaded, so a list shorter than one page
                // never asks for more.
                if ((sizeLoaded != 0 ? sizeLoaded : totalItemCount) >= getPageSize()) {
                    sizeLoaded += getPageSize();
                    // Clamps to the adapter count. For example, 20 plus a page of 10 gives 30,
                    // which is cut to 25 when only 25 items exist.
                    if (sizeLoaded > totalItemCount)
                        sizeLoaded = totalItemCount;
                    Logger.e("scrollllll",sizeLoaded.toString());
                    loadMoreItems();
                }
            }

        }
    }

    public void setLoadedPageSize(int loadedPageSize) {
        this.sizeLoaded = loadedPageSize;
    }
}
