/*
 * Declares the Room operations on recent_table: list all rows newest time first, delete by a uid
 * LIKE pattern or by entity, clear the table, and insert one or many items with REPLACE so an
 * existing uid is overwritten.
 */
package com.syrabex.create.mvvm.database.recentapps;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentAppsDao {

    @Query("SELECT * FROM recent_table ORDER BY time DESC")
    List<RecentAppsItem> getChannelItem();

    @Query("DELETE FROM recent_table WHERE uid LIKE :uId")
    void deleteRecentAppsItem(String uId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentAppsItem recentITem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RecentAppsItem> recentITem);

    @Delete
    void delete(RecentAppsItem locales);

    @Query("DELETE FROM recent_table")
    void deleteAll();
}
