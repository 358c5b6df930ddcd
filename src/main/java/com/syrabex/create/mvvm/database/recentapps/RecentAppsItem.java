/*
 * Room entity for recent_table rows keyed by uid, with response, time and displayTitle columns
 * read and written through the accessors.
 */
package com.syrabex.create.mvvm.database.recentapps;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "recent_table", primaryKeys = {"uid"})
public class RecentAppsItem {
    String response;
    @NonNull
    String uid = "1";
    long time;
    private String displayTitle;



    @NonNull
    public String getResponse() {
        return response;
    }

    public void setResponse(@NonNull String response) {
        this.response = response;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public void setTime(@NonNull long time) {
        this.time = time;
    }

    @NonNull
    public long getTime() {
        return time;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }
}
