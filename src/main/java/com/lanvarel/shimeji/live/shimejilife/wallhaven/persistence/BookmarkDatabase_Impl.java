/*
 * Builds the SQLite open helper for the bookmark database at schema version 7. On first open it
 * creates the BookmarkImage table, and it validates the table against the expected columns.
 * Registered callbacks are notified on create, on open and on destructive migration. It also sets
 * up the invalidation tracker for BookmarkImage that drives BookmarkDao_Impl's LiveData, hands out
 * one lazily created BookmarkDao_Impl, and can empty the table.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDatabase_Impl extends BookmarkDatabase {
  // volatile, so the double-checked locking in getBookmarkDao publishes a fully built DAO to other
  // threads.
  private volatile BookmarkDao _bookmarkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version. Opening a file with another version goes through migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkImage` (`imageName` TEXT NOT NULL, `imageUrlFull` TEXT, `imageUrlRegular` TEXT, `idwallpaper` INTEGER, `created_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `artist` TEXT, `resolution` TEXT, `size` INTEGER, `tags` TEXT, PRIMARY KEY(`imageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity value, which is the first string passed to RoomOpenHelper
        // below, so a later open can tell whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '506aebb17a928bb42a43ceb630746df3')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BookmarkImage`");
        // Callbacks are told after the table is dropped. mCallbacks may be null, hence the check.
        if (BookmarkDatabase_Impl.this.mCallbacks != null) {
          int _size = BookmarkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BookmarkDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (BookmarkDatabase_Impl.this.mCallbacks != null) {
          int _size = BookmarkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BookmarkDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before the user onOpen
        // callbacks run, so those callbacks see a ready database.
        BookmarkDatabase_Impl.this.mDatabase = _db;
        BookmarkDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BookmarkDatabase_Impl.this.mCallbacks != null) {
          int _size = BookmarkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BookmarkDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrating; this schema declares no FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBookmarkImage = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments begin with the name, SQL type, not-null flag, primary-key position
        // and default value. imageName is key column 1, and 0 means a column is not part of the
        // key.
        _columnsBookmarkImage.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 1, null, 1));
        _columnsBookmarkImage.put("imageUrlFull", new TableInfo.Column("imageUrlFull", "TEXT", false, 0, null, 1));
        _columnsBookmarkImage.put("imageUrlRegular", new TableInfo.Column("imageUrlRegular", "TEXT", false, 0, null, 1));
        _columnsBookmarkImage.put("idwallpaper", new TableInfo.Column("idwallpaper", "INTEGER", false, 0, null, 1));
        _columnsBookmarkImage.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsBookmarkImage.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, 1));
        _columnsBookmarkImage.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
        _columnsBookmarkImage.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
        _columnsBookmarkImage.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkImage = new TableInfo("BookmarkImage", _columnsBookmarkImage, _foreignKeysBookmarkImage, _indicesBookmarkImage);
        // Reads the table that is actually in the file. Any difference in columns, keys or indices
        // returns a failed result that carries both descriptions.
        final TableInfo _existingBookmarkImage = TableInfo.read(_db, "BookmarkImage");
        if (!_infoBookmarkImage.equals(_existingBookmarkImage)) {
          return new RoomOpenHelper.ValidationResult(false, "BookmarkImage(com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage).\n"
                  + " Expected:\n" + _infoBookmarkImage + "\n"
                  + " Found:\n" + _existingBookmarkImage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "506aebb17a928bb42a43ceb630746df3", "7ca20278ca6ba6bdef1af49971f43d98");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The configured factory creates the helper; this method supplies only the name and the
    // callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only BookmarkImage; there are no FTS shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookmarkImage");
  }

  @Override
  public BookmarkDao getBookmarkDao() {
    // Fast path without locking once the DAO exists. The check is repeated inside synchronized, so
    // two threads never create two instances.
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps BookmarkDao to its required converters, which is an empty list.
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed for this database.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row but keeps the table. The transaction makes the clear all-or-nothing.
      _db.execSQL("DELETE FROM `BookmarkImage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
