/*
 * Declares the Room database that holds two cache tables, one for RequestEntity rows and one for
 * ContentfulCache rows. It hands out one shared instance through getAppDatabase, which builds the
 * database on its first call. destroyInstance drops that reference, so the next call builds a
 * fresh one.
 */
package com.syrabex.create.mvvm.Cache;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCache;
import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity;
import com.syrabex.create.mvvm.Cache.TypeConverter.ContentFulCacheFilterConverter;
import com.syrabex.create.mvvm.Cache.TypeConverter.ResponseFilterConverter;

/**
 * Version 3 must match the version passed to the open helper delegate in CacheDataBase_Impl. The
 * converters let non-text fields, such as the Filter that CacheUtil sets as a response, be stored
 * in TEXT columns.
 */
@Database(entities = {RequestEntity.class, ContentfulCache.class}, exportSchema = false, version = 3)
@TypeConverters({ContentFulCacheFilterConverter.class, ResponseFilterConverter.class})
public abstract class CacheDataBase extends RoomDatabase {

    // Shared instance; it is null until the first getAppDatabase call and again after
    // destroyInstance.
    private static CacheDataBase INSTANCE;
    public abstract ReqestDao reqestDao();
    public abstract ContentfulCacheDao contentfulCacheDao();

    public static void destroyInstance() {
        INSTANCE = null;
    }

    // The application context is used so the singleton never holds on to an Activity. Main-thread
    // queries are allowed, so CacheUtil can query synchronously from whatever thread calls it.
    public static CacheDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CacheDataBase.class, "cache_database").allowMainThreadQueries().build();
        }
        return INSTANCE;
    }
}
