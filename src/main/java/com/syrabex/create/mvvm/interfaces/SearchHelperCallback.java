/*
 * Callbacks from search logic for clearing and for saving a search. Suggestions arrive as Asset
 * lists paired with their search key, and recent searches arrive as a list.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

import java.util.List;

public interface SearchHelperCallback {
    void onClearSearch();
    void onSuggestionListAvailable(List<Asset> assetList, String searchKey);
    void onRecentSearchListAvailable(List<RecentSearchItem> recentSearchList);
    void onSaveSearch();
}
