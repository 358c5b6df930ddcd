/*
 * Declares the queries Room runs against request_caching, where each cached response is keyed by
 * its url: list all rows, look up one url, insert-or-replace, update and delete.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ReqestDao {
    @Query("SELECT * FROM request_caching")
    List<RequestEntity> getAllResponse();

    /**
     * Matches with LIKE, so SQLite pattern rules apply to the url argument; the return type yields
     * one row or null.
     */
    @Query("SELECT * FROM request_caching WHERE url LIKE :url")
    RequestEntity findByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(RequestEntity requestEntity);


    @Update
    void updateResponse(RequestEntity requestEntity);

    @Delete
    void delete(RequestEntity requestEntity);
}
