/*
 * Room entity for rows of rating_table keyed by uid. getLikedAsset fills the row from a MediaItem
 * and returns the same instance. Room reaches the private uid through getUid and setUid.
 */
package com.syrabex.create.mvvm.database.ratingdatabase

import androidx.room.Entity
import com.syrabex.create.mvvm.views.models.view.MediaItem

@Entity(tableName = "rating_table", primaryKeys = ["uid"])
class LikedItem {
    private var uid: String = ""
    var likeId: String? = null
    var type: String? = null

    /**
     * Mutates this instance and returns it. A null mediaItem leaves uid empty and type null, and
     * likeId is never touched here.
     */
    fun getLikedAsset(mediaItem: MediaItem?): LikedItem {
        uid = mediaItem?.uid ?: ""
        type = mediaItem?.stringType
        return this
    }

    fun getUid():String {
        return uid
    }

    fun setUid(uid:String) {
        this.uid = uid
    }
}
