/*
 * Defines the row stored in the contentful_caching table: one ContentfulData response keyed by a
 * string id, read and written through ContentfulCacheDao.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.Cache.TypeConverter.ContentFulCacheFilterConverter;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;

@Entity(tableName = "contentful_caching")
public class ContentfulCache {

    /**
     * Primary key, so insertAll's REPLACE strategy overwrites any row that already has this id;
     * Room requires it to be non-null.
     */
    @PrimaryKey
    @NonNull
    private String id;


    /**
     * Stored as a text column: the converter turns the object into a string on write and back into
     * ContentfulData on read.
     */
    @ColumnInfo(name = "response")
    @TypeConverters(ContentFulCacheFilterConverter.class)
    private ContentfulData response;

    //getter and setter
    @NonNull
    public String getId() {
        return id;
    }

    public ContentfulData getResponse() {
        return response;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setResponse(ContentfulData response) {
        this.response = response;
    }
}
