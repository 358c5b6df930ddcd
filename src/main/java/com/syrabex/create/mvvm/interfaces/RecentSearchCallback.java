/*
 * Callbacks for a recent searches list: clear all of them, or pick one saved item.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;

public interface RecentSearchCallback {
    void onClearRecentSearch();

    void onRecentSearchItemClicked(RecentSearchItem recentSearchItem);
}
