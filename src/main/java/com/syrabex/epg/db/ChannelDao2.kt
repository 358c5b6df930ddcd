/*
 * Room data access for channel_table rows keyed by uid. Both inserts replace any existing row with
 * the same uid. Reads return all rows, one row by uid, or the row with the largest updatedAt.
 * Deletes remove one row, all rows, or rows matching a uid.
 */
package com.syrabex.epg.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelDao2 {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<ChannelItem2>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(channelItem: ChannelItem2)

    @Delete
    fun delete(channelItem: ChannelItem2)

    @Query("SELECT * FROM channel_table")
    fun getAllChannelItems(): List<ChannelItem2>

    /**
     * With no wildcards, SQLite LIKE matches the uid ignoring ASCII case, and any '%' or '_'
     * inside uId acts as a wildcard.
     */
    @Query("SELECT * FROM channel_table WHERE uid LIKE :uId")
    fun getChannelItem(uId: String): ChannelItem2

    /**
     * "Latest" means the most recent updatedAt.
     */
    @Query("SELECT * FROM channel_table ORDER BY updatedAt DESC LIMIT 1")
    fun getLatestChannelItem(): ChannelItem2

    @Query("DELETE FROM channel_table")
    fun deleteAll()

    @Query("DELETE FROM channel_table WHERE uid LIKE :uId")
    fun deleteChannelItem(uId: String)

}
