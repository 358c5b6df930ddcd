package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

/**
 * The result of loading a series: its details, or the episode to play, or a failure.
 */
public interface SeriesDetailsApiCallback {
    void onSeriesMediaItemsAvailable(MediaItem mediaItem);

    void onSeriesMediaItemsFailed();

    void onSeriesPlaybackEpisodeAvailable(MediaItem mediaItem);
}
