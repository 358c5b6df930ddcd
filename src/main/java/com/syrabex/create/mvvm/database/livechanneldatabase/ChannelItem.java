/*
 * Row of channel_table, keyed on uid, with one response string. The DAO fills it through the
 * setters when reading and binds the getters' values when inserting.
 */
package com.syrabex.create.mvvm.database.livechanneldatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "channel_table", primaryKeys = {"uid"})
public class ChannelItem {
    @NonNull
    public String getResponse() {
        return response;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setResponse(@NonNull String response) {
        this.response = response;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    String response;
    @NonNull
    String uid;




}
