/*
 * Room data-access contract for favorite_table: inserts replace rows with the same uid, and reads
 * return all rows newest first or one row by uid. Deletes work per item, per uid pattern, or on
 * the whole table. FavoriteItemDao_Impl carries out each method.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteItem favoriteItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FavoriteItem> favoriteItems);

    @Delete
    void delete(FavoriteItem favoriteItem);

    @Query("DELETE FROM favorite_table")
    void deleteAll();

    @Query("SELECT * FROM favorite_table ORDER BY updatedTime DESC")
    List<FavoriteItem> getAllFavoriteItems();

    @Query("SELECT * FROM favorite_table WHERE uid LIKE :uId")
    FavoriteItem getFavoriteItem(String uId);

    @Query("DELETE FROM favorite_table WHERE uid LIKE :uId")
    void deleteFavoriteItem(String uId);
}
