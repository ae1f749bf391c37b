/*
 * Defines the Room database with two tables: akimeji, which holds per-frame bitmaps keyed by
 * mascot, and pets, which holds one row per pet with flags and timestamps. The open helper creates
 * the schema on first open and checks on later opens that both tables still have the expected
 * columns and indices. On open it hands the connection to the invalidation tracker, so observers
 * of either table are told about changes. Each DAO is built on first request and then reused, and
 * clearAllTables empties both tables in one transaction.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiDao;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiDaoImpl;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetDao;
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Akimejit2Database_Impl extends Akimejit2Database {
  // Volatile, so a DAO built by one thread under the lock is fully visible to threads that read
  // the field without taking the lock.
  private volatile AkimejiDao _listingDao;

  private volatile PetDao _thumbnailDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker only knows the tables named here, and the pets LiveData in PetDaoImpl depends on
    // that, so any new table has to be added here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "akimeji","pets");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that RoomOpenHelper compares with the stored version to choose
    // between creating, migrating and only validating.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite assign ever-increasing ids when id is bound as NULL. There is
        // no foreign key to pets, so frames for a mascot id with no pet row are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `akimeji` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bitmap` BLOB NOT NULL, `frame` INTEGER, `mascot` INTEGER)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_akimeji_mascot` ON `akimeji` (`mascot`)");
        // The DEFAULT clauses apply only when an INSERT omits the column. PetDaoImpl's insert
        // lists every column, so a null field there is stored as NULL and not as the default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pets` (`id` INTEGER, `name` TEXT, `bitmap` BLOB NOT NULL, `paidEnabled` INTEGER, `flingEnabled` INTEGER, `version` INTEGER DEFAULT 1, `downloaded` INTEGER DEFAULT false, `status` INTEGER DEFAULT 1, `createdTime` TEXT DEFAULT CURRENT_TIMESTAMP, `lastModifiedTime` TEXT DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pets_id` ON `pets` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pets_name` ON `pets` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pets_paidEnabled` ON `pets` (`paidEnabled`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pets_flingEnabled` ON `pets` (`flingEnabled`)");
        // room_master_table stores the schema identity hash, and later opens compare it with the
        // hashes passed to the RoomOpenHelper constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81bf0423f8ed36d5c0a461e51ec9fd62')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration: both tables are dropped first, and only then are the
        // registered callbacks told.
        _db.execSQL("DROP TABLE IF EXISTS `akimeji`");
        _db.execSQL("DROP TABLE IF EXISTS `pets`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and invalidation tracking is set up before the user onOpen
        // callbacks run, so any queries those callbacks make already trigger change notifications.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAkimeji = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, type, not-null flag, primary-key position (1 for id, 0
        // for the rest), default value and creation source.
        _columnsAkimeji.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAkimeji.put("bitmap", new TableInfo.Column("bitmap", "BLOB", true, 0, null, 1));
        _columnsAkimeji.put("frame", new TableInfo.Column("frame", "INTEGER", false, 0, null, 1));
        _columnsAkimeji.put("mascot", new TableInfo.Column("mascot", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAkimeji = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAkimeji = new HashSet<TableInfo.Index>(1);
        _indicesAkimeji.add(new TableInfo.Index("index_akimeji_mascot", false, Arrays.asList("mascot")));
        final TableInfo _infoAkimeji = new TableInfo("akimeji", _columnsAkimeji, _foreignKeysAkimeji, _indicesAkimeji);
        final TableInfo _existingAkimeji = TableInfo.read(_db, "akimeji");
        if (! _infoAkimeji.equals(_existingAkimeji)) {
          return new RoomOpenHelper.ValidationResult(false, "akimeji(com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.RoomAkimejit2).\n"
                  + " Expected:\n" + _infoAkimeji + "\n"
                  + " Found:\n" + _existingAkimeji);
        }
        final HashMap<String, TableInfo.Column> _columnsPets = new HashMap<String, TableInfo.Column>(10);
        _columnsPets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPets.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPets.put("bitmap", new TableInfo.Column("bitmap", "BLOB", true, 0, null, 1));
        _columnsPets.put("paidEnabled", new TableInfo.Column("paidEnabled", "INTEGER", false, 0, null, 1));
        _columnsPets.put("flingEnabled", new TableInfo.Column("flingEnabled", "INTEGER", false, 0, null, 1));
        // These default strings must stay in step with the DEFAULT clauses in createAllTables, or
        // validation of an existing database fails.
        _columnsPets.put("version", new TableInfo.Column("version", "INTEGER", false, 0, "1", 1));
        _columnsPets.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", false, 0, "false", 1));
        _columnsPets.put("status", new TableInfo.Column("status", "INTEGER", false, 0, "1", 1));
        _columnsPets.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, "CURRENT_TIMESTAMP", 1));
        _columnsPets.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "TEXT", false, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPets = new HashSet<TableInfo.Index>(4);
        // The true flag marks this index as unique, matching CREATE UNIQUE INDEX above.
        _indicesPets.add(new TableInfo.Index("index_pets_id", true, Arrays.asList("id")));
        _indicesPets.add(new TableInfo.Index("index_pets_name", false, Arrays.asList("name")));
        _indicesPets.add(new TableInfo.Index("index_pets_paidEnabled", false, Arrays.asList("paidEnabled")));
        _indicesPets.add(new TableInfo.Index("index_pets_flingEnabled", false, Arrays.asList("flingEnabled")));
        final TableInfo _infoPets = new TableInfo("pets", _columnsPets, _foreignKeysPets, _indicesPets);
        final TableInfo _existingPets = TableInfo.read(_db, "pets");
        if (! _infoPets.equals(_existingPets)) {
          return new RoomOpenHelper.ValidationResult(false, "pets(com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.Pets).\n"
                  + " Expected:\n" + _infoPets + "\n"
                  + " Found:\n" + _existingPets);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "81bf0423f8ed36d5c0a461e51ec9fd62", "cfd5df75100335e36d161bf8c141cd95");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    // The file name comes from the configuration, so a null name gives an in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_builder.build());
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AkimejiDao.class, AkimejiDaoImpl.getDependencies());
    _typeConvertersMap.put(PetDao.class, PetDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public AkimejiDao listingDao() {
    if (_listingDao != null) {
      return _listingDao;
    } else {
      synchronized(this) {
        if(_listingDao == null) {
          _listingDao = new AkimejiDaoImpl(this);
        }
        return _listingDao;
      }
    }
  }

  @Override
  public PetDao thumbnailDao() {
    if (_thumbnailDao != null) {
      return _thumbnailDao;
    } else {
      synchronized(this) {
        if(_thumbnailDao == null) {
          _thumbnailDao = new PetDaoImpl(this);
        }
        return _thumbnailDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row blocks.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if the second fails, neither one is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `akimeji`");
      _db.execSQL("DELETE FROM `pets`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
