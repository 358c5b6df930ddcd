/*
 * Room data-access interface for download_table, reading rows by user, state, asset or exo
 * download id, and writing or deleting single rows or all rows. Every filter uses LIKE instead of
 * =.
 */
package com.syrabex.downloadmanager.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.syrabex.downloadmanager.constants.Download;

import java.util.List;

@Dao
public interface DownloadItemDao {

    @Query("SELECT * FROM download_table")
    List<DownloadItem> getAllDownloadItems();

    /**
     * SQLite's LIKE ignores ASCII letter case, and a '%' or '_' in the argument acts as a
     * wildcard, so these filters can match more rows than an equality test would.
     */
    @Query("SELECT * FROM download_table WHERE userId LIKE :userId")
    List<DownloadItem> getAllDownloadItems(String userId);

    @Query("SELECT * FROM download_table WHERE currentDownloadState LIKE :state")
    List<DownloadItem> getAllDownloadItems(Download.STATE state);

    @Query("SELECT * FROM download_table WHERE userId LIKE :userId And currentDownloadState LIKE :state")
    List<DownloadItem> getAllDownloadItems(String userId, Download.STATE state);

    /**
     * Returns a single item, so when several users hold the same asset Room returns the first
     * matching row; with no match it returns null.
     */
    @Query("SELECT * FROM download_table WHERE assetId LIKE :assetId")
    DownloadItem findByAssetId(String assetId);

    @Query("SELECT * FROM download_table WHERE exoDownloadId LIKE :exoDownloadId")
    DownloadItem findById(String exoDownloadId);

    @Query("SELECT * FROM download_table WHERE assetId LIKE :assetId And userId LIKE :userId")
    DownloadItem findById(String assetId, String userId);

    /**
     * REPLACE deletes any row with the same userId and assetId before inserting, so insert also
     * works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadItem downloadItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DownloadItem> downloadItems);

    @Delete
    void delete(DownloadItem downloadItem);

    @Update
    void update(DownloadItem downloadItem);

    @Query("DELETE FROM download_table WHERE exoDownloadId LIKE :exoDownloadId")
    void deleteByExoId(String exoDownloadId);

    @Query("DELETE FROM download_table WHERE assetId LIKE :assetId And userId LIKE :userId")
    void deleteById(String assetId, String userId);

    @Query("DELETE FROM download_table")
    void deleteAll();

    @Query("DELETE FROM download_table WHERE userId LIKE :userId")
    void deleteAll(String userId);

}
