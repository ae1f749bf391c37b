/*
 * Stores mascots and their frames and watches the mascot list. Each insert runs in its own
 * transaction through an insertion adapter that binds one entity's fields to a fixed SQL
 * statement. getAllMascots returns LiveData whose query re-runs when the mascots table changes.
 * The static helpers convert between boxed Kotlin values and SQLite columns: null becomes SQL
 * NULL, and Booleans are stored as 1 or 0.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.RoomShimeji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MascotsDao over the `mascots` and `shimeji` tables that AppDatabase_Impl creates (schema 5),
 * written in Room's generated shape because no annotation processor runs.
 */
public final class MascotDao_Impl extends MascotsDao {
  private final RoomDatabase __db;

  /**
   * The adapters are built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<Mascots> __insertionAdapterOfMascots;

  private final EntityInsertionAdapter<RoomShimeji> __insertionAdapterOfRoomShimeji;

  public MascotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMascots = new EntityInsertionAdapter<Mascots>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an existing row, so inserting a mascot whose id is already stored
        // changes nothing and raises no error.
        return "INSERT OR IGNORE INTO `mascots` (`id`,`name`,`bitmap`,`paidEnabled`,`flingEnabled`,`version`,`downloaded`,`status`,`createdTime`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mascots value) {
        bindLong(stmt, 1, value.getId());
        bindString(stmt, 2, value.getName());
        stmt.bindBlob(3, value.getBitmap());
        // Booleans go in as 1 or 0; a null Boolean becomes SQL NULL rather than false.
        bindLong(stmt, 4, toInt(value.getPaidEnabled()));
        bindLong(stmt, 5, toInt(value.getFlingEnabled()));
        bindLong(stmt, 6, value.getVersion());
        bindLong(stmt, 7, toInt(value.getDownloaded()));
        bindLong(stmt, 8, value.getStatus());
        bindString(stmt, 9, value.getCreatedTime());
        bindString(stmt, 10, value.getLastModifiedTime());
      }
    };
    this.__insertionAdapterOfRoomShimeji = new EntityInsertionAdapter<RoomShimeji>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a frame with a duplicate id throw, so insertFrame's transaction ends
        // without being marked successful and nothing is written.
        return "INSERT OR ABORT INTO `shimeji` (`id`,`bitmap`,`frame`,`mascot`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomShimeji value) {
        bindLong(stmt, 1, value.getId());
        stmt.bindBlob(2, value.getBitmap());
        bindLong(stmt, 3, value.getFrame());
        bindLong(stmt, 4, value.getMascot());
      }
    };
  }

  /**
   * Keeps null as null, so bindLong can write NULL instead of failing on unboxing.
   */
  private static Integer toInt(Boolean value) {
    return value == null ? null : (value ? 1 : 0);
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  /**
   * Binds NULL for a null string, because the statement's bindString takes only non-null text.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static Integer getInt(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  /**
   * Reads NULL back as null; any nonzero value, not only 1, counts as true.
   */
  private static Boolean getBoolean(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  @Override
  public void insertMascot(final Mascots mascot) {
    // Room's check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMascots.insert(mascot);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached. If the
      // insert throws, the transaction is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertFrame(final RoomShimeji frame) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomShimeji.insert(frame);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Mascots>> getAllMascots() {
    // Takes no bind arguments, so the same statement serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mascots", 0);
    // The invalidation tracker runs the callable again each time the mascots table changes while
    // the LiveData is observed. The false argument means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"mascots"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name, so SELECT * works whatever the column order. A
        // missing column throws instead of reading the wrong one.
        final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _bitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap");
        final int _paid = CursorUtil.getColumnIndexOrThrow(_cursor, "paidEnabled");
        final int _fling = CursorUtil.getColumnIndexOrThrow(_cursor, "flingEnabled");
        final int _version = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _downloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
        final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _created = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _modified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
        // Sized from the row count; an empty table yields an empty list, not null.
        final List<Mascots> _result = new ArrayList<Mascots>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new Mascots(getInt(_cursor, _id), _cursor.getString(_name), _cursor.getBlob(_bitmap),
              getBoolean(_cursor, _paid), getBoolean(_cursor, _fling), getInt(_cursor, _version),
              getBoolean(_cursor, _downloaded), getInt(_cursor, _status), _cursor.getString(_created),
              _cursor.getString(_modified)));
        }
        return _result;
      } finally {
        // Closed on every run, including when building a Mascots object throws.
        _cursor.close();
      }
    });
  }

  /**
   * Empty because every column binds directly as an integer, text or blob, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
