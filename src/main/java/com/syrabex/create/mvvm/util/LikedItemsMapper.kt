/*
 * Replaces the stored liked items with those in a like response, keeping only each entry's media
 * id and like id. A null response or null body leaves the table as it was, while a body with null
 * content empties it.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItem
import com.syrabex.create.mvvm.rest.models.mpx.rating.LikeResponse
import retrofit2.Response
import java.util.ArrayList

fun mapLikedItems(response: Response<out LikeResponse?>?) {
    if (response?.body() != null) {
        val likedItems: MutableList<LikedItem> =
                ArrayList()
        if (response.body()!!.content != null) {
            for (content in response.body()!!.content!!) {
                if (content != null) {
                    val item =
                        LikedItem()
                    // A missing mediaId is stored as an empty uid, so the entry is kept rather
                    // than dropped.
                    item.setUid(if (content.mediaId != null) content.mediaId!! else "")
                    item.likeId = content.likeId
                    likedItems.add(item)
                }
            }
        }
        // The delete runs before the insert, so the table ends up holding exactly the entries from
        // this response.
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).LikedItemDao().deleteAll()
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).LikedItemDao().insertAll(likedItems)
    }
}
