/*
 * Holds one cached request in request_caching: the url it was fetched from, the decoded Filter
 * response and an optional timestamp string.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.Cache.TypeConverter.ResponseFilterConverter;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;

@Entity(tableName = "request_caching")
public class RequestEntity {

    /**
     * Primary key and the value that findByUrl, delete and update match on. It must be set before
     * the entity is written.
     */
    @NonNull
    @PrimaryKey
    private String url;

    /**
     * Persisted as text through ResponseFilterConverter.
     */
    @ColumnInfo(name = "response")
    @TypeConverters(ResponseFilterConverter.class)
    private Filter response;

    /**
     * Plain text column that may be null; no format is checked here.
     */
    @ColumnInfo(name = "timestamp")
    private String timestamp;

    //getter setter
    public Filter getResponse() {
        return response;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setResponse(Filter response) {
        this.response = response;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
