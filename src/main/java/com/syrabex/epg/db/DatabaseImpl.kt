/*
 * Room database holding only channel_table. getDatabase builds it once and keeps it in a companion
 * field, then returns that shared instance on later calls. Callers reach channel rows through
 * getChannelDao. Queries may run on the main thread, and the tables are dropped and recreated when
 * no migration reaches version 3.
 */
package com.syrabex.epg.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChannelItem2::class], version = 3, exportSchema = false)
abstract class DatabaseImpl : RoomDatabase() {

    companion object {

        private var INSTANCE: DatabaseImpl? = null

        fun getDatabase(context: Context): DatabaseImpl? {
            if (INSTANCE == null) {
                // The application context lets the database outlive the Activity or View that
                // asked for it.
                INSTANCE = Room.databaseBuilder<DatabaseImpl>(
                    context.applicationContext,
                    DatabaseImpl::class.java, "epg_channel_list"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return INSTANCE
        }
    }

    abstract fun getChannelDao(): ChannelDao2
}
