/*
 * Room database with two entity tables, reached through the two DAO accessors; the companion
 * builds one shared instance on first request. Queries run on a cached thread pool, main-thread
 * queries are permitted, and a schema version mismatch without a migration drops and recreates the
 * tables, losing their data.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiDao
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRecord
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.Pet
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetDao
import java.util.concurrent.Executors

@Database(
    entities = [AkimejiRecord::class, Pet::class],
    version = 1,
    exportSchema = false
)
abstract class Akimejit2Database : RoomDatabase() {
    abstract fun listingDao(): AkimejiDao
    abstract fun thumbnailDao(): PetDao

    companion object {
        val executor = Executors.newCachedThreadPool()

        @Volatile
        var instance: Akimejit2Database? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two racing threads from each building a
         * database.
         */
        fun getDatabase(context: Context) =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, Akimejit2Database::class.java, "RoomAkimejit2.db")
                .allowMainThreadQueries()
                .setQueryExecutor(executor)
                .fallbackToDestructiveMigration()
                .build()
    }
}
