/*
 * Mirrors the server's recently-watched list into the continue-watch table and then has
 * MediaContentUtil.saveRecentlyWatchDb update the page. It runs inside the coroutine launched by
 * RecentlyWatchedCallback, off the thread the response was delivered on.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import retrofit2.Response
import java.util.ArrayList

internal suspend fun saveRecentlyWatchedItems(response: Response<Filter?>, pageComponentItemCallback: PageComponentItemCallback?, util: MediaContentUtil) {
    val resumeWatchingItems: MutableList<ContinueWatchItem> = ArrayList()
    // A null body or null content skips the rewrite and keeps the existing rows, yet
    // saveRecentlyWatchDb still runs with the same response.
    if (response.body()?.content != null) {
        for (asset in response.body()!!.content!!) {
            if (asset != null) {
                // Null assets are skipped, and every other asset becomes one row through the
                // ContinueWatchItem constructor.
                resumeWatchingItems.add(ContinueWatchItem(asset))
            }
        }
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).ContinueWatchDao().deleteAll()
        UserListDataBase.getAppDatabase(CreateApp.instance.applicationContext).ContinueWatchDao().insertAll(resumeWatchingItems)
        // The page is updated only after insertAll returns, and only when a callback was given.
        if (pageComponentItemCallback != null) util.saveRecentlyWatchDb(response,pageComponentItemCallback)
    }else {
        if (pageComponentItemCallback != null) {
            util.saveRecentlyWatchDb(response,pageComponentItemCallback)
        }
    }
}
