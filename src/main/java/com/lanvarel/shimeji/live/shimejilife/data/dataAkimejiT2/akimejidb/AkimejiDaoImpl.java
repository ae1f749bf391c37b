/*
 * Reads the pets and akimeji tables through the Room database it is given and returns raw cursors
 * that the caller must close. One query gives thumbnails, with each pet joined to its frame-0
 * bitmap, and the other gives one mascot's bitmaps in frame order.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AkimejiDaoImpl extends AkimejiDao {
  private final RoomDatabase database;

  public AkimejiDaoImpl(RoomDatabase __db) {
    this.database = __db;
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public Cursor queryThumbnails() {
    // Only rows with frame 0 join, so a pet with no frame 0 yields no row, and a pet with two
    // frame-0 rows yields two.
    final String _sql = "Select M.id,M.name,B.bitmap from pets as M INNER JOIN akimeji as B ON M.id=B.mascot WHERE B.frame=0";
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
  public Cursor queryBitmaps(final int mascot) {
    // Rows are ordered by frame ascending, so the cursor position follows frame order, and SQLite
    // puts rows with a NULL frame first.
    final String _sql = "SELECT bitmap FROM akimeji WHERE mascot = ? ORDER BY frame ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mascot);
    final Cursor _result = database.query(_statement);
    return _result;
  }
}
