/*
 * Lazily builds one SimpleCache in the app cache directory's reelMedia folder, capped at 50 MB
 * with least-recently-used eviction and a standalone database for its index; later calls return
 * that same instance.
 */
package com.syrabex.reels.player

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@SuppressLint("UnsafeOptInUsageError")
object ReelMediaCache {
    private var cache: SimpleCache? = null

    fun getCache(context: Context): SimpleCache {
        if (cache == null) {
            val evictor = LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024L) // 50 MB
            val cacheDir = File(context.cacheDir, "reelMedia")
            val databaseProvider = StandaloneDatabaseProvider(context)
            cache = SimpleCache(cacheDir, evictor, databaseProvider)
        }
        return cache!!
    }
}
