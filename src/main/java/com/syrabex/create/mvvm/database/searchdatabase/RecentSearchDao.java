package com.syrabex.create.mvvm.database.searchdatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The recent searches, newest first.
 */
@Dao
public interface RecentSearchDao {

    @Query("SELECT * FROM recent_search_table ORDER BY updatedTime DESC")
    List<RecentSearchItem> getAllRecentSearchItems();

    @Query("SELECT * FROM recent_search_table ORDER BY updatedTime DESC LIMIT :limit")
    List<RecentSearchItem> getLimitedRecentSearchItems(int limit);

    @Query("SELECT * FROM recent_search_table WHERE uid = :uid")
    RecentSearchItem getRecentSearchItemById(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentSearchItem item);

    @Update
    void update(RecentSearchItem item);

    @Query("DELETE FROM recent_search_table")
    void deleteAll();
}
