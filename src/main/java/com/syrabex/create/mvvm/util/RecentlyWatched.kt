/*
 * Reads saved continue-watching rows from the local database, passing size to the DAO query. It
 * wraps each non-null row in a MediaItem keyed by its uid and hands both lists to
 * displayContinueWatch.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.views.models.view.MediaItem
import java.util.ArrayList

fun loadRecentlyWatched(size: Int, util: MediaContentUtil, pageComponentItemCallback: PageComponentItemCallback?, page: Int) {
    // Any exception from the database or the display step is swallowed, and the callback then
    // receives nothing.
    try {
        val continueWatchItemList = UserListDataBase.getAppDatabase(CreateApp.getInstance().applicationContext)
            .ContinueWatchDao().getLimitedContinueWatchItems(size)
        val mediaItems: ArrayList<MediaItem> = ArrayList<MediaItem>()
        for (continueWatchItem in continueWatchItemList) {
            // Null rows are dropped only from mediaItems. For example, 3 rows with one null give 2
            // media items, while the raw list still holds 3.
            if (continueWatchItem != null) {
                mediaItems.add(MediaItem(continueWatchItem.uid, continueWatchItem))
            }
        }
        util.displayContinueWatch(
            pageComponentItemCallback,
            page,
            size,
            mediaItems,
            continueWatchItemList
        )
    } catch (ex: java.lang.Exception) {
        //do nothing
    }
}
