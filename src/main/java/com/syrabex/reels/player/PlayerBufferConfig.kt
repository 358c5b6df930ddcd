package com.syrabex.reels.player

import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi

/**
 * ReelPlayer reads these fields only inside createLoadControl(), so edits made after a player is
 * built do not reach it. Because minBufferMs equals maxBufferMs, the buffer is kept topped up at
 * 50 s. With backBufferMs at 0, a backward seek reloads from cache or network.
 */
@UnstableApi
object PlayerBufferConfig {

    // ==================== CORE BUFFER SETTINGS ====================
    // Minimum buffer duration in milliseconds
    // ExoPlayer tries to maintain at least this much buffered data
    var minBufferMs: Int = 50000          // 50 seconds

    // Maximum buffer duration in milliseconds
    // Upper limit of how much data ExoPlayer can buffer
    var maxBufferMs: Int = 50000          // 50 seconds

    // Amount of buffer required before playback starts
    var bufferForPlaybackMs: Int = 2000   // 2 seconds

    // Buffer required after rebuffering
    var bufferAfterRebuffer: Int = 2000   // 2 seconds


    // ==================== MEMORY CONFIG ====================

    // Maximum memory buffer (-1 = auto)
    var targetBufferBytes: Int = C.LENGTH_UNSET

    // Clears allocator when playback resets
    var trimOnReset: Boolean = true

    // Prefer buffer duration thresholds over size limits
    var prioritizeTimeOverSize: Boolean = true


    // ==================== ALLOCATOR CONFIG ====================

    // Allocator chunk size (64KB)
    var allocationSize: Int = C.DEFAULT_BUFFER_SEGMENT_SIZE


    // ==================== BACK BUFFER (SEEK PROTECTION) ====================

    // Back buffer duration (for backward seeking)
    var backBufferMs: Int = 0   // disabled

    // Retain old segments for backward seek
    var retainBackBuffer: Boolean = false


    // ==================== SEEK SPECIFIC ====================

    var minBufferForSeek: Int = 15000     // 15 sec

    var bufferForSeekMs: Int = 25000

    var bufferDuringSeek: Int = 25000


    // ==================== ABR CONFIG ====================

    var bandwidthFraction: Float = 0.8f


    // ==================== EXTRA OPTIMIZATIONS ====================

    var enableSeekCache: Boolean = true

    var maxSegmentDurationMs: Int = 10000
}
