/*
 * Defines the app's Room database over the seven listed entity types, with one abstract DAO
 * accessor per type. Callers reach it through getAppDatabase, which builds it on first use and
 * returns that same object until destroyInstance clears it. The listed type converters let Room
 * store entity fields of custom types.
 */
package com.syrabex.create.mvvm.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelDao;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelItem;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao;
import com.syrabex.create.mvvm.database.productdatabase.ProductItem;
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItem;
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItemDao;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsDao;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsItem;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.Converters;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.database.typeconverter.SourceTypeConverter;
import com.syrabex.create.mvvm.database.typeconverter.TrailerConverter;

/**
 * Raising version without a matching migration wipes the stored data because of
 * fallbackToDestructiveMigration below; exportSchema false means Room writes no schema file.
 */
@Database(entities = {FavoriteItem.class, RecentSearchItem.class, ContinueWatchItem.class,LikedItem.class, ChannelItem.class, RecentAppsItem.class, ProductItem.class}, exportSchema = false, version = 22)
@TypeConverters({ImageConverter.class, AssetConverter.class, SourceTypeConverter.class, TrailerConverter.class, Converters.class})
public abstract class UserListDataBase extends RoomDatabase {

    private static UserListDataBase INSTANCE;

    // After this call the next getAppDatabase call builds a new database object.
    public static void destroyInstance() {
        INSTANCE = null;
    }

    public static UserListDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the database from holding on to an Activity, and
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UserListDataBase.class, "user_list_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }


    // Room generates the implementations behind these accessors.
    public abstract FavoriteItemDao FavoriteItemDao();

    public abstract RecentSearchDao RecentSearchDao();

    public abstract ContinueWatchDao ContinueWatchDao();

    public abstract LikedItemDao LikedItemDao();

    public abstract ChannelDao ChannelDao();

    public abstract RecentAppsDao RecentAppsDao();

    public abstract ProductDao ProductDao();


}
