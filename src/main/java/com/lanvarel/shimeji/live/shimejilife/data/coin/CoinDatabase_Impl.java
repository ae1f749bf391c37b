/*
 * Implements CoinDatabase on Room. It opens the SQLite file, creates and validates three tables,
 * hands out one shared CoinDaoImpl, and clears data on request. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SQLite helper factory. On first creation the delegate
 * builds the tables and records the identity hash. On every open it stores the database handle and
 * starts invalidation tracking, which the DAO's LiveData reads depend on. Registered RoomDatabase
 * callbacks are notified on create, open and destructive migration.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoinDatabase_Impl extends CoinDatabase {
    // Volatile, so the unlocked check in coinDataSource sees a fully constructed DAO.
    private volatile CoinDataSource coinDaoInstance;

    @Override
    public CoinDataSource coinDataSource()
    {
        // Fast path without locking once the DAO exists.
        if (this.coinDaoInstance!=null)
            return this.coinDaoInstance;
        // Locks on the database itself so that concurrent first calls still create only one
        // CoinDaoImpl.
        synchronized(this) {
            if(this.coinDaoInstance == null) {
                this.coinDaoInstance = new CoinDaoImpl(this);
            }
            return this.coinDaoInstance;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        HashMap<String , String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String , Set<String>> _viewTables = new HashMap<>(0);
        // Lists every table observed through LiveData. A table left out here would never trigger a
        // requery. There are no shadow tables or views.
        return new InvalidationTracker(this ,_shadowTablesMap ,_viewTables ,"coins","slott1","slott2");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config)
    {
        // The delegate carries schema version 2. The same identity hash passed below is written
        // into room_master_table, so both must stay identical.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config ,new RoomOpenHelper.Delegate(2) {

            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each table uses a non-null integer id as its primary key, which is what makes
                // the DAO's INSERT OR REPLACE act as an upsert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `coins` (`id` INTEGER NOT NULL, `coinStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `slott1` (`id` INTEGER NOT NULL, `slotT1Status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `slott2` (`id` INTEGER NOT NULL, `slotT2Status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table holds the identity hash that is checked when the
                // database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63a5c62aa3cbb7b7d9ee8f67b12b4064')");
            }

            // Drops only the three entity tables and then notifies callbacks of the destructive
            // migration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `coins`");
                _db.execSQL("DROP TABLE IF EXISTS `slott1`");
                _db.execSQL("DROP TABLE IF EXISTS `slott2`");
                // mCallbacks is null-checked before each loop because it may be unset.
                if(CoinDatabase_Impl.this.mCallbacks!=null){
                int _size = CoinDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((RoomDatabase.Callback) CoinDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                }
                }
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if(CoinDatabase_Impl.this.mCallbacks!=null){
                int _size = CoinDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((RoomDatabase.Callback) CoinDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first, then the invalidation tracker is initialised on it,
                // and only then do user callbacks run, so they see a database that is fully
                // tracked.
                CoinDatabase_Impl.this.mDatabase = _db;
                CoinDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if(CoinDatabase_Impl.this.mCallbacks!=null){
                int _size = CoinDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((RoomDatabase.Callback) CoinDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration steps run.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // For each table, this builds the expected TableInfo and compares it with what
            // TableInfo.read finds on disk. The first mismatch returns a failure that shows
            // Expected and Found. For example, if coinStatus lacked NOT NULL on disk, the
            // comparison fails and the message names coins.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String , TableInfo.Column> _columnsRoomCoin = new HashMap<String , TableInfo.Column>(2);
                // id is non-null with primary key position 1. The status column has position 0,
                // meaning it is not part of the key.
                _columnsRoomCoin.put("id" ,new TableInfo.Column("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomCoin.put("coinStatus" ,new TableInfo.Column("coinStatus" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomCoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomCoin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomCoin = new TableInfo("coins", _columnsRoomCoin, _foreignKeysRoomCoin, _indicesRoomCoin);
                final TableInfo _existingRoomCoin = TableInfo.read(_db,"coins");
                if (! _infoRoomCoin.equals(_existingRoomCoin)) {
                    return new RoomOpenHelper.ValidationResult(false ,"coins(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin).\n"
                        + " Expected:\n" + _infoRoomCoin + "\n"
                    + " Found:\n" + _existingRoomCoin);
                }
                final HashMap<String , TableInfo.Column> _columnsRoomSlotT1 = new HashMap<String , TableInfo.Column>(2);
                _columnsRoomSlotT1.put("id" ,new TableInfo.Column("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomSlotT1.put("slotT1Status" ,new TableInfo.Column("slotT1Status" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomSlotT1 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomSlotT1 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomSlotT1 = new TableInfo("slott1", _columnsRoomSlotT1, _foreignKeysRoomSlotT1, _indicesRoomSlotT1);
                final TableInfo _existingRoomSlotT1 = TableInfo.read(_db,"slott1");
                if (! _infoRoomSlotT1.equals(_existingRoomSlotT1)) {
                    return new RoomOpenHelper.ValidationResult(false ,"slott1(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1).\n"
                        + " Expected:\n" + _infoRoomSlotT1 + "\n"
                    + " Found:\n" + _existingRoomSlotT1);
                }
                final HashMap<String , TableInfo.Column> _columnsRoomSlotT2 = new HashMap<String , TableInfo.Column>(2);
                _columnsRoomSlotT2.put("id" ,new TableInfo.Column("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomSlotT2.put("slotT2Status" ,new TableInfo.Column("slotT2Status" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomSlotT2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomSlotT2 = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomSlotT2 = new TableInfo("slott2", _columnsRoomSlotT2, _foreignKeysRoomSlotT2, _indicesRoomSlotT2);
                final TableInfo _existingRoomSlotT2 = TableInfo.read(_db,"slott2");
                if (! _infoRoomSlotT2.equals(_existingRoomSlotT2)) {
                    return new RoomOpenHelper.ValidationResult(false ,"slott2(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2).\n"
                        + " Expected:\n" + _infoRoomSlotT2 + "\n"
                    + " Found:\n" + _existingRoomSlotT2);
                }             return new RoomOpenHelper.ValidationResult(true ,null);
            }
        }, "63a5c62aa3cbb7b7d9ee8f67b12b4064" ,"012fbdb85186e882421b5db286e214c8");

        // The file name comes from config.name. The RoomOpenHelper is installed as the SQLite
        // callback, so its create, open and migrate hooks run.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO interface to its required converters, which is an empty list.
        _typeConvertersMap.put(CoinDataSource.class ,CoinDaoImpl.requiredConverters());
        return _typeConvertersMap;
    }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all three deletes, so either every table is emptied or, on failure,
      // none is. room_master_table is left alone.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coins`");
      _db.execSQL("DELETE FROM `slott1`");
      _db.execSQL("DELETE FROM `slott2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
