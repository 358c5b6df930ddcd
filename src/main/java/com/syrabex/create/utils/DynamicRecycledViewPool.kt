package com.syrabex.create.utils

import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView

class DynamicRecycledViewPool :
    RecyclerView.RecycledViewPool() {
    private val currentScrapCount = SparseIntArray()
    private val configuredMaxScrap = SparseIntArray()

    override fun clear() {
        // Both maps are reset along with the pool, so the next put of any type starts again from
        // the default limit.
        currentScrapCount.clear()
        configuredMaxScrap.clear()
        super.clear()
    }

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        val recyclerView = super.getRecycledView(viewType)
        if (recyclerView != null) {
            // The count only reflects holders that passed through putRecycledView, and it never
            // goes below zero.
            val count = currentScrapCount[viewType, 0]
            if (count > 0) {
                currentScrapCount.put(viewType, count - 1)
            }
        }
        return recyclerView
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        val viewType = scrap.itemViewType
        val scrapCount = currentScrapCount[viewType, 0] + 1
        currentScrapCount.put(viewType, scrapCount)
        var maxScrap = configuredMaxScrap[viewType, -1]
        if (maxScrap == -1) {
            // The max was not initialized before. Use the default
            maxScrap = DEFAULT_MAX_POOL_SIZE
            // This goes through the override, which records the value in configuredMaxScrap, so
            // later puts of this type skip this branch.
            setMaxRecycledViews(viewType, maxScrap)
        }
        // We are sure that the max was properly initialized before this point.
        if (scrapCount > maxScrap) {
            // This item type is heavily used, so raise its pool size to hold all its scrap
            setMaxRecycledViews(viewType, scrapCount)
        }
        super.putRecycledView(scrap)
    }

    override fun setMaxRecycledViews(viewType: Int, max: Int) {
        configuredMaxScrap.put(viewType, max)
        super.setMaxRecycledViews(viewType, max)
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE = 20
    }
}
