/*
 * Declares channel_table access: replacing inserts, deletes by entity, by uid or of all rows, and
 * a lookup that returns one row by uid.
 */
package com.syrabex.create.mvvm.database.livechanneldatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ChannelDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(ChannelItem repo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<ChannelItem> repos);

    /**
     * uid is compared with LIKE, so % and _ in uId act as wildcards and one call can remove
     * several rows.
     */
    @Query("DELETE FROM channel_table WHERE uid LIKE :uId")
    public void deleteChannelItem(String uId);

    @Delete
    public void delete(ChannelItem repo);

    @Query("DELETE FROM channel_table")
    public void deleteAll();
    @Query("SELECT * FROM channel_table WHERE uid LIKE :uId")
    public ChannelItem getChannelItem(String uId);

}
