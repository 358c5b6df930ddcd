package com.syrabex.create.mvvm.database.searchdatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A search the user made and the asset it led to. uid (the asset's) is the primary key, so a
 * second search for the same asset replaces the row. updatedTime is in seconds.
 */
@Entity(tableName = "recent_search_table", primaryKeys = {"uid"})
public class RecentSearchItem {
    @NonNull
    private String uid = "";
    private String searchKey;
    private String genre;
    private String type;
    private String title;
    private String contentGuid;
    private long updatedTime;

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentGuid() {
        return contentGuid;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
