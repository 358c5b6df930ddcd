package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

/**
 * The result of loading a deep-linked media item while the splash screen is up.
 */
public interface MediaDetailsSplashCallback {
    void mediaAvailable(MediaItem mediaItem);

    void mediaNotAvailable();
}
