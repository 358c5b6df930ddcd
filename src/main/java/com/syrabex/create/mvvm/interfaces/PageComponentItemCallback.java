package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

/**
 * Receives the media items of a page component (a rail or grid) and their total count.
 */
public interface PageComponentItemCallback {
    void onMediaItemsAvailable(List<MediaItem> mediaItems, Integer totalCount);
}
