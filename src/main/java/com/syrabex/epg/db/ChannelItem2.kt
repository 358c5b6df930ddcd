/*
 * Room entity for one channel_table row, keyed by uid, with its update time, name and logo URL.
 */
package com.syrabex.epg.db

import androidx.annotation.NonNull
import androidx.room.Entity

@Entity(tableName = "channel_table", primaryKeys = ["uid"])
class ChannelItem2 {

    @NonNull
    var uid: String = ""
    var updatedAt: Long = 0
    var name: String? = null
    var logoUrl: String? = null

}
