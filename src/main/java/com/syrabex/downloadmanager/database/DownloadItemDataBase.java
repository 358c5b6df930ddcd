/*
 * Room database for the DownloadItem table, built on first request and then shared through a
 * static field. The schema version is 22. Main-thread queries are allowed.
 */
package com.syrabex.downloadmanager.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.syrabex.downloadmanager.database.typeconverter.DownloadListConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadNetworkConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadStateConverter;

@Database(entities = {DownloadItem.class}, version = 22, exportSchema = false)
@TypeConverters(value = {DownloadNetworkConverter.class, DownloadStateConverter.class, DownloadNetworkConverter.class, DownloadListConverter.class})
public abstract class DownloadItemDataBase extends RoomDatabase {

    private static DownloadItemDataBase INSTANCE;

    public static DownloadItemDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Uses the application context so the shared instance holds no Activity. On a version
            // change with no migration, fallbackToDestructiveMigration drops and recreates the
            // table, so every saved download row is lost.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DownloadItemDataBase.class, "download_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    public abstract DownloadItemDao downloadItemDao();

    // Only clears the reference, without closing the database; the next getAppDatabase call builds
    // a new instance.
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
