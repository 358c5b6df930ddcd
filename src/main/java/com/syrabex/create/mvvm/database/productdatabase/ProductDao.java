/*
 * Declares product_table access: replacing inserts, deletes by entity, by uid or of all rows, and
 * a lookup that returns one row by uid.
 */
package com.syrabex.create.mvvm.database.productdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProductDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ProductItem repo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<ProductItem> repos);

    @Delete
    public void delete(ProductItem repo);

    /**
     * uid is matched with LIKE, so % and _ in uId work as wildcards and a single call may delete
     * several rows.
     */
    @Query("DELETE FROM product_table WHERE uid LIKE :uId")
    public void deleteChannelItem(String uId);

    @Query("DELETE FROM product_table")
    public void deleteAll();
    @Query("SELECT * FROM product_table WHERE uid LIKE :uId")
    public ProductItem getProductItem(String uId);

}
