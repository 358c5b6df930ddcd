package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

/**
 * Takes a media item's details in place of opening the details screen.
 */
public interface MediaDetailsCallback {
    void onMediaDetailsAvailable(MediaItem mediaItem);
}
