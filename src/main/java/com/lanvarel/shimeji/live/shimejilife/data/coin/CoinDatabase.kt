/*
 * Builds and holds one Room database for the coin and slot tables, reached through getDatabase.
 * getDatabase reads the volatile instance once without a lock and again inside synchronized(this)
 * before building. Because of that second read, two threads racing on first use still create only
 * one database. Queries run on a shared cached thread pool, main-thread queries are allowed, and a
 * version change drops and recreates the tables instead of migrating them.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Database(
    entities = [RoomCoin::class, RoomSlotT2::class, RoomSlotT1::class], version = 2, exportSchema = false
)
abstract class CoinDatabase : RoomDatabase() {

    abstract fun coinDataSource(): CoinDataSource

    companion object {

        @Volatile
        private var instance: CoinDatabase? = null

        private val executor: ExecutorService = Executors.newCachedThreadPool()

        fun getExecutor(): ExecutorService {
            return executor
        }

        /**
         * Returns null until getDatabase or setInstance has stored a database.
         */
        fun getInstance(): CoinDatabase? {
            return instance
        }

        fun getDatabase(context: Context): CoinDatabase {
            Timber.d("getInstance")
            return getInstance() ?: synchronized(this) {
                getInstance() ?: buildDatabase(context).also {
                    setInstance(it)
                }
            }
        }

        fun buildDatabase(context: Context): CoinDatabase {
            val builder = Room
                    .databaseBuilder(
                            context,
                            CoinDatabase::class.java, "CoinAkimeji.db"
                    )
            return builder
                    .allowMainThreadQueries()
                    .setQueryExecutor(getExecutor())
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * Replaces the stored database without taking the lock; storing null makes the next
         * getDatabase call build a new database.
         */
        fun setInstance(instance: CoinDatabase?) {
            this.instance = instance
        }
    }


}
