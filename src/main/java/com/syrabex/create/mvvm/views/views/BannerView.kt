/*
 * Shows one promo banner for a page component. bindComponent stores the PageComponent, and
 * getApiData reads its playlist entries. initHeroUi then trims and rotates those entries and shows
 * the first item's image, or collapses the view. A click sends that item to the host's
 * MediaItemListener based on its type and logs an analytics event. bindComponent must run before
 * the view is shown with mediaItems set, because getApiData dereferences mPageComponent with !!.
 */
package com.syrabex.create.mvvm.views.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.quanenia.dcn.R

@SuppressLint("ViewConstructor")
class BannerView(context: Context, private var mpageName: String) : ComponentView(context) {
  private var currentMediaItem: MediaItem? = null
  private var mPageComponent: PageComponent? = null
  /**
   * Taken from the Context on attach and in initHeroUi, and cleared on detach. While it is null,
   * clicks do nothing.
   */
  private var listener: MediaItemListener? = null
  private val title: CustomTextView
  private val layoutImage: ThemableImageView
  private var loaded = false
  /**
   * Set to true only in getApiData, just before initHeroUi. onBannerClick's type branches require
   * it.
   */
  private var isCurateData = false
  private val rootView: ConstraintLayout
  var mediaItems: List<MediaItem>? = null
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.VISIBLE) {
      onResume()
      // Rebuilds the banner from the bound component each time it is shown, but only after
      // mediaItems has been assigned.
      if (mediaItems != null) {
        getApiData()
      }
    } else {
      onPause()
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    if (hasWindowFocus) {
      onResume()
    } else {
      onPause()
    }
  }

  /**
   * Both bodies are empty in this class, so the visibility and focus callbacks above have no
   * effect through them.
   */
  override fun onResume() {}
  override fun onPause() {}
  private fun getApiData() {
    // A missing playlist leaves the view as it is, while a playlist with null entries collapses
    // it.
    if (mPageComponent!!.playlist == null) {
      return
    }
    if (mPageComponent!!.playlist.entries != null) {
      isCurateData = true
      initHeroUi(mPageComponent!!.playlist.entries)
    } else {
      hideBannerView()
    }
  }

  // Limits the list to maxItems, then rotates it left by one (first item moves to the end).
  private fun getMediaItemsToShow(maxItems: Int?, dataList: List<MediaItem>): List<MediaItem> {
    var dataList = dataList
    // Example: maxItems 3 and [A, B, C, D, E] give [A, B, C], then [B, C, A], so the banner shows
    // B. A null maxItems keeps every item, and an empty list comes back empty.
    if (maxItems != null && dataList.isNotEmpty()) {
      if (maxItems < dataList.size) {
        val mediaItemList: MutableList<MediaItem> = ArrayList()
        for (i in 0 until maxItems) {
          mediaItemList.add(dataList[i])
        }
        dataList = mediaItemList
      }
    }
    return try {
      val rotatedList: MutableList<MediaItem> = ArrayList()
      for (i in dataList.indices) {
        if (i == dataList.size - 1) {
          rotatedList.add(dataList[0])
        } else {
          rotatedList.add(dataList[i + 1])
        }
      }
      rotatedList
    } catch (e: Exception) {
      dataList
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Attaching to a Context that is not a MediaItemListener throws IllegalStateException.
    if (context is MediaItemListener) {
      listener = context as MediaItemListener
    } else {
      throw IllegalStateException("Host activity must implement OnItemOpenListener!")
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    listener = null
  }

  override fun bindComponent(component: PageComponent) {
    mPageComponent = component
    if (!loaded) {
      getApiData()
    }
  }

  private fun hideBannerView() {
    rootView.layoutParams.width = 0
    rootView.layoutParams.height = 0
    visibility = GONE
  }

  private fun initHeroUi(dataList: List<MediaItem>?) {
    title.text = mPageComponent!!.title
    rootView.setOnClickListener { onBannerClick() }
    var dataList = dataList
    dataList?.let { d ->
      mPageComponent?.let {
        dataList = getMediaItemsToShow(mPageComponent!!.maxItems, d)
      }
    }

    if (dataList != null && dataList!!.isNotEmpty()) {
      visibility = VISIBLE
      layoutImage.layoutParams.width = context.resources.displayMetrics.widthPixels
      val mediaItem = dataList!!.get(0)
      currentMediaItem = mediaItem
      if (currentMediaItem != null && currentMediaItem!!.graphicsId != null && currentMediaItem!!.graphicsId != null) {
        // graphicsId is looked up in the app's contentful data, and GraphicsRepo loads the found
        // item's fields.id. Tablets use FIT_CENTER and other devices use CENTER_INSIDE.
        val itemsResponse: Item? = CreateApp.getInstance().contentfulData.getItem(currentMediaItem!!.graphicsId)
        val id = itemsResponse!!.fields.id
        if (CreateApp.getInstance().isTablet) {
          GraphicsRepo.applyGraphicsImage(layoutImage, id, ImageView.ScaleType.FIT_CENTER, false)
        } else {
          GraphicsRepo.applyGraphicsImage(layoutImage, id, ImageView.ScaleType.CENTER_INSIDE, false)
        }
      } else {
        hideBannerView()
      }
    } else {
      hideBannerView()
    }
    // The listener is also taken here, so clicks work even when binding happens before
    // onAttachedToWindow.
    if (context is MediaItemListener) {
      listener = context as MediaItemListener
    }
  }

  private fun onBannerClick() {
    if (listener != null && currentMediaItem != null) {
      // stringType is matched ignoring case. match, externalUri, product and channel pass data,
      // listing passes params, and each of them needs isCurateData.
      if ("match".equals(currentMediaItem?.stringType, ignoreCase = true) && this.isCurateData) {
        listener?.openCuratedDataComponent(currentMediaItem?.data, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      } else if ("listing".equals(currentMediaItem?.stringType, ignoreCase = true) && this.isCurateData) {
        listener?.openCuratedDataComponent(currentMediaItem?.params, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      } else if ("externalUri".equals(currentMediaItem?.stringType, ignoreCase = true) && this.isCurateData) {
        listener?.openCuratedDataComponent(currentMediaItem?.data, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      } else if ("product".equals(currentMediaItem?.stringType, ignoreCase = true) && this.isCurateData) {
        listener?.openCuratedDataComponent(currentMediaItem?.data, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      } else if ("channel".equals(currentMediaItem?.stringType, ignoreCase = true) && this.isCurateData) {
        listener?.openCuratedDataComponent(currentMediaItem?.data, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      } else if (currentMediaItem?.id != null) {
        currentMediaItem?.entryPoint = mPageComponent?.identifierExt
        listener?.onMediaItemDetailsSelected(currentMediaItem, null)
      } else if (currentMediaItem?.data != null) {
        listener?.openCuratedDataComponent(currentMediaItem?.data, currentMediaItem?.stringType, currentMediaItem?.title, context, mPageComponent?.identifierExt)
      }
      // The promo event is logged on every click that has a listener and an item, even when no
      // branch above opened anything.
      val attributes = Attributes()
        .setPage(mPageComponent?.trackId)
        .setEntryPoint(if (mPageComponent != null) mPageComponent?.identifierExt else null)
      AnalyticHelper.logEvent(attributes, "_content.promo")
    }
  }

  init {
    // The inflation must come first, because the findViewById calls below fill the non-null view
    // fields from that layout.
    LayoutInflater.from(getContext()).inflate(R.layout.banner_view_component, this)
    title = findViewById(R.id.title)
    layoutImage = findViewById(R.id.layoutImage)
    rootView = findViewById(R.id.rootView)
  }
}
