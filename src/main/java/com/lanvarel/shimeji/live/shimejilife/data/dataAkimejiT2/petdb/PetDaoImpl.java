/*
 * Writes pets and akimeji frame rows, and exposes the pets table as observable LiveData. Each of
 * the two insertion adapters holds one INSERT statement and maps the entity's nullable fields onto
 * its placeholders, storing Boolean flags as 1 or 0 and keeping null as SQL NULL. Each insert
 * method wraps a single adapter call in its own transaction. getPets builds a query that the
 * invalidation tracker reruns whenever pets changes, and it maps each row back to a Pet.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PetDaoImpl extends PetDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Pet> insertionAdapterOfPet;

  private final EntityInsertionAdapter<AkimejiRecord> insertionAdapterOfAkimejiRecord;

  public PetDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // OR ABORT means a duplicate pets id breaks the primary key, so the statement is aborted and
    // the exception propagates out of insertPet.
    this.insertionAdapterOfPet = new EntityInsertionAdapter<Pet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `pets` (`id`,`name`,`bitmap`,`paidEnabled`,`flingEnabled`,`version`,`downloaded`,`status`,`createdTime`,`lastModifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Pet entity) {
        // A null id is bound as NULL. Because id is the INTEGER primary key, SQLite then assigns a
        // fresh rowid.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.bitmap == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.bitmap);
        }
        // Boolean flags become integers: true gives 1, false gives 0 and null stays NULL, so
        // getPets can rebuild all three states.
        final Integer _tmp;
        if (entity.getPaidEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getPaidEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getFlingEnabled() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getFlingEnabled() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        // A null version or status is stored as NULL, which overrides the DEFAULT 1, because the
        // column is named in the INSERT.
        if (entity.getVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getVersion());
        }
        final Integer _tmp_2;
        if (entity.getDownloaded() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getDownloaded() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getStatus());
        }
        // A null timestamp is stored as NULL rather than CURRENT_TIMESTAMP, and getPets sorts
        // those rows last because NULL is the smallest value in SQLite.
        if (entity.getCreatedTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreatedTime());
        }
        if (entity.getLastModifiedTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastModifiedTime());
        }
      }
    };
    // When the record id is null, SQLite assigns the next AUTOINCREMENT id. A null mascot is
    // stored as NULL, and queryBitmaps never matches such a row.
    this.insertionAdapterOfAkimejiRecord = new EntityInsertionAdapter<AkimejiRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `akimeji` (`id`,`bitmap`,`frame`,`mascot`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AkimejiRecord entity) {
        if (entity.getRecordId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRecordId());
        }
        if (entity.bitmap == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.bitmap);
        }
        if (entity.getFrameIndex() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFrameIndex());
        }
        if (entity.getShimejiId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getShimejiId());
        }
      }
    };
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void insertPet(Pet pet) {
    // Fails fast if the calling thread is inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the transaction back.
      insertionAdapterOfPet.insert(pet);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertFrame(AkimejiRecord frame) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapterOfAkimejiRecord.insert(frame);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<Pet>> getPets() {
    // The statement is acquired once and reused on every rerun of the callable below. It is
    // released only when the callable is finalized.
    final String _sql = "SELECT * FROM pets ORDER BY lastModifiedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the pets table is observed, and the false flag means each rerun is not wrapped in a
    // transaction. The callable runs again each time pets is invalidated while the LiveData is
    // active.
    return database.getInvalidationTracker().createLiveData(new String[] {"pets"}, false, new Callable<List<Pet>>() {
      @Override
      public List<Pet> call() {
        // The cursor is read in place rather than copied, and the finally block closes it even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // instead of reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap");
          final int _cursorIndexOfPaidEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "paidEnabled");
          final int _cursorIndexOfFlingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "flingEnabled");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
          // The list is sized from the row count, and an empty table gives an empty list, not
          // null.
          final List<Pet> _result = new ArrayList<Pet>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Pet _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final byte[] _tmpBitmap;
            if (_cursor.isNull(_cursorIndexOfBitmap)) {
              _tmpBitmap = null;
            } else {
              _tmpBitmap = _cursor.getBlob(_cursorIndexOfBitmap);
            }
            final Boolean _tmpPaidEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPaidEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPaidEnabled);
            }
            if (_tmp == null) {
              _tmpPaidEnabled = null;
            } else {
              // Any non-zero value becomes true, so 2 gives true and 0 gives false, while NULL
              // stays null.
              _tmpPaidEnabled = _tmp != 0;
            }
            final Boolean _tmpFlingEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlingEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFlingEnabled);
            }
            if (_tmp_1 == null) {
              _tmpFlingEnabled = null;
            } else {
              _tmpFlingEnabled = _tmp_1 != 0;
            }
            final Integer _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            }
            final Boolean _tmpDownloaded;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDownloaded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
            }
            if (_tmp_2 == null) {
              _tmpDownloaded = null;
            } else {
              _tmpDownloaded = _tmp_2 != 0;
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
            }
            final String _tmpLastModifiedTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedTime)) {
              _tmpLastModifiedTime = null;
            } else {
              _tmpLastModifiedTime = _cursor.getString(_cursorIndexOfLastModifiedTime);
            }
            // The constructor arguments must follow the same order as Pet's constructor
            // parameters, because they are matched by position.
            _item = new Pet(_tmpId,_tmpName,_tmpBitmap,_tmpPaidEnabled,_tmpFlingEnabled,_tmpVersion,_tmpDownloaded,_tmpStatus,_tmpCreatedTime,_tmpLastModifiedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
