/*
 * Builds and opens the SQLite database behind two tables, `shimeji` and `mascots`, and hands out
 * one lazily created DAO per table. createOpenHelper wraps a schema delegate in a RoomOpenHelper,
 * and the open helper calls back into it to create, drop, migrate, validate and open the database.
 * onOpen stores the live connection and starts the invalidation tracker created by
 * createInvalidationTracker, which watches both tables. clearAllTables empties both tables in one
 * transaction and must not run on the main thread.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotDao_Impl;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotsDao;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.LegacyShimejiDao;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written once under the lock in getShimejiDao; volatile lets the unlocked first read see a
   * fully built instance.
   */
  private volatile ShimejiDao shimejiDao;

  private volatile MascotsDao mascotDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _db) {
    // The 5 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the database file when deciding whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_db, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `bitmap` is the only NOT NULL column here, and `mascot` is indexed but has no foreign
        // key, so a row may point at a mascot id that does not exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shimeji` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bitmap` BLOB NOT NULL, `frame` INTEGER, `mascot` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_shimeji_mascot` ON `shimeji` (`mascot`)");
        // `id` is the primary key and also has its own unique index; both must stay, because
        // onValidateSchema expects exactly these four indexes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mascots` (`id` INTEGER, `name` TEXT, `bitmap` BLOB NOT NULL, `paidEnabled` INTEGER, `flingEnabled` INTEGER, `version` INTEGER DEFAULT 1, `downloaded` INTEGER DEFAULT false, `status` INTEGER DEFAULT 1, `createdTime` TEXT DEFAULT CURRENT_TIMESTAMP, `lastModifiedTime` TEXT DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mascots_id` ON `mascots` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mascots_name` ON `mascots` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mascots_paidEnabled` ON `mascots` (`paidEnabled`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_mascots_flingEnabled` ON `mascots` (`flingEnabled`)");
        // The identity hash stored in room_master_table is the first string passed to
        // RoomOpenHelper below; it lets a later open detect a schema that does not match this
        // delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd817135286f289483fd625c22c93e58f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; createAllTables rewrites the master row
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `shimeji`");
        _db.execSQL("DROP TABLE IF EXISTS `mascots`");
        // Callbacks hear about the drop only after both tables are gone, so a listener never sees
        // a half-dropped schema.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before callbacks run, so
        // anything they do already goes through this database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrating; with no shadow tables declared
        // there is normally nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag, primary-key position and default value; for
        // example `bitmap` is BLOB with notNull true, matching `BLOB NOT NULL` above.
        final HashMap<String, TableInfo.Column> _columnsShimeji = new HashMap<String, TableInfo.Column>(4);
        _columnsShimeji.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsShimeji.put("bitmap", new TableInfo.Column("bitmap", "BLOB", true, 0, null, 1));
        _columnsShimeji.put("frame", new TableInfo.Column("frame", "INTEGER", false, 0, null, 1));
        _columnsShimeji.put("mascot", new TableInfo.Column("mascot", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShimeji = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShimeji = new HashSet<TableInfo.Index>(1);
        _indicesShimeji.add(new TableInfo.Index("index_shimeji_mascot", false, Arrays.asList("mascot")));
        final TableInfo _infoShimeji = new TableInfo("shimeji", _columnsShimeji, _foreignKeysShimeji, _indicesShimeji);
        // Reads the live schema of `shimeji` and compares it with the expected columns, foreign
        // keys and indexes; a single difference, such as a missing `index_shimeji_mascot`, fails
        // validation.
        final TableInfo _existingShimeji = TableInfo.read(_db, "shimeji");
        // The first mismatching table stops validation, so `mascots` is never checked when
        // `shimeji` is already wrong.
        if (!_infoShimeji.equals(_existingShimeji)) {
          return new RoomOpenHelper.ValidationResult(false, "shimeji(com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.RoomShimeji).\n"
                  + " Expected:\n" + _infoShimeji + "\n"
                  + " Found:\n" + _existingShimeji);
        }
        // The default strings must match the SQL defaults text for text, for example
        // "CURRENT_TIMESTAMP" and "false", or equals fails.
        final HashMap<String, TableInfo.Column> _columnsMascots = new HashMap<String, TableInfo.Column>(10);
        _columnsMascots.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMascots.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMascots.put("bitmap", new TableInfo.Column("bitmap", "BLOB", true, 0, null, 1));
        _columnsMascots.put("paidEnabled", new TableInfo.Column("paidEnabled", "INTEGER", false, 0, null, 1));
        _columnsMascots.put("flingEnabled", new TableInfo.Column("flingEnabled", "INTEGER", false, 0, null, 1));
        _columnsMascots.put("version", new TableInfo.Column("version", "INTEGER", false, 0, "1", 1));
        _columnsMascots.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", false, 0, "false", 1));
        _columnsMascots.put("status", new TableInfo.Column("status", "INTEGER", false, 0, "1", 1));
        _columnsMascots.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsMascots.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "TEXT", false, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMascots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMascots = new HashSet<TableInfo.Index>(4);
        _indicesMascots.add(new TableInfo.Index("index_mascots_id", true, Arrays.asList("id")));
        _indicesMascots.add(new TableInfo.Index("index_mascots_name", false, Arrays.asList("name")));
        _indicesMascots.add(new TableInfo.Index("index_mascots_paidEnabled", false, Arrays.asList("paidEnabled")));
        _indicesMascots.add(new TableInfo.Index("index_mascots_flingEnabled", false, Arrays.asList("flingEnabled")));
        final TableInfo _infoMascots = new TableInfo("mascots", _columnsMascots, _foreignKeysMascots, _indicesMascots);
        final TableInfo _existingMascots = TableInfo.read(_db, "mascots");
        if (!_infoMascots.equals(_existingMascots)) {
          return new RoomOpenHelper.ValidationResult(false, "mascots(com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.Mascots).\n"
                  + " Expected:\n" + _infoMascots + "\n"
                  + " Found:\n" + _existingMascots);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d817135286f289483fd625c22c93e58f", "440803596ab8837247098b027604b03f");
    // Uses the configured database name and factory, so the helper, not this class, decides when
    // the database is actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_db.context).name(_db.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = _db.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text-search shadow tables and no views, so
    // only the two listed tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shimeji","mascots");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the classes its implementation reports as dependencies.
    final HashMap<Class<?>, List<Class<?>>> _hashMap = new HashMap<Class<?>, List<Class<?>>>();
    _hashMap.put(ShimejiDao.class, LegacyShimejiDao.getDependencies());
    _hashMap.put(MascotsDao.class, MascotDao_Impl.getRequiredConverters());
    return _hashMap;
  }

  @Override
  public ShimejiDao getShimejiDao() {
    // Fast path without locking once the DAO exists; the null check is repeated inside the lock so
    // two threads racing here build only one instance.
    if (shimejiDao != null) {
      return shimejiDao;
    } else {
      synchronized(this) {
        if (shimejiDao == null) {
          shimejiDao = new LegacyShimejiDao(this);
        }
        return shimejiDao;
      }
    }
  }

  @Override
  public MascotsDao getMascotsDao() {
    // Same double-checked pattern as getShimejiDao, guarded by the same monitor on this database
    // object.
    if (mascotDao != null) {
      return mascotDao;
    } else {
      synchronized(this) {
        if (mascotDao == null) {
          mascotDao = new MascotDao_Impl(this);
        }
        return mascotDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any connection is opened.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if one fails,
      // neither is.
      super.beginTransaction();
      // Rows are deleted rather than tables dropped, so the schema and indexes stay as validated.
      _db.execSQL("DELETE FROM `shimeji`");
      _db.execSQL("DELETE FROM `mascots`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; without setTransactionSuccessful having been reached, the
      // transaction rolls back.
      super.endTransaction();
    }
  }
}
