/*
 * Backs the local billing database with Room. It creates, validates and migrates five tables: SKU
 * details, cached purchases and three entitlement flags. It hands out a single shared instance of
 * each DAO. RoomOpenHelper drives SchemaDelegate through creating, migrating, validating and
 * opening the file, and onOpen stores the open database and starts the invalidation tracker before
 * user callbacks run. The DAO getters share this object as their lock, and clearAllTables empties
 * all five data tables in one transaction.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb;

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

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
     * instance published by another thread.
     */
    private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;
    private volatile EntitlementDao _entitlementDao;
    private volatile PurchaseDao _purchaseDao;

    /**
     * Tells RoomOpenHelper how to build, drop, migrate and check the schema for the version passed
     * in; createOpenHelper passes 3.
     */
    class SchemaDelegate extends RoomOpenHelper.Delegate {
        SchemaDelegate(int version) {
            super(version);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void createAllTables(SupportSQLiteDatabase db) {
            // sku is the only primary key, and it and canPurchase are the only NOT NULL columns
            // here; every other SKU field may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `introductoryPrice` TEXT, `price_currency_code` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
            // The three entitlement tables share one shape: a NOT NULL integer entitled flag keyed
            // by a NOT NULL id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `premium_car` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `gold_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // room_master_table keeps row 42 with the identity hash. RoomOpenHelper compares it
            // with the hash given in createOpenHelper when the file opens, so this string must
            // equal that argument or opening fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ac4deb79d9bce824f7032b9b2a26caa')");
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Used for destructive migration, where createAllTables runs right after.
            // room_master_table is not dropped, and its row is overwritten there by INSERT OR
            // REPLACE.
            db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
            db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
            db.execSQL("DROP TABLE IF EXISTS `premium_car`");
            db.execSQL("DROP TABLE IF EXISTS `gold_status`");
            db.execSQL("DROP TABLE IF EXISTS `remove_ads`");
            // mCallbacks is null when no callback was registered, so each loop is guarded;
            // callbacks are told in list order, after the drops finish.
            if (LocalBillingDb_Impl.this.mCallbacks != null) {
                int size = LocalBillingDb_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback)  LocalBillingDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        protected void onCreate(SupportSQLiteDatabase db) {
            if (LocalBillingDb_Impl.this.mCallbacks != null) {
                int size = LocalBillingDb_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback)  LocalBillingDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set first so that this object and the callbacks below reach the open
            // connection, and the tracker is set up on the same db before any callback runs.
            LocalBillingDb_Impl.this.mDatabase = db;
            LocalBillingDb_Impl.this.internalInitInvalidationTracker(db);
            if (LocalBillingDb_Impl.this.mCallbacks != null) {
                int size = LocalBillingDb_Impl.this.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback)  LocalBillingDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes full-text-search sync triggers before migrations run; onPostMigrate above
            // does nothing.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Each Column gives name, SQL type, NOT NULL flag, primary-key position (0 for none, 1
            // for the first key column), default value and a source marker of 1; sku is the sole
            // key, at position 1.
            HashMap hashMap = new HashMap(9);
            hashMap.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
            hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
            hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
            hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            hashMap.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
            hashMap.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
            hashMap.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
            // The empty sets declare no foreign keys and no indices for this table.
            TableInfo expected = new TableInfo("AugmentedSkuDetails", hashMap, new HashSet(0), new HashSet(0));
            TableInfo existing = TableInfo.read(db, "AugmentedSkuDetails");
            // Tables are checked in order and the first mismatch returns at once, so later tables
            // go unchecked. For example, a stored AugmentedSkuDetails lacking originalJson fails
            // here, and the message names the entity class and prints both layouts.
            if (!expected.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
            HashMap hashMap2 = new HashMap(2);
            hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
            TableInfo expected2 = new TableInfo("purchase_table", hashMap2, new HashSet(0), new HashSet(0));
            TableInfo existing2 = TableInfo.read(db, "purchase_table");
            if (!expected2.equals(existing2)) {
                return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.CachedPurchase).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
            }
            HashMap hashMap3 = new HashMap(2);
            hashMap3.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
            hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            TableInfo expected3 = new TableInfo("premium_car", hashMap3, new HashSet(0), new HashSet(0));
            TableInfo existing3 = TableInfo.read(db, "premium_car");
            if (!expected3.equals(existing3)) {
                return new RoomOpenHelper.ValidationResult(false, "premium_car(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.PremiumCar).\n Expected:\n" + expected3 + "\n Found:\n" + existing3);
            }
            HashMap hashMap4 = new HashMap(2);
            hashMap4.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
            hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            TableInfo expected4 = new TableInfo("gold_status", hashMap4, new HashSet(0), new HashSet(0));
            TableInfo existing4 = TableInfo.read(db, "gold_status");
            if (!expected4.equals(existing4)) {
                return new RoomOpenHelper.ValidationResult(false, "gold_status(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.GoldStatus).\n Expected:\n" + expected4 + "\n Found:\n" + existing4);
            }
            HashMap hashMap5 = new HashMap(2);
            hashMap5.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
            hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            TableInfo expected5 = new TableInfo("remove_ads", hashMap5, new HashSet(0), new HashSet(0));
            TableInfo existing5 = TableInfo.read(db, "remove_ads");
            if (!expected5.equals(existing5)) {
                return new RoomOpenHelper.ValidationResult(false, "remove_ads(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AdsStatus).\n Expected:\n" + expected5 + "\n Found:\n" + existing5);
            }
            // Reached only when all five tables match.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override // com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
    public EntitlementDao entitlementDao() {
        EntitlementDao entitlementDao;
        // Double-checked locking: the first caller builds EntitlementDaoImpl under the lock on
        // this object, and later callers return the cached instance without locking. purchaseDao
        // and skuDetailsDao follow the same pattern.
        if (this._entitlementDao != null) {
            return this._entitlementDao;
        }
        synchronized (this) {
            if (this._entitlementDao == null) {
                this._entitlementDao = new EntitlementDaoImpl(this);
            }
            entitlementDao = this._entitlementDao;
        }
        return entitlementDao;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Names the five data tables whose writes notify observers; the two empty maps declare no
        // shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AugmentedSkuDetails", "purchase_table", "premium_car", "gold_status", "remove_ads");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 goes to the delegate. The first hash must equal the one written by
        // createAllTables, and the second is a legacy hash that RoomOpenHelper also accepts when
        // checking room_master_table.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new SchemaDelegate(3), "9ac4deb79d9bce824f7032b9b2a26caa", "21082a3522052fde7c954130ac0a4669");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The file name and factory both come from the configuration, so this method opens no
        // connection itself; helper receives the create, upgrade and open events.
        builder.name(configuration.name);
        builder.callback(helper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the type converters its implementation needs, so RoomDatabase can
        // match converters supplied to it.
        HashMap hashMap = new HashMap();
        hashMap.put(PurchaseDao.class, PurchaseDaoImpl.getRequiredConverters());
        hashMap.put(EntitlementDao.class, EntitlementDaoImpl.getRequiredConverters());
        hashMap.put(AugmentedSkuDetailsDao.class, AugmentedSkuDetailsDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
    public PurchaseDao purchaseDao() {
        PurchaseDao purchaseDao;
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDaoImpl(this);
            }
            purchaseDao = this._purchaseDao;
        }
        return purchaseDao;
    }

    @Override // com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
    public AugmentedSkuDetailsDao skuDetailsDao() {
        AugmentedSkuDetailsDao augmentedSkuDetailsDao;
        if (this._augmentedSkuDetailsDao != null) {
            return this._augmentedSkuDetailsDao;
        }
        synchronized (this) {
            if (this._augmentedSkuDetailsDao == null) {
                this._augmentedSkuDetailsDao = new AugmentedSkuDetailsDaoImpl(this);
            }
            augmentedSkuDetailsDao = this._augmentedSkuDetailsDao;
        }
        return augmentedSkuDetailsDao;
    }

  @Override
  public void clearAllTables() {
    // Room's check throws when called on the main thread unless main-thread queries were allowed,
    // so callers should run this on a background thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls every delete back.
      super.beginTransaction();
      // room_master_table is not cleared, so the identity row survives and the next open still
      // passes the hash check.
      _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
      _db.execSQL("DELETE FROM `purchase_table`");
      _db.execSQL("DELETE FROM `premium_car`");
      _db.execSQL("DELETE FROM `gold_status`");
      _db.execSQL("DELETE FROM `remove_ads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
