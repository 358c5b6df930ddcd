/*
 * Holds player buffer, allocator and adaptive-bitrate settings with defaults; Gson fills it from
 * JSON, and VideoPlayerConfigUtil passes the buffer and allocator values to DefaultLoadControl.
 */
package com.syrabex.create.mvvm.views.player

import android.annotation.SuppressLint
import androidx.media3.common.C

/**
 * Configuration class for VideoPlayer
 */
@SuppressLint("UnsafeOptInUsageError")
class VideoPlayerConfiguration {

    var backBufferDurationMs: Int = 0
    var retainBackBufferFromKeyframe: Boolean = false
    /**
     * Durations are in milliseconds; if min exceeds max, both are reset to these defaults.
     */
    var minBufferDuration: Int = 50000
    var maxBufferDuration: Int = 50000
    var playbackStartingBuffer: Int = 2000
    var minPlaybackResumeBuffer: Int = 2000
    /**
     * C.LENGTH_UNSET leaves the byte target unset.
     */
    var targetBufferBytes: Int = C.LENGTH_UNSET
    var defaultAllocator: Boolean = true
    var prioritizeTimeOverSizeThresholds: Boolean = true

    //default allocator
    var individualAllocationSize: Int = 64 * 1024
    var minDurationForQualityIncreaseMs: Int = 15000
    var maxDurationForQualityDecreaseMs: Int = 25000
    var minDurationToRetainAfterDiscardMs: Int = 25000
    var bandwidthFraction: Float = 0.8f
    var forceStaringProfileInAbr: Boolean = true
    var abrStartingProfileHoldDelay: Int = 10 * 1000
}
