/*
 * Feeds a ViewPager2 carousel from a list that it can rotate in place, so that paging can go on
 * without reaching an end. updateListInterval replaces newList with a rotated copy when the
 * position nears either end, then rebinds every row. showStroke tracks one selected position and
 * refreshes only the old and new rows. Each bind sets the page component's identifier on the item,
 * hands the shared theme, dimensions and callbacks to the holder, and schedules its animation,
 * with pause visibility on only for the selected row.
 */
package com.syrabex.create.mvvm.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.quanenia.dcn.R

class InfiniteRecyclerAdapter(
    var context: Context,
    var mViewPager2: ViewPager2,
    var res: Resources,
    wrapperList: List<MediaItem>,
    var isInfinite: Boolean,
    var listener: MediaItemListener,
    var theme: Theme,
    var dimensions: Dimensions,
    private val isCurated: Boolean,
    var showItemTopLabel: Boolean?,
    private val tagStyleList: List<TagStyle>?,
    private val loginCallback: PageFragment.LoginCallback?,
    private val mPageComponent: PageComponent?
) : RecyclerView.Adapter<InfiniteViewHolder>() {
    /**
     * Only updateListInterval replaces this, and always with a list of the same size.
     */
    private var newList = wrapperList
    var prevPos: String? = null
    var strokeEnabled = false
    /**
     * -1 means no row is selected.
     */
    var selectedStroke = -1

    override fun getItemCount(): Int {
        return newList.size
    }

    fun showStroke(position: Int) {
        // Selecting the same position again is ignored, so no rebind happens.
        if (position == selectedStroke) {
            return
        } else {
            val previousStroke = selectedStroke
            selectedStroke = position
            // With an empty list there is nothing to notify, but the selection is still recorded.
            if (newList.isNotEmpty()) {
                if (previousStroke != -1) notifyItemChanged(previousStroke)
                notifyItemChanged(position)
            }
        }
    }

    // Rotates the extended list when the current position nears either end.
    @SuppressLint("NotifyDataSetChanged")
    fun updateListInterval(
        currentPosition: Int,
        extendedListMultiplier: Int
    ) {
        val endLimit = newList.size
        val firstConst = 0
        val middleConst = 1
        val lastConst = 2
        // One copy's length, by integer division; for example, 12 items with multiplier 3 gives 4.
        val size = newList.size / extendedListMultiplier
        // Multipliers other than 2 or 3 leave the list unchanged but still rebind every row.
        when (extendedListMultiplier) {
            2 -> {
                if (currentPosition in firstConst..lastConst) {
                    // At positions 0 to 2 the halves swap: with 12 items, items 6..11 come first,
                    // then 0..5.
                    newList = newList.subList(size, endLimit) + newList.subList(0, size)
                }

                // Near the end, for example positions 9 to 12 of 12 items, the same swap is
                // applied.
                if (currentPosition <= newList.size && newList.size - 3 <= currentPosition) {
                    newList = newList.subList(size, endLimit) + newList.subList(0, size)
                }
            }

            3 -> {
                val lastCopyIndex = extendedListMultiplier - middleConst
                if (currentPosition in firstConst..lastConst) {
                    // Near the start the last copy moves to the front: with 12 items, 8..11 come
                    // before 0..7.
                    newList = newList.subList(size * lastCopyIndex, newList.size) + newList.subList(0, size * lastCopyIndex)
                }

                if (currentPosition <= newList.size && newList.size - 3 <= currentPosition) {
                    // Near the end the list rotates by one copy: with 12 items, 4..11 come before
                    // 0..3.
                    newList = newList.subList(size, endLimit) + newList.subList(0, size)
                }
            }
        }
        // A full rebind is used because every position may now hold a different item.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: InfiniteViewHolder,
        position: Int
    ) {
        val mediaItem = newList[position]
        if (mPageComponent?.identifierExt != null && mediaItem != null) {
            // The item's entryPoint is overwritten on each bind whenever the component has an
            // identifier.
            mediaItem.entryPoint = mPageComponent.identifierExt
        }
        holder.setMediaItem(mediaItem)
        holder.bindView(
            dimension = dimensions,
            theme = theme,
            isCurated = isCurated,
            listener = listener,
            loginCallback = loginCallback,
            showItemTopLabel = showItemTopLabel,
            tagStyleList = tagStyleList,
            mPageComponent = mPageComponent,
        )
        if (selectedStroke == position) {
            // Posting with a 10 ms delay runs the animation in a later main-thread message, after
            // this bind returns.
            Handler(Looper.getMainLooper()).postDelayed(
                { holder.initAnimation(pauseVisibility = true) },
                10L
            )
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                { holder.initAnimation(pauseVisibility = false) },
                10L
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InfiniteViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.fragment_carousel_item,
                parent,
                false
            )
        // The holder gets the adapter's context, not the parent's.
        return InfiniteViewHolder(viewHolder, context)
    }

    override fun onViewRecycled(holder: InfiniteViewHolder) {
        super.onViewRecycled(holder)
        // The holder's clearScope runs each time a row is recycled, before the holder is reused
        // for another position.
        holder.clearScope()
    }
}
