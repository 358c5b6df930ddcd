/*
 * Shows a long-press menu for a media rail item: a centered half-width dialog on tablets, or a
 * bottom sheet elsewhere, both inflated from the same layout. showRailLongPressMenu picks the
 * dialog kind, then setupContinueWatchingOptions binds the views, stores the dismiss action and
 * wires three rows: favourites toggle, continue-watching removal and more info. The favourites row
 * acts at once through the local favourites table and FavoriteHelper. The removal row only flips a
 * pending flag; the dialog's dismiss listener then deletes the local row and, when online with an
 * access token, the server entry. setMediaItemData sets the item and decides whether the removal
 * row appears, so it comes before showing.
 */
package com.syrabex.create.mvvm.views.dialoges

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.helpers.FavoriteHelper
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.NavigationHelper
import com.syrabex.create.helpers.NetworkMonitor
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.rest.BaseRetrofit
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.callbacks.BaseCallback
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.syrabex.create.rest.models2.RemoveRecentlyWatchedRequest
import com.syrabex.create.utils.gone
import com.syrabex.create.utils.visible
import com.quanenia.dcn.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import constants.CastFlags

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * Keeps the item, view references and pending removal flag between calls, so one instance can be
 * reused for several items through setMediaItemData.
 */
class RailLongPressMenu(val context: Context, var mediaItem: MediaItem) {

    /**
     * These stay null until setupContinueWatchingOptions binds them, so the UI update methods use
     * safe calls and do nothing before a dialog is shown.
     */
    private var ivAddToList: ImageView? = null
    private var tvAddToList: TextView? = null
    private var ivRemoveFromCW: ImageView? = null
    private var tvRemoveFromCW: TextView? = null
    private var moreInfoText: TextView? = null
    /**
     * Set by the removal row and read only when the dialog is dismissed.
     */
    private var shouldRemoveFromCW = false
    private var onItemRemovedListener: OnItemRemovedListener? = null
    private var moreInfoCallback: ((MediaItem) -> Unit)? = null
    /**
     * Also run from the network callbacks after removal; by then the dialog has already been
     * dismissed, since removal starts from its dismiss listener.
     */
    private var onDismissRunnable: Runnable? = null
    private var isContinueWatch = false
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; the scope is
     * handed to FavoriteHelper and runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
    private val featureCatalog: ScreenConfig by lazy { ContentfulUtil.getFeatureCatalog() }
    /**
     * Initialized at construction, which forces featureCatalog to load at that point despite the
     * lazy delegate.
     */
    val mTheme: Theme? = this.featureCatalog.darkTheme

    /**
     * Toggles favourite state, keyed by seriesUid for series, podcasts and episodes so that they
     * share one entry. Removal goes only through FavoriteHelper. Adding inserts a local
     * FavoriteItem first, then saves to the server and refreshes favourites through
     * MediaContentUtil in the callback. Any exception is printed and swallowed, so the snackbar
     * may not appear.
     */
    private fun addOrRemoveFromMyList() {
        try {
            val helper = FavoriteHelper(mediaItem, scope)
            // Example: an episode with seriesUid S and uid E uses S; if seriesUid is null it falls
            // back to E.
            val uid = if (isSeriesAsset(mediaItem)) mediaItem.seriesUid ?: mediaItem.uid else mediaItem.uid
            val request = FavouriteMediaRequest(uid).apply {
                platform = CastFlags.PLATFORM
            }
            // Captured before the toggle so the snackbar text names the action just taken.
            var isMyList = false
            if (checkIsFavourite(mediaItem)) {
                isMyList = true
                helper.removeFavoriteList(request)
            } else {
                request.mediaType = mediaItem.stringType
                val favoriteItem = FavoriteItem().getFavoriteAsset(mediaItem)
                if (isSeriesAsset(mediaItem)) {
                    favoriteItem.uid = mediaItem.seriesUid ?: mediaItem.uid
                }
                UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).FavoriteItemDao()
                    .insert(favoriteItem)
                helper.saveFavoriteList(request) { MediaContentUtil(context).saveFavoriteItems(null, LanguageHelper.getLanguageCode()) }
            }
            // findViewById needs an Activity; with any other context a null anchor view is passed.
            val activity = if (context is Activity) context else null
            CustomSnackbarUtil.showSnackBar(
                activity?.findViewById(R.id.favToast),
                if (isMyList) Translations.translate("label_error_removed_from_favourites") else Translations.translate("label_details_add_favourite"),
                Translations.translate("label_details_go"),
                context,
                "favorite",
                null,
                { action ->
                    if ("favorite" == action) {
                        // Only the "favorite" action tag passed above leads to the favourites
                        // screen.
                        NavigationHelper.openFavorites(context, false)
                    }
                },
                false,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Uses the same uid choice as addOrRemoveFromMyList; a row in the local favourites table means
     * favourite. The query runs on the calling thread.
     */
    private fun checkIsFavourite(mediaItem: MediaItem): Boolean {
        var uid = mediaItem.uid
        if (isSeriesAsset(mediaItem)) {
            uid = mediaItem.seriesUid ?: mediaItem.uid
        }
        val item = UserListDataBase.getAppDatabase(context.applicationContext).FavoriteItemDao().getFavoriteItem(uid)
        return item != null
    }
    /**
     * These three types are grouped under their series uid for favourites and continue watching.
     */
    private fun isSeriesAsset(newMediaItem: MediaItem): Boolean {
        return newMediaItem.type == MediaItem.TYPE.SERIES || newMediaItem.type == MediaItem.TYPE.PODCAST || newMediaItem.type == MediaItem.TYPE.EPISODE
    }

    // Only toggles the pending removal; the item is removed when the dialog is dismissed.
    private fun removeFromContinueWatching() {
        // A second tap cancels the pending removal, and the button switches between remove and
        // revert to show the state.
        this.shouldRemoveFromCW = !this.shouldRemoveFromCW
        setCWButtonLayout(this.shouldRemoveFromCW)
    }

    /**
     * Deletes the local continue-watching row first and notifies the listener with false, so the
     * rail can refresh from the database without waiting for the server. Series types are deleted
     * by seriesUid, covering every entry of that series; others by uid. When offline, nothing else
     * happens.
     */
    private fun removeItemFromCW(recentlyWatchedMediaItem: MediaItem) {
        val continueWatchDao = UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext).ContinueWatchDao()
        when (recentlyWatchedMediaItem.type) {
            MediaItem.TYPE.EPISODE, MediaItem.TYPE.SERIES, MediaItem.TYPE.PODCAST ->
                continueWatchDao.deleteContinueWatchItemBySeriesId(recentlyWatchedMediaItem.seriesUid)
            else -> continueWatchDao.deleteContinueWatchItem(recentlyWatchedMediaItem.uid)
        }
        this.onItemRemovedListener?.onItemRemovedFromContinueWatch(false)
        if (NetworkMonitor.isConnected()) {
            val tokenRefreshHelper = TokenRefreshHelper()

            // The token refresh runs before the request; if no access token is stored afterwards,
            // the listener is told to refresh and no request is sent.
            tokenRefreshHelper.init(context) { _ ->
                if (AppPreferences().getAccessToken() != null) {
                    // Sends the item's uid, series, season, progress and duration together with
                    // the stored location, parental rating and language.
                    val removeRecentlyWatchedRequest = RemoveRecentlyWatchedRequest("android",
                        recentlyWatchedMediaItem.uid,
                        recentlyWatchedMediaItem.seriesUid,
                        recentlyWatchedMediaItem.seasonUid,
                        recentlyWatchedMediaItem.progress,
                        recentlyWatchedMediaItem.duration,
                        AppPreferences().getLocation(),
                        AppPreferences().getMaxParentalRatings(),
                        AppPreferences().getLanguage())
                    BaseRetrofit.callRetrofit(MpxApi.getInstance(context).deleteRecentlyWatched(removeRecentlyWatchedRequest),
                        object : BaseCallback<ResponseBody> {

                            // On failure the listener is still told to refresh, so the rail
                            // reloads from whatever the server holds.
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                this@RailLongPressMenu.onItemRemovedListener?.onItemRemovedFromContinueWatch(true)
                                this@RailLongPressMenu.onDismissRunnable?.run()
                                Log.e("DELETE CW FAILURE", t.message.toString())
                            }

                            // Any HTTP response, including error codes, counts as done: the
                            // listener is notified and recently watched items are reloaded through
                            // UserListHelper.
                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                this@RailLongPressMenu.onItemRemovedListener?.onItemRemovedFromContinueWatch(true)
                                UserListHelper.init(CreateApp.getInstance().applicationContext).saveRecentlyWatchItems(null, 1, 100)
                                this@RailLongPressMenu.onDismissRunnable?.run()
                                if (response.errorBody() != null) {
                                    Log.e("DELETE CW", "Success" + response.message())
                                } else {
                                    Log.e("DELETE CW ERROR", "Success" + response.message())
                                }
                            }
                        }, context)
                } else {
                    onItemRemovedListener?.onItemRemovedFromContinueWatch(true)
                }
            }
        }
    }

    /**
     * isApiRefreshNeeded is false after the local delete and true once the server has answered,
     * failed, or no token was found, so one removal notifies twice when online.
     */
    interface OnItemRemovedListener {
        fun onItemRemovedFromContinueWatch(isApiRefreshNeeded: Boolean)
    }

    fun setOnItemRemovedListener(onItemRemovedListener: OnItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener
    }

    /**
     * Pending removal shows the revert icon with 4dp padding; otherwise the close icon with 5dp.
     * Dp becomes pixels by display density, e.g. 4 × 2.0 = 8 px.
     */
    private fun setCWButtonLayout(shouldRemoveFromCW: Boolean) {
        if (shouldRemoveFromCW) {
            ivRemoveFromCW?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_rewind))
            val padding = (4 * context.resources.displayMetrics.density).toInt()
            ivRemoveFromCW?.setPadding(padding, padding, padding, padding)
            tvRemoveFromCW?.text = Translations.translate("label_revert_recent_watch")
        } else {
            ivRemoveFromCW?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_close))
            val padding = (5 * context.resources.displayMetrics.density).toInt()
            ivRemoveFromCW?.setPadding(padding, padding, padding, padding)
            tvRemoveFromCW?.text = Translations.translate("label_remove_recent_watch")
        }
    }

    /**
     * Binds the layout shared by both dialog kinds and stores onDismiss for the network callbacks.
     * The favourites and more-info rows dismiss right after acting. The removal row keeps the
     * dialog open so the choice can be undone. That row is visible only when isContinueWatch is
     * set.
     */
    private fun setupContinueWatchingOptions(view: View, mediaItem: MediaItem, onDismiss: Runnable) {
        this.onDismissRunnable = onDismiss
        val tvMore = view.findViewById<TextView?>(R.id.bottom_sheet_title)
        val removeFromCWLayout = view.findViewById<View?>(R.id.remove_from_continue_watching_layout)
        val moreInfoLayout = view.findViewById<View?>(R.id.view_details_layout)
        val addToMyList = view.findViewById<View?>(R.id.add_to_list_layout)
        view.setBackgroundColor(ThemeEngine.getColor(this.mTheme?.body?.background?.primaryColor?.code))
        ivAddToList = view.findViewById<ImageView?>(R.id.ivAddToList)
        tvAddToList = view.findViewById<TextView?>(R.id.tvAddToList)
        ivRemoveFromCW = view.findViewById<ImageView?>(R.id.ivRemoveCW)
        tvRemoveFromCW = view.findViewById<TextView?>(R.id.tvRemoveCW)
        moreInfoText = view.findViewById<TextView?>(R.id.more_info_text)
        moreInfoText?.text = Translations.translate("label_more_info")
        if (mediaItem.title != null && tvMore != null) {
            tvMore.text = mediaItem.title
        }
        if (!isContinueWatch) {
            removeFromCWLayout?.gone()
        } else {
            removeFromCWLayout?.visible()
        }
        // Each new dialog starts with the close icon and remove label.
        setCWButtonLayout(false)
        removeFromCWLayout?.setOnClickListener { removeFromContinueWatching() }
        addToMyList?.setOnClickListener {
            addOrRemoveFromMyList()
            onDismiss.run()
        }
        moreInfoLayout?.setOnClickListener {
            moreInfoCallback?.invoke(mediaItem)
            onDismiss.run()
        }
        // Reads the local favourites table on the calling thread to pick the first label.
        updateFavoriteUI(checkIsFavourite(mediaItem))
    }

    /**
     * The dismiss listener applies a pending removal however the sheet closes: by a row, a swipe
     * or a tap outside.
     */
    private fun showContinueWatchingBottomSheetDialog() {
        val dialog = BottomSheetDialog(context)
        val view = dialog.layoutInflater.inflate(R.layout.bottom_sheet_continue_watching, null)
        dialog.setContentView(view)
        dialog.show()
        // Registered after show(); views are bound below while the dialog is already visible.
        dialog.setOnDismissListener {
            if (shouldRemoveFromCW) {
                removeItemFromCW(this.mediaItem)
            }
        }
        setupContinueWatchingOptions(view, this.mediaItem) { dialog.dismiss() }
    }

    private fun showContinueWatchingModalDialog() {
        // Same flow as the bottom sheet, but a centered dialog without a title, half the screen
        // wide, e.g. 540 px on a 1080 px display.
        val dialog = Dialog(context, android.R.style.Theme_Material_Light_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = dialog.layoutInflater.inflate(R.layout.bottom_sheet_continue_watching, null)
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val screenWidth = (displayMetrics.widthPixels * 0.5).toInt()
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_rounded)
            window.setGravity(Gravity.CENTER)
        }
        dialog.show()
        dialog.setOnDismissListener { if (shouldRemoveFromCW) removeItemFromCW(mediaItem) }
        setupContinueWatchingOptions(view, mediaItem) {
            dialog.dismiss()
        }
    }

    /**
     * Favourites show the close icon with 5dp padding and a remove label; others show the add icon
     * with no padding.
     */
    private fun updateFavoriteUI(isFavorite: Boolean) {
        if (isFavorite) {
            ivAddToList?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_close))
            val padding = (5 * context.resources.displayMetrics.density).toInt()
            ivAddToList?.setPadding(padding, padding, padding, padding)
            tvAddToList?.text = Translations.translate("label_remove_my_list")
        } else {
            ivAddToList?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_add))
            ivAddToList?.setPadding(0, 0, 0, 0)
            tvAddToList?.text = Translations.translate("label_add_my_list")
        }
    }

    /**
     * Clears the pending removal so a choice made for a previous item never carries over; call
     * before showRailLongPressMenu.
     */
    fun setMediaItemData(newMediaItem: MediaItem, isContinueWatch: Boolean) {
        shouldRemoveFromCW = false
        this.isContinueWatch = isContinueWatch
        this.mediaItem = newMediaItem
    }

    fun showRailLongPressMenu(onMoreInfoPress: ((MediaItem) -> Unit)) {
        // Nothing is shown unless the feature catalog's isFullWidthFlag is set; the callback is
        // not stored in that case.
        if (!featureCatalog.isFullWidthFlag) {
            return
        }
        this.moreInfoCallback = onMoreInfoPress
        val app = CreateApp.getInstance()
        // Tablets get the centered dialog, other devices the bottom sheet.
        if (app.isTablet) {
            showContinueWatchingModalDialog()
        } else {
            showContinueWatchingBottomSheetDialog()
        }
    }
}
