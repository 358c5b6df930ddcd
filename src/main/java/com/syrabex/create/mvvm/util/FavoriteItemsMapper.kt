/*
 * Turns a favorites response into FavoriteItem rows, replaces the stored favorites table with
 * them, and then lets MediaContentUtil build media items for the page. The database work runs on
 * whichever thread calls mapFavoriteItems. In both branches, the call to mapMediaItems is posted
 * to the main looper whenever a page callback is given.
 */
package com.syrabex.create.mvvm.util

import android.os.Handler
import android.os.Looper
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import retrofit2.Response
import java.util.ArrayList
import java.util.concurrent.TimeUnit

internal fun mapFavoriteItems(
        response: Response<out Filter?>?,
        pageComponentItemCallback: PageComponentItemCallback?,
        util: MediaContentUtil
) {
    // A null response and a response with a null body both go to the else branch, which leaves the
    // stored favorites untouched and reports null to mapMediaItems.
    if (response?.body() != null) {
        val favoriteItems: MutableList<FavoriteItem> =
                ArrayList()
        // A body with null content still reaches the delete below, so the stored favorites are
        // cleared and an empty list is inserted.
        if (response.body()!!.content != null) {
            for (asset in response.body()!!.content!!) {
                // Null entries are skipped, so content of [a, null, b] yields two rows.
                if (asset != null) {
                    val item =
                        FavoriteItem()
                    item.uid = asset.uid
                    item.episodeTitle = asset.episodeTitle
                    item.images = ImageWrapper.getImages(asset.images)
                    item.asset = asset
                    item.seriesUid = asset.seriesUid
                    item.title = asset.title
                    item.originalTitle = asset.originalTitle
                    item.type = asset.type
                    item.displayTag = asset.displayTag
                    item.availableOn = asset.availableOn
                    item.availableTill = asset.availableTill
                    // Each row is stamped with the fetch time in whole seconds; for example, 5,250
                    // ms becomes 5 s and the fraction is dropped.
                    item.updatedTime =
                            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    favoriteItems.add(item)
                }
            }
        }
        // Replace the stored favorites with the fetched list
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).FavoriteItemDao().deleteAll()
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).FavoriteItemDao().insertAll(favoriteItems)
        // Without a page callback, the call only refreshes the database.
        if (pageComponentItemCallback != null) {
            // Posting runs mapMediaItems on the main thread after the database write has returned,
            // and it receives the original response rather than the FavoriteItem list built above.
            Handler(Looper.getMainLooper()).post {
                util.mapMediaItems(
                    response,
                    pageComponentItemCallback,
                    MediaItem.SOURCE_TYPE.FAVORITE
                )
            }
        }
    } else {
        // When the body is missing, mapMediaItems still gets null, so the page is told there is no
        // data instead of never hearing back.
        if (pageComponentItemCallback != null) {
            Handler(Looper.getMainLooper()).post {
                util.mapMediaItems(
                    null,
                    pageComponentItemCallback,
                    MediaItem.SOURCE_TYPE.FAVORITE
                )
            }
        }
    }
}
