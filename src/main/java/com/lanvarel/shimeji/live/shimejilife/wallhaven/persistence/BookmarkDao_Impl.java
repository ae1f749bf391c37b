/*
 * Stores and reads BookmarkImage rows in the BookmarkImage table of a RoomDatabase. Writes go
 * through two prepared-statement adapters built once in the constructor: an INSERT of all nine
 * columns and a DELETE keyed by imageName. Each write runs inside a transaction via
 * CoroutinesRoom.execute. The suspend reads build a RoomSQLiteQuery, run it once with a
 * cancellation signal and release it. observeBookmarks instead keeps its query alive for a
 * LiveData that re-runs it whenever the table changes. Every column is treated as nullable on the
 * Java side, with NULL mapped to null in both directions.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method backing a Kotlin suspend function takes a Continuation and returns Object, which is
 * either the result or the coroutine suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDao_Impl implements BookmarkDao {
  // Shared by every query and by both adapters. All transactions and invalidation tracking go
  // through it.
  private final RoomDatabase database;

  // Holds the compiled INSERT and rebinds it for each object passed to insert.
  private final EntityInsertionAdapter<BookmarkImage> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<BookmarkImage> deletionAdapter;

  public BookmarkDao_Impl(final RoomDatabase database) {
    this.database = database;
    // The placeholder order in the INSERT decides the bind indices below, from 1 for imageName to
    // 9 for tags.
    this.insertionAdapter = new EntityInsertionAdapter<BookmarkImage>(database) {
      @Override
      public String createQuery() {
        // OR ABORT means an imageName that is already present violates the primary key. The
        // statement then fails, and the surrounding transaction in insert is rolled back.
        return "INSERT OR ABORT INTO `BookmarkImage` (`imageName`,`imageUrlFull`,`imageUrlRegular`,`idwallpaper`,`created_at`,`artist`,`resolution`,`size`,`tags`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BookmarkImage value) {
        // imageName is NOT NULL in the table, so binding null here makes the insert fail rather
        // than store a row.
        if (value.getImageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageName());
        }
        if (value.getImageUrlFull() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrlFull());
        }
        if (value.getImageUrlRegular() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrlRegular());
        }
        if (value.getWallpaperId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWallpaperId());
        }
        // created_at is always named in the column list, so a null value stores NULL instead of
        // the column's CURRENT_TIMESTAMP default.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreatedAt());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArtist());
        }
        if (value.getResolution() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResolution());
        }
        if (value.getSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSize());
        }
        if (value.getTags() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTags());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BookmarkImage>(database) {
      @Override
      public String createQuery() {
        // Only imageName is matched; the other fields of the passed object are not compared.
        return "DELETE FROM `BookmarkImage` WHERE `imageName` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BookmarkImage value) {
        // A null name binds NULL, and imageName = NULL is never true in SQL, so nothing is
        // deleted.
        if (value.getImageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImageName());
        }
      }
    };
  }

  @Override
  public Object insert(final BookmarkImage bookmark, final Continuation<? super Unit> $completion) {
    // The true flag selects Room's transactional path for this call. The explicit begin,
    // setTransactionSuccessful and endTransaction steps below commit only if the insert returns
    // without throwing.
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        insertionAdapter.insert(bookmark);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // If setTransactionSuccessful has not run, endTransaction rolls back, so a failed insert
        // leaves the table unchanged.
        database.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<BookmarkImage>> $completion) {
    final String _sql = "SELECT * FROM BookmarkImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<BookmarkImage>>() {
      @Override
      public List<BookmarkImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the table's column order.
          // A missing column throws IllegalArgumentException.
          final int _cursorIndexOfImageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
          final int _cursorIndexOfImageUrlFull = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlFull");
          final int _cursorIndexOfImageUrlRegular = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlRegular");
          final int _cursorIndexOfWallpaperId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "idwallpaper");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          // Sized to the row count so the list never has to grow. An empty table gives an empty
          // list, never null.
          final List<BookmarkImage> _result = new ArrayList<BookmarkImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkImage _item;
            final String _tmpImageName;
            if (_cursor.isNull(_cursorIndexOfImageName)) {
              _tmpImageName = null;
            } else {
              _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            }
            final String _tmpImageUrlFull;
            if (_cursor.isNull(_cursorIndexOfImageUrlFull)) {
              _tmpImageUrlFull = null;
            } else {
              _tmpImageUrlFull = _cursor.getString(_cursorIndexOfImageUrlFull);
            }
            final String _tmpImageUrlRegular;
            if (_cursor.isNull(_cursorIndexOfImageUrlRegular)) {
              _tmpImageUrlRegular = null;
            } else {
              _tmpImageUrlRegular = _cursor.getString(_cursorIndexOfImageUrlRegular);
            }
            // Integer and Long wrappers let a NULL column become null instead of 0.
            final Integer _tmpWallpaperId;
            if (_cursor.isNull(_cursorIndexOfWallpaperId)) {
              _tmpWallpaperId = null;
            } else {
              _tmpWallpaperId = _cursor.getInt(_cursorIndexOfWallpaperId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final String _tmpResolution;
            if (_cursor.isNull(_cursorIndexOfResolution)) {
              _tmpResolution = null;
            } else {
              _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
            }
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            // The constructor's argument order must match the order of the values read above.
            // Reordering BookmarkImage's constructor would silently swap fields wherever the types
            // agree, such as the String columns.
            _item = new BookmarkImage(_tmpImageName,_tmpImageUrlFull,_tmpImageUrlRegular,_tmpWallpaperId,_tmpCreatedAt,_tmpArtist,_tmpResolution,_tmpSize,_tmpTags);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the statement are freed on both success and failure. The statement can
          // be released because this query runs only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BookmarkImage bookmark, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        // handle returns the number of deleted rows, which is dropped here. Deleting a bookmark
        // that is not stored is not an error.
        deletionAdapter.handle(bookmark);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getImageNames(final Continuation<? super List<String>> $completion) {
    // Selecting a single column makes it index 0 in the cursor, so no lookup by name is needed.
    final String _sql = "SELECT imageName FROM BookmarkImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<BookmarkImage>> observeBookmarks(final int wallpaperId) {
    // wallpaperId is bound once, here, so every re-run of the LiveData queries the same id. Rows
    // whose idwallpaper is NULL never match.
    final String _sql = "SELECT * FROM BookmarkImage WHERE idwallpaper=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, wallpaperId);
    // The LiveData re-queries when the BookmarkImage table is invalidated, and only while it has
    // active observers. The false argument means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"BookmarkImage"}, false, new Callable<List<BookmarkImage>>() {
      @Override
      public List<BookmarkImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfImageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
          final int _cursorIndexOfImageUrlFull = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlFull");
          final int _cursorIndexOfImageUrlRegular = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrlRegular");
          final int _cursorIndexOfWallpaperId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "idwallpaper");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final List<BookmarkImage> _result = new ArrayList<BookmarkImage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkImage _item;
            final String _tmpImageName;
            if (_cursor.isNull(_cursorIndexOfImageName)) {
              _tmpImageName = null;
            } else {
              _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            }
            final String _tmpImageUrlFull;
            if (_cursor.isNull(_cursorIndexOfImageUrlFull)) {
              _tmpImageUrlFull = null;
            } else {
              _tmpImageUrlFull = _cursor.getString(_cursorIndexOfImageUrlFull);
            }
            final String _tmpImageUrlRegular;
            if (_cursor.isNull(_cursorIndexOfImageUrlRegular)) {
              _tmpImageUrlRegular = null;
            } else {
              _tmpImageUrlRegular = _cursor.getString(_cursorIndexOfImageUrlRegular);
            }
            final Integer _tmpWallpaperId;
            if (_cursor.isNull(_cursorIndexOfWallpaperId)) {
              _tmpWallpaperId = null;
            } else {
              _tmpWallpaperId = _cursor.getInt(_cursorIndexOfWallpaperId);
            }
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            final String _tmpResolution;
            if (_cursor.isNull(_cursorIndexOfResolution)) {
              _tmpResolution = null;
            } else {
              _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
            }
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            _item = new BookmarkImage(_tmpImageName,_tmpImageUrlFull,_tmpImageUrlRegular,_tmpWallpaperId,_tmpCreatedAt,_tmpArtist,_tmpResolution,_tmpSize,_tmpTags);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement has to outlive a single run,
          // because every invalidation calls call() again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to Room's pool only when this callable is garbage collected,
        // since the LiveData may run it at any time until then.
        _statement.release();
      }
    });
  }

  // No type converters are required by this DAO. BookmarkDatabase_Impl reports this empty list for
  // BookmarkDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
