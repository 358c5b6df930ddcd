/*
 * Process-wide singleton that fills and clears the user's locally cached lists through
 * SearchHelper, MediaContentUtil and the UserListDataBase DAOs. Every public save method does
 * nothing unless CreateApp reports a logged-in user, but the interval runnable runs without that
 * check. A Handler reposts saveRecentlyWatchInInterval every 10 seconds until addRunnable(false)
 * cancels it, and isHandlerRemoved stops duplicate posts. Callers get the instance from init.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;
import android.os.Handler;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback;
import com.syrabex.create.mvvm.util.MediaContentUtil;

import java.lang.ref.WeakReference;

public class UserListHelper {

    private static UserListHelper sUserListHelper;
    private static WeakReference<Context> contextWrapper;
    private Handler recentlyWatchHandler;
    /**
     * True when no run is pending. It starts true, so the first addRunnable(true) posts a run.
     */
    private boolean isHandlerRemoved = true;

    private UserListHelper() {

    }

    /**
     * Each call replaces the stored context reference, but the instance from the first call is
     * kept.
     */
    public static UserListHelper init(Context context) {
        contextWrapper = new WeakReference<>(context.getApplicationContext());
        if (sUserListHelper == null)
            sUserListHelper = new UserListHelper();
        return sUserListHelper;
    }

    public void saveSearchItems() {
        if (CreateApp.isLoggedIn()) {
            SearchHelper searchHelper = new SearchHelper(CreateApp.getInstance().getApplicationContext());
            searchHelper.saveSearchList(searchHelper.getFeatureSearch().getPageSize());
        }
    }

    public void saveFavoritesAndLikeItems(PageComponentItemCallback itemCallback) {
        if (CreateApp.isLoggedIn()) {
            new MediaContentUtil(CreateApp.getInstance().getApplicationContext()).saveFavoriteItems(itemCallback, LanguageHelper.getLanguageCode());
            new MediaContentUtil(CreateApp.getInstance().getApplicationContext()).saveLikedItems();
        }
    }

    public void saveEpgItems() {
        if (CreateApp.isLoggedIn()) {
            new MediaContentUtil(CreateApp.getInstance().getApplicationContext()).getEpgChannel(CreateApp.getInstance().getApplicationContext(), null);
        }
    }

    public void saveRecentlyWatchItems(PageComponentItemCallback itemCallback, int skip, int limit) {
        if (CreateApp.isLoggedIn()) {
            new MediaContentUtil(CreateApp.getInstance().getApplicationContext()).saveRecentlyWatched(itemCallback, skip, limit, false);
        }
    }

    // Saves recently watched items and schedules the next run.
    public Runnable saveRecentlyWatchInInterval = () -> {
        new MediaContentUtil(CreateApp.getInstance().getApplicationContext()).saveRecentlyWatched(null, 1, 20, false);
        // The flag is reset before rescheduling so addRunnable(true) posts again. Trace: a post at
        // 0 s runs at 10 s, then posts the next run for 20 s, and so on.
        isHandlerRemoved = true;
        addRunnable(true);
    };


    public void addRunnable(boolean schedule) {
        if (null == recentlyWatchHandler) {
            // The no-argument Handler binds to the looper of the thread that first calls this, so
            // every later post and removal goes through that thread's queue.
            recentlyWatchHandler = new Handler();
        }
        // A second addRunnable(true) while a run is pending does nothing, so runs never stack.
        if (schedule && isHandlerRemoved) {
            isHandlerRemoved = false;
            recentlyWatchHandler.postDelayed(saveRecentlyWatchInInterval, 10000L);
        } else if (!schedule) {
            isHandlerRemoved = true;
            recentlyWatchHandler.removeCallbacks(saveRecentlyWatchInInterval);
        }
    }

    public void clearAndUpdateLocalDbData() {
        // Only search and EPG data are fetched again after the wipe. Favorites and
        // continue-watching stay empty until their own save methods run.
        clearAll();
        saveSearchItems();
        saveEpgItems();
    }

    public void clearAll() {
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).ContinueWatchDao().deleteAll();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).FavoriteItemDao().deleteAll();
        UserListDataBase.getAppDatabase(CreateApp.getInstance().getApplicationContext()).RecentSearchDao().deleteAll();
    }
}
