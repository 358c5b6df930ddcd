/*
 * Base header view that holds the media item, view model and screen config for subclasses.
 * Subclasses override initTitleHeader and setItemData and call super, so these fields are set
 * before they use them. The skeleton hooks do nothing here.
 */
package com.syrabex.create.mvvm.views.views.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.mvvm.viewModel.DetailsViewModel
import com.syrabex.create.mvvm.views.models.view.MediaItem

open class TitleHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Nothing in this class assigns these views, so they stay null unless a subclass sets them.
     */
    var mediaDuration: CustomTextView? = null
    var primaryTitle: CustomTextView? = null
    var skeletonPrimaryTitle: CustomTextView? = null
    var freeEpisodeLayout: View? = null
    var mMediaItem: MediaItem? = null
    var mViewModel: DetailsViewModel? = null
    var mFeatureCatalog: ScreenConfig? = null

    open fun initTitleHeader(
        mediaItem: MediaItem,
        viewModel: DetailsViewModel? = null,
        featureCatalog: ScreenConfig? = null
    ) {
        this.mMediaItem = mediaItem
        this.mViewModel = viewModel
        this.mFeatureCatalog = featureCatalog
    }

    /**
     * Replaces only the item; the view model and config keep the values initTitleHeader gave them.
     */
    open fun setItemData(mediaItem: MediaItem?) {
        this.mMediaItem = mediaItem
    }

    open fun hideSkeleton() {

    }

    open fun showSkeleton() {

    }
}
