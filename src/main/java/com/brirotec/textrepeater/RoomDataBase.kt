/*
 * Room database with only the history table, at schema version 1. getDatabase builds it on first
 * call inside a lock and caches it in the volatile INSTANCE.
 */
package com.brirotec.textrepeater

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Historyentitiy::class], version = 1, exportSchema = false)
abstract class RoomDataBase: RoomDatabase() {
    abstract fun historyDao(): HistoryDAO

    companion object {

        @Volatile private var INSTANCE: RoomDataBase?= null


        fun getDatabase(context: Context): RoomDataBase {
            // if the INSTANCE is not null, then returns it,
            // if it is, then creates the database
            return INSTANCE ?: synchronized(this) {
                // Uses the application context so the cached database does not keep an Activity
                // alive.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    RoomDataBase::class.java,
                    "history_database"
                ).build()
                INSTANCE = instance
                instance
            }
        }

    }
}
