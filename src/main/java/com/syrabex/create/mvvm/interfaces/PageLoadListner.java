package com.syrabex.create.mvvm.interfaces;

/**
 * Told when a page has loaded, and whether it has any media items.
 */
public interface PageLoadListner {
    void onMediaItemsAvailable(boolean hasMediaItems);

    void onLoadCompleted();

    void onLeftKeyClicked();
}
