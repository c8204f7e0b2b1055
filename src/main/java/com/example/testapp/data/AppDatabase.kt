/*
 * Declares the Room database that holds the images table and gives out one shared instance through
 * double-checked locking.
 */
package com.example.testapp.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.testapp.models.ImageItemEntity

@Database(entities = [ImageItemEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun imageItemDao(): ImageItemDao

    companion object {
        /**
         * Makes an instance assigned under the lock visible to other threads' unlocked first
         * check.
         */
        @Volatile
        private var instance: AppDatabase? = null

        // One database for the whole app, built on first use.
        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second check inside the lock means two threads that both pass the first
                // check still build only one database. The application context is used so the
                // database holds no activity.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "images.db")
                    .build()
                    .also { instance = it }
            }
    }
}
