/*
 * Builds a media3 DefaultLoadControl from player settings read from an optional JSON string. The
 * constructor uses Gson to parse the object under the "exoplayer" key into a
 * VideoPlayerConfiguration, and uses defaults when the input is null or not usable JSON.
 * loadVideoPlayerControl feeds those settings into the builder. It first corrects inverted buffer
 * bounds, and switches to a fixed default setup if building throws.
 */
package com.syrabex.create.mvvm.views.player

import android.annotation.SuppressLint
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is used to get ExoPlayer Configuration.
 */
@SuppressLint("UnsafeOptInUsageError")
class VideoPlayerConfigUtil(additionConfigJson: String?) {

    /**
     * Configuration for VideoPlayer
     */
    var videoPlayerConfiguration: VideoPlayerConfiguration = VideoPlayerConfiguration()
        /**
         * Assigned only in init, but its fields stay mutable, and loadVideoPlayerControl may
         * overwrite the buffer bounds.
         */
        private set

    init {
        this.videoPlayerConfiguration = additionConfigJson?.let {
            try {
                val json= JSONObject(it)
                // A missing "exoplayer" key, or a value that is not a JSON object, throws
                // JSONException and leads to defaults; fields absent from the JSON keep the values
                // set by the no-arg constructor.
                Gson().fromJson(JSONObject(json.get("exoplayer").toString()).toString(),
                    VideoPlayerConfiguration::class.java
                )
            } catch (e: JSONException) {
                VideoPlayerConfiguration()
            }
        } ?: VideoPlayerConfiguration()
    }




    /**
     * This method is used to return the instance of DefaultLoadControl
     * @return DefaultLoadControl
     */
    fun loadVideoPlayerControl(): DefaultLoadControl {

        try {
            // Inverted bounds reset both to the defaults: for example, min 60000 and max 30000
            // both become 50000. The change persists in the stored configuration.
            if (videoPlayerConfiguration.minBufferDuration > videoPlayerConfiguration.maxBufferDuration) {
                videoPlayerConfiguration.minBufferDuration =
                    VideoPlayerConfiguration().minBufferDuration
                videoPlayerConfiguration.maxBufferDuration =
                    VideoPlayerConfiguration().maxBufferDuration
            }

            // The builder throws on inconsistent durations, such as a start buffer above the
            // minimum buffer, and the catch below handles that.
            return DefaultLoadControl.Builder()
                .setAllocator(
                    DefaultAllocator(
                        videoPlayerConfiguration.defaultAllocator,
                        videoPlayerConfiguration.individualAllocationSize
                    )
                )
                .setBufferDurationsMs(
                    videoPlayerConfiguration.minBufferDuration,
                    videoPlayerConfiguration.maxBufferDuration,
                    videoPlayerConfiguration.playbackStartingBuffer,
                    videoPlayerConfiguration.minPlaybackResumeBuffer,
                )
                .setTargetBufferBytes(videoPlayerConfiguration.targetBufferBytes)
                .setBackBuffer(
                    videoPlayerConfiguration.backBufferDurationMs,
                    videoPlayerConfiguration.retainBackBufferFromKeyframe
                )
                .setPrioritizeTimeOverSizeThresholds(
                    videoPlayerConfiguration.prioritizeTimeOverSizeThresholds
                )
                .build()

        } catch (ex: Exception) {

            // Ignores the parsed configuration: it uses default durations and target bytes and
            // leaves the back-buffer settings at the builder's own defaults.
            return DefaultLoadControl.Builder().setAllocator(
                DefaultAllocator(
                    true,
                    16
                )
            ).setBufferDurationsMs(
                VideoPlayerConfiguration().minBufferDuration,
                VideoPlayerConfiguration().maxBufferDuration,
                VideoPlayerConfiguration().playbackStartingBuffer,
                VideoPlayerConfiguration().minPlaybackResumeBuffer
            )
                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(
                    VideoPlayerConfiguration().prioritizeTimeOverSizeThresholds
                ).build()
        }

    }

}
