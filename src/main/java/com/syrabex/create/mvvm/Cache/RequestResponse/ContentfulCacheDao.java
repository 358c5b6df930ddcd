/*
 * Declares the queries Room runs against contentful_caching: read every row, look one up by id,
 * insert-or-replace, update, delete one row and clear the table.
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
public interface ContentfulCacheDao {
    @Query("SELECT * FROM contentful_caching")
    List<ContentfulCache> getAllResponse();

    /**
     * Matches with LIKE rather than =, so SQLite pattern rules apply to the id; the single-entity
     * return type yields one row or null.
     */
    @Query("SELECT * FROM contentful_caching WHERE id LIKE :id")
    ContentfulCache findByUrl(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ContentfulCache contentfulCache);


    @Update
    void updateResponse(ContentfulCache contentfulCache);

    @Delete
    void delete(ContentfulCache contentfulCache);


    /**
     * Delete all
     * */
    @Query("DELETE FROM contentful_caching")
    void deleteAll();
}
