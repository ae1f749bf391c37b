/*
 * Reads mascot images from the mascots and shimeji tables through the Room database it is given,
 * and returns raw cursors that the caller must close. queryThumbnails pairs each mascot's id and
 * name with its frame-0 bitmap, and queryFrames returns one mascot's bitmaps in frame order.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

public final class LegacyShimejiDao extends ShimejiDao {
    private final RoomDatabase database;

    public LegacyShimejiDao(RoomDatabase __db) {
        this.database = __db;
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public Cursor queryThumbnails() {
        // The inner join drops any mascot that has no shimeji row with frame 0, and it yields two
        // rows for a mascot with two such rows.
        final String _sql = "Select M.id,M.name,B.bitmap from mascots as M INNER JOIN shimeji as B ON M.id=B.mascot WHERE B.frame=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.beginTransaction();
        try {
            final Cursor _result = database.query(_statement);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Cursor queryFrames(int mascot) {
        final String _sql = "SELECT bitmap FROM shimeji WHERE mascot = ? ORDER BY frame ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Index 1 fills the single placeholder, and the int mascot is widened to long for binding.
        _statement.bindLong(1, mascot);
        return database.query(_statement);
    }
}
