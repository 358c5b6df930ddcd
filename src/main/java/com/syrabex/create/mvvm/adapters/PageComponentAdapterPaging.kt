/*
 * Binds paged MediaItem rows into MediaItemViewHolder views, picking the row layout and binding
 * path from itemDimensions.subType, the page component's type or configType, and whether the
 * device is a tablet or television. onCreateViewHolder inflates one of several layouts.
 * onBindViewHolder stamps the entry point on each item, stores the adapter position in the row
 * root's id, and then runs either the episode-list path or a grid path through
 * MediaDataBindingUtil. onClick and onLongClick read that id back with getItem to find the tapped
 * item and report it to MediaItemListener. episodeCount and isDetailPageHeightUpdateCalled are
 * shared between setEpisodeCount and the binds: setEpisodeCount should come before the bind that
 * computes the episode-list height, because that calculation reads episodeCount once and then sets
 * the flag.
 */
package com.syrabex.create.mvvm.adapters

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.util.MediaDataBindingUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.views.ExpandableRecyclerView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.downloadmanager.constants.Download
import com.quanenia.dcn.R

/**
 * A single adapter is both the View.OnClickListener and the View.OnLongClickListener for every row
 * root it binds. showItemTopLabel and tagStyleList are only passed on to MediaDataBindingUtil and
 * onCategorySelected; mPageComponent is public and is read again on every bind and click.
 */
class PageComponentAdapterPaging(
    private val itemDimensions: Dimensions?,
    private val pageComponentTheme: Theme,
    private val mediaViewConfig: MediaViewConfig,
    private val mediaItemListener: MediaItemListener?,
    private var showItemTopLabel: Boolean?,
    private var tagStyleList: List<TagStyle?>?,
    var mPageComponent: PageComponent?,
) :
    PagingDataAdapter<MediaItem, RecyclerView.ViewHolder>(PassengersComparator),
    View.OnClickListener,
    View.OnLongClickListener {
    /**
     * Time in SystemClock.elapsedRealtime milliseconds of the last click that got through; onClick
     * ignores taps that come less than 2000 ms after it.
     */
    private var mLastClickTime: Long = 0
    private var isEdit = false
    /**
     * Smallest positive gap in milliseconds from epochTimeNow to a sporting event start seen so
     * far. It starts at Long.MAX_VALUE so the first future event always replaces it, and it only
     * ever gets smaller.
     */
    private var currentMinimum = Long.MAX_VALUE
    private var nearestEpochTime: Long? = null
    /**
     * Captured once when the adapter is constructed, so every start-time gap is measured from that
     * moment and not from the time of the bind.
     */
    private val epochTimeNow = System.currentTimeMillis()
    /**
     * Sporting-event items keyed by adapter position. The first item recorded at a position is
     * kept, even if a different item is bound there later.
     */
    private val visibleItems = HashMap<Int, MediaItem>()
    private val nearestEpochTimePositions = ArrayList<Int>()
    private var episodeCount = 0
    /**
     * Guards the one-time posted height calculation for episode lists. It is set inside the posted
     * runnable and cleared only by setEpisodeCount.
     */
    private var isDetailPageHeightUpdateCalled = false

    /**
     * At construction no PagingData has been submitted yet, so for episode lists the snapshot
     * passed to onEpisodeListLoaded is empty.
     */
    init {
        if (itemDimensions != null) {
            if ("episodeList".equals(itemDimensions.subType, ignoreCase = true)) {
                if (mediaItemListener != null) {
                    mediaItemListener.onEpisodeListLoaded(snapshot().items.toList(), false, false)
                }
            }
        }
    }

    /**
     * Returns a copy with the first item whose id matches item.id moved to index 0, and keeps the
     * rest in order. For ids [a, b, c] and item b the result is [b, a, c]. With no match the copy
     * is unchanged, and a null item returns the input list itself.
     */
    private fun arrangeReelData(
        items: List<MediaItem>,
        item: MediaItem?
    ): List<MediaItem> {
        if (item == null) return items
        val rearrangedList = items.toMutableList()
        val currentIndex = rearrangedList.indexOfFirst { it.id == item.id }
        if (currentIndex >= 0) {
            val currentItem = rearrangedList.removeAt(currentIndex)
            rearrangedList.add(0, currentItem)
        }
        return rearrangedList
    }

    /**
     * Linear search by id that returns the first matching index, or -1 if none matches. If item is
     * null, its id is null, so the search matches the first element whose own id is null.
     */
    private fun getPosition(
        items: List<MediaItem>,
        item: MediaItem?
    ): Int {
        items.forEachIndexed { i, mediaItem ->
            if (mediaItem.id == item?.id) return i
        }
        return -1
    }

    /**
     * Only tells RecyclerView that the row at position is gone. The paged data itself is not
     * changed here, and a null item sends nothing.
     */
    private fun onItemRemoved(
        mediaItem: MediaItem?,
        position: Int
    ) {
        if (mediaItem != null) {
            notifyItemRemoved(position)
        }
    }

    /**
     * The `!!` needs itemDimensions to be non-null; the only call site is inside a null check. For
     * recentlyWatched rows, a null item id hides the shadow, info icon and its layout. A real id
     * shows the shadow and icon but still keeps infoIconLayout hidden.
     */
    private fun setButtonShadowView(holder: MediaItemViewHolder, item: MediaItem) {
        if (holder.bottomShadow != null) {
            if (itemDimensions!!.subType != null && itemDimensions.subType.equals("recentlyWatched", true)) {
                if (item.id == null) {
                    holder.bottomShadow.visibility = View.GONE
                    holder.infoIcon.visibility = View.GONE
                    holder.infoIconLayout.visibility = View.GONE
                } else {
                    holder.bottomShadow.visibility = View.VISIBLE
                    holder.infoIcon.visibility = View.VISIBLE
                    holder.infoIconLayout.visibility = View.GONE
                }
            }
        }
        // On tablets, episode rows show the bottom shadow only when the item has an id.
        if (holder.bottomShadow != null) {
            if (itemDimensions!!.subType != null && itemDimensions.subType.equals("episodeList", true) && CreateApp.getInstance().isTablet()) {

                    if (item.id == null) {
                        holder.bottomShadow.visibility = View.GONE
                    }else{
                        holder.bottomShadow.visibility = View.VISIBLE
                    }


            }
        }
    }

    /**
     * The download controls are shown only when a download configuration exists and the item is
     * downloadable; otherwise both the icon and its layout are hidden.
     */
    private fun setDownloadLayout(holder: MediaItemViewHolder, item: MediaItem, position: Int) {
        if (ContentfulUtil.getDownloadConfiguration() != null && item.isDownloadable) {
                if (holder.downloadLayout != null) {
                    holder.downloadLayout.visibility = View.VISIBLE
                }
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadIconLayout.visibility = View.VISIBLE
                // Recycled rows may still be spinning from an earlier bind, so any running
                // animation is cleared before the state decides whether to start a new one.
                holder.downloadIcon.clearAnimation()
                val animation = AnimationUtils.loadAnimation(
                    CreateApp.getInstance().getApplicationContext(),
                    R.anim.rotate
                )
                // fillAfter keeps the view at the rotation's final frame when the animation ends,
                // instead of snapping back.
                animation.fillAfter = true
                when (item.downloadStatus) {
                    // A null status and every idle, expired or error state share the plain
                    // download icon with no progress shown.
                    null, Download.STATE.NONE, Download.STATE.EXPIRED_PENDING_CLEANUP, Download.STATE.DATA_RESTRICTED, Download.STATE.SYSTEM_PAUSED, Download.STATE.RECOVERABLE_ERROR, Download.STATE.EXPIRED, Download.STATE.ERROR -> {
                        if (holder.downloadIcon != null) {
                            holder.downloadIcon.setImageResource(R.drawable.ic_download)
                            holder.downloadIcon.visibility = View.VISIBLE
                        }
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                    }
                    Download.STATE.QUEUE -> {
                        if (holder.downloadIcon != null) {
                            holder.downloadIcon.setImageResource(R.drawable.ic_downloading)
                            holder.downloadIcon.visibility = View.VISIBLE
                        }
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                    }
                    // Preparing states show the downloading icon and spin it, without any
                    // percentage.
                    Download.STATE.PREPARING, Download.STATE.PREPARING_COMPLETE -> {
                        if (holder.downloadIcon != null) {
                            holder.downloadIcon.setImageResource(R.drawable.ic_downloading)
                            holder.downloadIcon.visibility = View.VISIBLE
                        }
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                        holder.downloadIcon.startAnimation(animation)
                    }
                    Download.STATE.DOWNLOADING -> {
                        // The progress value is shown with a percent sign appended, so "42"
                        // becomes "42%". A null or empty value hides the text and clears it, so a
                        // recycled row shows no stale percentage.
                        if (item.downloadProgressValue != null) {
                            if (item.downloadProgressValue.length > 0) {
                                holder.downloadProgressText.text =
                                    String.format("%s%%", item.downloadProgressValue)
                                holder.downloadProgressText.visibility = View.VISIBLE
                            } else {
                                holder.downloadProgressText.visibility = View.GONE
                                holder.downloadProgressText.text = ""
                            }
                        } else {
                            holder.downloadProgressText.visibility = View.GONE
                            holder.downloadProgressText.text = ""
                        }
                        holder.downloadIcon.setImageResource(R.drawable.ic_downloading)
                        holder.downloadIcon.visibility = View.VISIBLE
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadIcon.startAnimation(animation)
                    }
                    Download.STATE.USER_PAUSED -> {
                        if (holder.downloadProgressText != null) {
                            if (item.downloadProgressValue != null) {
                                if (item.downloadProgressValue.length > 0) {
                                    holder.downloadProgressText.text =
                                        String.format("%s%%", item.downloadProgressValue)
                                    holder.downloadProgressText.visibility =
                                        View.VISIBLE
                                } else {
                                    holder.downloadProgressText.text = ""
                                    holder.downloadProgressText.visibility = View.GONE
                                }
                            } else {
                                holder.downloadProgressText.text = ""
                                holder.downloadProgressText.visibility = View.GONE
                            }
                        }
                        // A paused download reuses the cast mini-controller pause drawable as its
                        // icon and keeps showing the last percentage.
                        holder.downloadIcon.setImageResource(R.drawable.cast_ic_mini_controller_pause_large)
                        holder.downloadIcon.visibility = View.VISIBLE
                        holder.downloadProgressLayout.visibility = View.GONE
                    }
                    // The icon's visibility is not set here; it stays VISIBLE from the top of this
                    // method.
                    Download.STATE.COMPLETED -> {
                        if (holder.downloadIcon != null) {
                            holder.downloadIcon.setImageResource(R.drawable.ic_download_complete)
                        }
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                    }
                    // Transitional states hide the icon and the text and show only the progress
                    // layout.
                    Download.STATE.PAUSING, Download.STATE.RESUMING, Download.STATE.REMOVING, Download.STATE.STOPPING -> {
                        holder.downloadIcon.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                        holder.downloadProgressLayout.visibility = View.VISIBLE
                    }
                }
                if (holder.downloadIconLayout != null) {
                    // The click listener captures item and position from this bind. Only the NONE
                    // state, not null, switches the icon to downloading at once, before the
                    // listener is told.
                    holder.downloadIconLayout.setOnClickListener {
                        if (mediaItemListener != null) {
                            if (item.downloadStatus == Download.STATE.NONE) {
                                if (holder.downloadIcon != null) {
                                    holder.downloadIcon.setImageResource(R.drawable.ic_downloading)
                                    holder.downloadIcon.visibility = View.VISIBLE
                                }
                                holder.downloadProgressLayout.visibility = View.GONE
                                holder.downloadProgressText.visibility = View.GONE
                            }
                            mediaItemListener.onDownloadIconClicked(item, position)
                        }
                    }
                }
        } else {
            holder.downloadIcon.visibility = View.GONE
            holder.downloadIconLayout.visibility = View.GONE
        }
    }

    /**
     * Fades the view from half opacity to fully opaque over FADE_DURATION milliseconds.
     */
    private fun setFadeAnimation(view: View) {
        val anim: Animation = AlphaAnimation(0.5f, 1.0f)
        anim.duration = FADE_DURATION.toLong()
        view.startAnimation(anim)
    }

    private fun setFavoritesLayout(
        holder: MediaItemViewHolder,
        item: MediaItem,
        position: Int
    ) {
        if (holder.deleteFavoritesView == null) {
            return
        }
        // In edit mode the delete button reports the snapshot size taken before the removal, then
        // signals the removal at the bind-time position. Outside edit mode the button is hidden
        // and its listener is cleared, so a recycled row keeps no old handler.
        if (isEdit) {
            holder.deleteFavoritesView.visibility = View.VISIBLE
            holder.deleteFavoritesView.setOnClickListener {
                if (mediaItemListener != null) {
                    mediaItemListener.onRemoveFavoriteClicked(item, snapshot().items.size)
                    onItemRemoved(item, position)
                }
            }
            return
        }
        holder.deleteFavoritesView.visibility = View.GONE
        holder.deleteFavoritesView.setOnClickListener(null)
    }

    /**
     * True only for MOVIE, SERIES, GAME and PODCAST items; a null item gives false.
     */
    private fun shouldShowMoreMenu(item: MediaItem?): Boolean {
        return item?.type == MediaItem.TYPE.MOVIE || item?.type == MediaItem.TYPE.SERIES || item?.type == MediaItem.TYPE.GAME || item?.type == MediaItem.TYPE.PODCAST
    }

    object PassengersComparator : DiffUtil.ItemCallback<MediaItem>() {
        /**
         * Items with different ids are never the same. With equal ids, the displayTag decides only
         * when both sides have one. For example, tags "A" and "B" make them different items, while
         * "A" and null make them the same.
         */
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            val itemSame = oldItem.id == newItem.id
            return if (!itemSame) false else if (oldItem.displayTag == null || newItem.displayTag == null) true else oldItem.displayTag == newItem.displayTag
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            // Relies on MediaItem's equals, so any field that equals compares triggers a rebind
            // through the adapter's diffing.
            return oldItem == newItem
        }
    }

    /**
     * For each recorded item that starts after epochTimeNow, a strictly smaller gap replaces the
     * nearest set, and an equal gap adds its position. For example, with now=1000, a start at 1600
     * at position 3 gives [3] with minimum 600. A start at 1300 at position 5 then gives [5] with
     * minimum 300, and another 1300 at position 7 gives [5, 7]. Ties collect whatever order the
     * HashMap iterates in.
     */
    private fun updateNearBroadCastStartDate() {
        for ((key, mediaItem) in visibleItems.entries) {
            if (mediaItem.broadcastStartTime != null) {
                if (epochTimeNow < mediaItem.broadcastStartTime!!) {
                    val difference = mediaItem.broadcastStartTime!! - epochTimeNow
                    if (difference in 1 until currentMinimum) {
                        nearestEpochTimePositions.clear()
                        nearestEpochTimePositions.add(key)
                        currentMinimum = difference
                        nearestEpochTime = mediaItem.broadcastStartTime
                    } else if (difference == currentMinimum && !nearestEpochTimePositions.contains(key)) {
                        nearestEpochTimePositions.add(key)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Duration in milliseconds of the first-bind fade in setFadeAnimation.
         */
        private const val FADE_DURATION = 500
    }

    /**
     * Wraps the text in a SpannableString with no spans added.
     */
    fun applyStroke(textView: CustomTextView, text: String) {
        textView.text = SpannableString(text)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the current snapshot skip all binding but still reach the fade below.
        // A null placeholder item returns from the whole method, so it is neither bound nor faded.
        if (position >= 0 && position < snapshot().items.size) {
        val item = getItem(position) ?: return
        val viewHolder = holder as MediaItemViewHolder
        // The component's identifier is written onto the shared item object, so every later
        // listener call for this item carries it as the entry point.
        item.entryPoint = mPageComponent?.identifierExt
        item.legacyAsset?.entryPoint = mPageComponent?.identifierExt
        // The root's id holds the adapter position, which onClick and onLongClick pass to getItem
        // to find the tapped item.
        viewHolder.root.id = position
        viewHolder.root.setOnClickListener(this)
        viewHolder.root.setOnLongClickListener(this)
        (mPageComponent?.configType ?: mPageComponent?.type).let {
            if (it.equals("top_listed", ignoreCase = true)) {
                item.isTopTenItem = true
                if (viewHolder.top_ten_number_image != null) {
                    viewHolder.top_ten_number_image.visibility =
                        View.VISIBLE
                }
            } else {
                if (viewHolder.top_ten_number_image != null) {
                    viewHolder.top_ten_number_image.visibility =
                        View.GONE
                }
            }
        }

        // This runs after the block above. It shows top_ten_number_image for episode lists and
        // hides it for rows that are not top-listed.
        if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true)
        ) {
            item.isTopTenItem = true
            if (viewHolder.top_ten_number_image != null) {
                viewHolder.top_ten_number_image.visibility =
                    View.VISIBLE
            }
        } else if (!(mPageComponent?.configType ?: mPageComponent?.type).equals("top_listed", ignoreCase = true)) {
            if (viewHolder.top_ten_number_image != null) {
                viewHolder.top_ten_number_image.visibility =
                    View.GONE
            }
        }

        // This test is case-sensitive. Subtypes that differ only in case, such as "EpisodeList",
        // fall through to the else branch below.
        if (itemDimensions?.subType != null && itemDimensions.subType == "episodeList") {
            val linearLayout = viewHolder.episodeDescriptionContainer
            if (linearLayout != null) {
                // The description starts collapsed on every bind, so a recycled row never keeps an
                // expanded state.
                linearLayout.visibility = View.GONE
            }
            if (viewHolder.infoIconLayout != null) {
                viewHolder.infoIconLayout.setOnClickListener {
                    if (mediaItemListener != null) {
                        mediaItemListener.onInfoIconClicked(item)
                    }
                }
            }
            if (viewHolder.downloadLayout != null) {
                viewHolder.downloadLayout.visibility = View.GONE
            }
            if (!CreateApp.getInstance().isTablet()) {
                if (!isDetailPageHeightUpdateCalled) {
                    // The calculation is posted so that it runs after layout, when itemView.height
                    // has been measured. Because the flag is set only inside the runnable, rows
                    // bound before it runs may each queue one, and they compute the same value.
                    holder.itemView.post(Runnable {
                        var parent = holder.itemView.parent
                        var parentView: RecyclerView? = null
                        if (parent is RecyclerView) {
                            parentView = parent
                        }
                        // Row height plus its top and bottom margins, using 0 when the layout
                        // params carry no margins.
                        val itemHeight = holder.itemView.height + (if ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin != null)
                            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)!!.bottomMargin
                        else
                            0) + (if ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin != null)
                            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)!!.topMargin
                        else 0)

                        // For example, a 200 px row with 8 px margins gives 216 px per row. Five
                        // episodes with 16 px top and bottom padding give 216*5+32 = 1112.
                        val totalHeight =
                            itemHeight * episodeCount + (parentView?.paddingBottom ?: 0) + (parentView?.paddingTop ?: 0)
                        mediaItemListener?.updateDescriptionHeight(totalHeight)
                        parentView?.layoutParams?.height = totalHeight
                        isDetailPageHeightUpdateCalled = true
                    })
                }

                if (viewHolder.thumbWrapper != null) {
                    viewHolder.thumbWrapper.setOnClickListener {
                        // On phones only the thumbnail starts playback; taps on the root still go
                        // to onClick and open details. The item is looked up again with the
                        // position captured at bind time.
                        mediaItemListener?.onMediaItemPlaySelected(getItem(position))
                    }
                }
                if (viewHolder.episodeTopLayout != null) {
                    viewHolder.episodeTopLayout.setOnClickListener {
                        val parent = holder.itemView.parent
                        val parentView: ExpandableRecyclerView? = if (parent is ExpandableRecyclerView) parent else null
                        // Tapping the top area toggles the description, and expanded records the
                        // new state before the delayed height change reads it.
                        if (linearLayout != null && linearLayout.visibility == View.VISIBLE) {
                            linearLayout.visibility = View.GONE
                        } else if (linearLayout != null) {
                            linearLayout.visibility = View.VISIBLE
                        }
                        val expanded = linearLayout != null && linearLayout.visibility == View.VISIBLE
                        // Expanding adds the parent's vertical padding to its current layout
                        // height and collapsing removes it, then reports that value. It runs
                        // 100 ms after the visibility change.
                        parentView?.postDelayed({
                            val layoutParams = parentView.layoutParams
                            val padding = parentView.paddingTop + parentView.paddingBottom
                            val totalHeight =
                                if (expanded) padding else -padding
                            mediaItemListener?.updateDescriptionHeight(layoutParams.height + totalHeight)
                            parentView.layoutParams.height = layoutParams.height + totalHeight
                        }, 100)
                    }
                }
            } else {
                if (!isDetailPageHeightUpdateCalled) {
                    val spanCount = DimensionUtil.getFullScreenSpanCountForSize(itemDimensions)
                    // Ceiling division, so a partly filled last row still counts. For example, 7
                    // episodes with a span count of 3 give (7+2)/3 = 3 rows. The span count must
                    // be positive.
                    val rows = (episodeCount + spanCount - 1) / spanCount // Calculate number of rows
                    holder.itemView.post(Runnable {
                        val parent = holder.itemView.parent
                        val parentView: RecyclerView? = if (parent is RecyclerView) parent else null

                        val itemHeight = holder.itemView.height + (if ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin != null)
                            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)!!.bottomMargin
                        else
                            0) + (if ((holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin != null)
                            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)!!.topMargin
                        else 0)

                        // Calculate total height based on rows instead of episodeCount
                        val totalHeight = itemHeight * rows + (parentView?.paddingBottom ?: 0) + (parentView?.paddingTop ?: 0)

                        mediaItemListener?.updateDescriptionHeight(totalHeight)
                        parentView?.layoutParams?.height = totalHeight
                        isDetailPageHeightUpdateCalled = true
                    })
                }



                if (viewHolder.root != null) {
                    // This replaces the onClick listener set earlier on the root, so on tablets a
                    // tap on an episode row plays it directly instead of opening details.
                    viewHolder.root.setOnClickListener {
                        mediaItemListener?.onMediaItemPlaySelected(getItem(position))
                    }
                }

            }
            // Episode rows are bound with bindData, not bindDataGrid, after their listeners are
            // set.
            MediaDataBindingUtil.bindData(
                item, viewHolder, itemDimensions,
                pageComponentTheme,
                mediaViewConfig,
                showItemTopLabel,
                tagStyleList
            )

            // The share button is made visible only when the feature catalog is selectable;
            // otherwise its current visibility is left as it is.
            if (viewHolder.episode_share_button != null && ContentfulUtil.getFeatureCatalog().isSelectable) {
                viewHolder.episode_share_button.visibility = View.VISIBLE
                viewHolder.episode_share_button.setOnClickListener {
                    mediaItemListener?.onShareButtonClicked(item)
                }
            }
        } else {
            viewHolder.root.setOnClickListener(this)
            viewHolder.root.setOnLongClickListener(this)
            // This branch handles "epg" rows and case variants of "episodeList"; the exact
            // "episodeList" string was handled above.
            if (itemDimensions != null &&
                ("episodeList".equals(itemDimensions.subType, ignoreCase = true)
                        || "epg".equals(itemDimensions.subType, ignoreCase = true))
            ) {
                if (viewHolder.infoIconLayout != null) {
                    viewHolder.infoIconLayout.setOnClickListener {
                        if (mediaItemListener != null) {
                            mediaItemListener.onInfoIconClicked(item)
                        }
                    }
                }
                // The download area is hidden first, and setDownloadLayout may show it again for
                // episode-list case variants.
                if (viewHolder.downloadLayout != null) {
                    viewHolder.downloadLayout.visibility = View.GONE
                }
                if ("episodeList".equals(
                        itemDimensions?.subType,
                        ignoreCase = true
                    )
                ) setDownloadLayout(viewHolder, item, position)
                setFavoritesLayout(viewHolder, item, position)
                setButtonShadowView(viewHolder, item)
                MediaDataBindingUtil.bindData(
                    item, viewHolder, itemDimensions,
                    pageComponentTheme,
                    mediaViewConfig,
                    showItemTopLabel,
                    tagStyleList
                )
                // A sporting event in these lists is recorded for the nearest-start scan and then
                // bound a second time with bindDataGrid, on top of bindData.
                if (item.type == MediaItem.TYPE.SPORTING_EVENT) {
                    if (visibleItems.isEmpty()) {
                        visibleItems[position] = item
                    } else {
                        if (!visibleItems.containsKey(position)) visibleItems[position] = item
                    }
                    updateNearBroadCastStartDate()
                    MediaDataBindingUtil.bindDataGrid(
                        item, viewHolder, itemDimensions,
                        pageComponentTheme,
                        mediaViewConfig,
                        showItemTopLabel,
                        tagStyleList,
                        mPageComponent
                    )
                }
            } else if (item.type == MediaItem.TYPE.SPORTING_EVENT) {
                // Sporting events in other lists are recorded the same way, but only bindDataGrid
                // binds them.
                if (visibleItems.isEmpty()) {
                    visibleItems[position] = item
                } else {
                    if (!visibleItems.containsKey(position)) visibleItems[position] = item
                }
                updateNearBroadCastStartDate()
                MediaDataBindingUtil.bindDataGrid(
                    item, viewHolder, itemDimensions,
                    pageComponentTheme,
                    mediaViewConfig,
                    showItemTopLabel,
                    tagStyleList,
                    mPageComponent
                )
            } else {
                MediaDataBindingUtil.bindDataGrid(
                    item, viewHolder, itemDimensions,
                    pageComponentTheme,
                    mediaViewConfig,
                    showItemTopLabel,
                    tagStyleList,
                    mPageComponent
                )
            }
        }
        }
        // Each position fades in only on its first bind. Later rebinds, including ones after
        // scrolling back, do not fade again.
        if (!checked.contains(position)) {
            setFadeAnimation((holder as MediaItemViewHolder).root)
            checked.add(position)
        }
    }

    /**
     * Positions that have already faded in. It is only ever added to, and the contains check is a
     * linear scan.
     */
    private val checked = ArrayList<Int>()

    override fun onClick(v: View) {
        // Clicks are ignored when there is no listener or while in edit mode. The throttle
        // timestamp is updated only for clicks that pass the 2000 ms window.
        if (mediaItemListener != null && !isEdit) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // Any subtype starting with "banner" also logs a "_content.promo" analytics event with
            // the component's track id and entry point.
            if (itemDimensions?.subType?.startsWith("banner") == true) {
                val attributes = Attributes()
                AnalyticHelper.logEvent(
                    attributes.setPage(mPageComponent?.trackId)
                        .setEntryPoint(mPageComponent?.identifierExt),
                    "_content.promo"
                )
            }
            if (mPageComponent?.type == "reels") {
                // For reels, the listener gets the whole snapshot and the index of the tapped
                // item's id, which is -1 if the id is no longer in the snapshot.
                val item = getItem(v.id)
                mediaItemListener.onReelAssetSelected(
                    snapshot().items,
                    getPosition(snapshot().items, item)
                )
            } else if (itemDimensions?.subType?.startsWith("category") == true) {
                // The row layout must contain a ThemableImageView with id imageView; otherwise the
                // cast throws.
                mediaItemListener.onCategorySelected(
                    getItem(v.id),
                    v.findViewById<View>(R.id.imageView) as ThemableImageView,
                    tagStyleList,
                    itemDimensions,
                    mPageComponent?.playlist?.source
                )
            } else {
                mediaItemListener.onMediaItemDetailsSelected(
                    getItem(v.id),
                    v.findViewById<View>(R.id.imageView) as ThemableImageView
                )
            }
        }
    }

    @SuppressLint("ShowToast")
    override fun onLongClick(v: View): Boolean {
        // Any exception during the lookup or the listener call is swallowed, and the event is
        // still reported as handled.
        try {
            val item = getItem(v.id)
            // Items that can show the more menu are sent to the long-press callback with the
            // subtype. Other items only show their title in a long toast, and nothing is shown
            // when the title is empty.
            if (shouldShowMoreMenu(item)) {
                if(item != null){
                    mediaItemListener?.onContinueWatchingLongPress(item, itemDimensions?.subType)
                }
            } else {
                val assetTitle = item?.title
                if (!assetTitle.isNullOrEmpty()) {
                    Toast.makeText(v.context, assetTitle, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
        }
        return true
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        try {
            (holder as MediaItemViewHolder).thumbnailView.setImageDrawable(null)
            Glide.with(holder.thumbnailView.context).clear(holder.thumbnailView)
        } catch (e: Exception) {
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaItemViewHolder {

        // viewType is ignored, and the layout depends only on subtype and device. Phone episode
        // lists use the episode layout. Tablet or TV episode lists reach the inner else and use
        // view_list_media_item. epg uses the TV layout, and banner and favourites use
        // view_list_media_items_new.
        val itemViewStyle = if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, true) && (!CreateApp.getInstance().isTablet && !CreateApp.getInstance().isTelevision)) {
            LayoutInflater.from(parent.context).inflate(R.layout.view_list_episodes_item, parent, false)
        } else if (
            itemDimensions != null &&
            (
                    (
                            "episodeList".equals(itemDimensions.subType, ignoreCase = true)
                                    && (CreateApp.getInstance().isTablet || CreateApp.getInstance().isTelevision)
                            ) || "favourites".equals(itemDimensions.subType, ignoreCase = true)
                        || "epg".equals(itemDimensions.subType, ignoreCase = true)
                        || "banner".equals(itemDimensions.subType, ignoreCase = true))
        ) {
          if ("epg".equals(itemDimensions?.subType, ignoreCase = true)){
              LayoutInflater.from(parent.context).inflate(
                  R.layout.view_list_media_item_tv, parent, false
              )
          }else if ("recentlyWatched".equals(itemDimensions?.subType,ignoreCase = true) ||
              "banner".equals(itemDimensions?.subType,ignoreCase = true) ||
              "favourites".equals(itemDimensions?.subType,ignoreCase = true)
              ){
              LayoutInflater.from(parent.context).inflate(
                  R.layout.view_list_media_items_new , parent, false)
          }else{
              LayoutInflater.from(parent.context).inflate(
                  R.layout.view_list_media_item , parent, false)
          }
        } else {
            // recentlyWatched and other subtypes, or null dimensions, land here and use the reel
            // layout for "reels" components and view_list_media_items_new otherwise.
            if (mPageComponent?.type=="reels"){
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_list_media_items_reel , parent, false)
            }else {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_list_media_items_new , parent, false)
            }
        }

        return MediaItemViewHolder(parent, pageComponentTheme, itemViewStyle)
    }

    /**
     * Clearing the flag lets the next episode-list bind post the height calculation again with the
     * new count.
     */
    fun setEpisodeCount(count: Int) {
        episodeCount = count
        isDetailPageHeightUpdateCalled = false

    }

}
