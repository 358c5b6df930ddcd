/*
 * Reports which RecentSearchItem was selected. It is the only method to implement.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;

public interface RecentSearchItemCallback {
    void onItemSelected(RecentSearchItem recentSearchItem);
}
