package com.syrabex.downloadmanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.media3.database.DatabaseProvider;

/**
 * ExoPlayer's download index and cache index for downloads kept in internal storage. The tables
 * are created by ExoPlayer itself on first use.
 */
public class ExoInternalDatabase extends SQLiteOpenHelper implements DatabaseProvider {
    private static final String DATABASE_NAME = "exo_internal_downloads.db";
    private static final int VERSION = 1;

    public ExoInternalDatabase(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
