/*
 * Room data access for rating_table. Inserts replace any row with the same uid, a lookup returns
 * null when no row matches, and deletes go either by primary key or clear the whole table.
 */
package com.syrabex.create.mvvm.database.ratingdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LikedItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(likedItems: List<LikedItem?>?)

    @Query("SELECT * FROM rating_table WHERE uid LIKE :uid")
    fun getRatingItem(uid: String?): LikedItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(likedItem: LikedItem?)

    @Delete
    fun delete(likedItem: LikedItem?)

    @Query("DELETE FROM rating_table")
    fun deleteAll()
}
