package com.syrabex.downloadmanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.media3.database.DatabaseProvider;

import com.syrabex.downloadmanager.utils.FileUtil;

import java.io.File;

/**
 * ExoPlayer's download index and cache index for downloads kept on the SD card. The file lives in
 * the external download folder, so the index goes away with the card it describes.
 */
public class ExoExternalDatabase extends SQLiteOpenHelper implements DatabaseProvider {
    private static final String DATABASE_NAME = "exo_external_downloads.db";
    private static final int VERSION = 1;

    public ExoExternalDatabase(Context context) {
        super(context.getApplicationContext(), databasePath(context), null, VERSION);
    }

    private static String databasePath(Context context) {
        File folder = FileUtil.getExternalStoragePath(context);
        return folder != null ? new File(folder, DATABASE_NAME).getAbsolutePath() : DATABASE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
