package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.quanenia.dcn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * One page of the hero slider: the item's image with its title over a bottom shadow. A tap opens
 * the item (a curated item through its data, any other through its details); play goes through
 * the login check first.
 */
class InfiniteViewHolder(itemView: View, private val context: Context) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    private val carouselImage: ThemableImageView = itemView.findViewById(R.id.carousel_image)
    private val carouselLabel: CustomTextView = itemView.findViewById(R.id.carousel_label)
    private val bottomShadow: View = itemView.findViewById(R.id.bottom_shadow)
    private val topShadow: View = itemView.findViewById(R.id.top_shadow)
    private val pauseIcon: View = itemView.findViewById(R.id.pause_icon)
    private var mediaItem: MediaItem? = null
    private var scope: CoroutineScope? = null
    var onItemOpenListener: MediaItemListener? = null

    fun setMediaItem(item: MediaItem?) {
        mediaItem = item
    }

    fun bindView(
        dimension: Dimensions?,
        theme: Theme?,
        isCurated: Boolean,
        listener: MediaItemListener?,
        loginCallback: PageFragment.LoginCallback?,
        showItemTopLabel: Boolean?,
        tagStyleList: List<TagStyle>?,
        mPageComponent: PageComponent?,
    ) {
        onItemOpenListener = listener
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val item = mediaItem
        topShadow.visibility = if (showItemTopLabel == true) View.VISIBLE else View.GONE
        val showTitle = dimension?.showItemTitle == true && item != null
        bottomShadow.visibility = if (showTitle) View.VISIBLE else View.GONE
        carouselLabel.visibility = if (showTitle) View.VISIBLE else View.GONE
        carouselLabel.text = item?.title
        theme?.body?.text?.primaryColor?.code?.let { carouselLabel.setTextColor(ThemeEngine.getColor(it)) }
        theme?.body?.background?.tertiaryColor?.code?.let { carouselImage.setBackgroundColor(ThemeEngine.getColor(it)) }
        val image = item?.images?.let { ImageUtil.getMediaImage(it, 765.0f, 453.0f, 1.7f, false) }
        if (image != null) {
            Glide.with(context).load(image.uri).into(carouselImage)
        }
        itemView.setOnClickListener {
            val current = mediaItem ?: return@setOnClickListener
            if (isCurated) {
                listener?.openCuratedDataComponent(current.data, current.stringType, current.title, context, mPageComponent?.identifierExt)
            } else {
                listener?.onMediaItemDetailsSelected(current, carouselImage)
            }
        }
        pauseIcon.setOnClickListener { fetchMediaItemAndHandlePlayback(mediaItem, loginCallback) }
    }

    /**
     * Plays the item, or asks the user to log in first when the item is not free and no one is
     * logged in.
     */
    fun checkAndPlayMedia(mediaItem: MediaItem, loginCallback: PageFragment.LoginCallback?) {
        val free = mediaItem.purchaseMode == null || "free".equals(mediaItem.purchaseMode, ignoreCase = true)
        if (!free && !CreateApp.isLoggedIn() && loginCallback != null) {
            loginCallback.doRegistrationOrLogin()
        } else {
            onItemOpenListener?.onMediaItemPlaySelected(mediaItem)
        }
    }

    /**
     * Shows the play/pause control only on the selected page.
     */
    fun initAnimation(pauseVisibility: Boolean) {
        pauseIcon.visibility = if (pauseVisibility) View.VISIBLE else View.GONE
    }

    fun clearScope() {
        scope?.cancel()
        scope = null
    }
}
