/*
 * Declares the Room queries that read and write continue-watch rows held as ContinueWatchItem,
 * keyed by uid. Lists come back newest first by updatedTime. Inserts replace any row with the same
 * uid, and update changes only the progress and timestamp of a row that already exists.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ContinueWatchDao {

    @Query("SELECT * FROM continue_watch_table ORDER BY updatedTime DESC")
    List<ContinueWatchItem> getAllContinueWatchItems();

    /**
     * In SQLite a negative size removes the limit, and zero returns an empty list.
     */
    @Query("SELECT * FROM continue_watch_table ORDER BY updatedTime DESC  LIMIT :size")
    List<ContinueWatchItem> getLimitedContinueWatchItems(int size);

    /**
     * Returns null when no row matches; LIKE ignores ASCII case and treats % and _ as wildcards.
     */
    @Query("SELECT * FROM continue_watch_table WHERE uid LIKE :uId")
    ContinueWatchItem getContinueWatchItem(String uId);

    @Query("SELECT * FROM continue_watch_table WHERE seriesUid LIKE :seriesId")
    ContinueWatchItem getContinueWatchItemWithSeriesUid(String seriesId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContinueWatchItem continueWatchItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ContinueWatchItem> continueWatchItemList);

    @Delete
    void delete(ContinueWatchItem continueWatchItem);

    @Query("DELETE FROM continue_watch_table")
    void deleteAll();

    @Query("DELETE FROM continue_watch_table WHERE uid LIKE :uid")
    void deleteContinueWatchItem(String uid);

    @Query("DELETE FROM continue_watch_table WHERE seriesUid LIKE :seriesId")
    void deleteContinueWatchItemBySeriesId(String seriesId);

    @Query("UPDATE continue_watch_table SET progress=:progress, updatedTime=:updatetime WHERE uid LIKE :id")
    void update(long progress, String id, long updatetime);

}
