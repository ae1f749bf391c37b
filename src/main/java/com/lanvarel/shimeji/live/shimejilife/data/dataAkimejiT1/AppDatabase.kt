/*
 * Defines the Room database holding the mascots and shimeji tables and hands out one shared
 * instance of it, built lazily by getDatabase with double-checked locking on the companion object.
 * Every database built here runs its queries on the one cached thread pool kept in the companion.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.Mascots
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotsDao
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.RoomShimeji
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Raising version without a matching migration makes Room drop and recreate both tables, because
 * of fallbackToDestructiveMigration below.
 */
@Database(entities = [Mascots::class, RoomShimeji::class], version = 5)
public abstract class AppDatabase : RoomDatabase() {
    public abstract fun getMascotsDao(): MascotsDao
    public abstract fun getShimejiDao(): ShimejiDao

    public companion object {
        /**
         * Volatile so that a thread taking the unlocked first check in getDatabase sees an
         * instance published by another thread.
         */
        @Volatile
        private  var instance: AppDatabase? = null

        private val executor: ExecutorService  = Executors.newCachedThreadPool()

        public fun getExecutor(): ExecutorService {
            return executor
        }

        fun getInstance(): AppDatabase? {
            return instance
        }

        /**
         * Because this setter is public, setting null makes the next getDatabase call build a new
         * database.
         */
        fun setInstance(database: AppDatabase?) {
            instance=database
        }

        fun buildDatabase(context: Context): AppDatabase {
            val builder = Room.databaseBuilder(context, AppDatabase::class.java, "RoomShimeji.db")

            // Without this, Room throws when a query runs on the main thread.
            builder.allowMainThreadQueries()

            builder.setQueryExecutor(getExecutor())

            builder.fallbackToDestructiveMigration()
            return builder.build()
        }

        fun getDatabase(context: Context): AppDatabase {

            Timber.d("getInstance")

            var database = getInstance()
            if (database == null) {
                synchronized(this) {
                    database = getInstance()
                    if (database == null) {
                        database = buildDatabase(context)
                        setInstance(database)
                    }
                }
            }
            // This cannot throw, because either branch leaves database non-null.
            return database!!
        }
    }
}
