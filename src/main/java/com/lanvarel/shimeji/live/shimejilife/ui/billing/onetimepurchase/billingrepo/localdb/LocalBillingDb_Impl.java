package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb;

import androidx.room.d0;
import androidx.room.d1.g_2;
import androidx.room.k0;
import androidx.room.s0;
import androidx.room.u0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Database of five tables: SKU details, cached purchases and three single-flag entitlement tables.
 * The CREATE text, the column checks and the table list must all name the same tables and columns.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Volatile so the unlocked null check in each accessor sees a DAO fully built inside the lock.
     */
    private volatile AugmentedSkuDetailsDao _augmentedSkuDetailsDao;
    private volatile EntitlementDao _entitlementDao;
    private volatile PurchaseDao _purchaseDao;

    /**
     * Holds the create, drop and column-check steps; built with version 3 when the helper is made.
     */
    class SchemaDelegate extends u0.a {
        SchemaDelegate(int version) {
            super(version);
        }

        @Override // androidx.room.u0.a
        public void a(e.v.a.b db) {
            // sku is the primary key, so there is one row per SKU; canPurchase and sku are the
            // only NOT NULL columns, matching the checks below.
            db.S("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `introductoryPrice` TEXT, `price_currency_code` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
            // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
            db.S("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
            // The three entitlement tables share one shape: an integer id key and a non-null
            // entitled integer.
            db.S("CREATE TABLE IF NOT EXISTS `premium_car` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.S("CREATE TABLE IF NOT EXISTS `gold_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.S("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.S("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Fixed id 42 keeps a single row, replaced each time; this hash must stay equal to the
            // first hash passed where the helper is built.
            db.S("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ac4deb79d9bce824f7032b9b2a26caa')");
        }

        @Override // androidx.room.u0.a
        public void b(e.v.a.b db) {
            // Drops only the five app tables; room_master_table and its row are left in place.
            db.S("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
            db.S("DROP TABLE IF EXISTS `purchase_table`");
            db.S("DROP TABLE IF EXISTS `premium_car`");
            db.S("DROP TABLE IF EXISTS `gold_status`");
            db.S("DROP TABLE IF EXISTS `remove_ads`");
            // The list may be null, so it is checked first; entries run in list order after the
            // tables are dropped.
            if (LocalBillingDb_Impl.this.h != null) {
                int size = LocalBillingDb_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    ((s0.b) LocalBillingDb_Impl.this.h.get(i)).b(db);
                }
            }
        }

        @Override // androidx.room.u0.a
        protected void c(e.v.a.b db) {
            if (LocalBillingDb_Impl.this.h != null) {
                int size = LocalBillingDb_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    ((s0.b) LocalBillingDb_Impl.this.h.get(i)).a(db);
                }
            }
        }

        @Override // androidx.room.u0.a
        public void d(e.v.a.b db) {
            // The db reference is stored before t runs and before the list entries are called, so
            // both can use it.
            LocalBillingDb_Impl.this.a_4 = db;
            LocalBillingDb_Impl.this.t(db);
            if (LocalBillingDb_Impl.this.h != null) {
                int size = LocalBillingDb_Impl.this.h.size();
                for (int i = 0; i < size; i++) {
                    ((s0.b) LocalBillingDb_Impl.this.h.get(i)).c(db);
                }
            }
        }

        @Override // androidx.room.u0.a
        public void e(e.v.a.b db) {
        }

        @Override // androidx.room.u0.a
        public void f(e.v.a.b db) {
            androidx.room.d1.c.b(db);
        }

        @Override // androidx.room.u0.a
        protected u0.b g(e.v.a.b db) {
            // Each table's expected columns are compared with the open file in order; the first
            // mismatch returns false with both descriptions and the remaining tables go unchecked.
            HashMap hashMap = new HashMap(9);
            hashMap.put("canPurchase", new g_2.a("canPurchase", "INTEGER", true, 0, null, 1));
            hashMap.put("sku", new g_2.a("sku", "TEXT", true, 1, null, 1));
            hashMap.put("type", new g_2.a("type", "TEXT", false, 0, null, 1));
            hashMap.put("price", new g_2.a("price", "TEXT", false, 0, null, 1));
            hashMap.put("title", new g_2.a("title", "TEXT", false, 0, null, 1));
            hashMap.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
            hashMap.put("introductoryPrice", new g_2.a("introductoryPrice", "TEXT", false, 0, null, 1));
            hashMap.put("price_currency_code", new g_2.a("price_currency_code", "TEXT", false, 0, null, 1));
            hashMap.put("originalJson", new g_2.a("originalJson", "TEXT", false, 0, null, 1));
            g_2 expected = new g_2("AugmentedSkuDetails", hashMap, new HashSet(0), new HashSet(0));
            g_2 existing = g_2.a(db, "AugmentedSkuDetails");
            if (!expected.equals(existing)) {
                return new u0.b(false, "AugmentedSkuDetails(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
            HashMap hashMap2 = new HashMap(2);
            // id is required here to match its NOT NULL in the CREATE text, even though
            // AUTOINCREMENT fills it.
            hashMap2.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
            hashMap2.put("data", new g_2.a("data", "TEXT", true, 0, null, 1));
            g_2 expected2 = new g_2("purchase_table", hashMap2, new HashSet(0), new HashSet(0));
            g_2 existing2 = g_2.a(db, "purchase_table");
            if (!expected2.equals(existing2)) {
                return new u0.b(false, "purchase_table(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.CachedPurchase).\n Expected:\n" + expected2 + "\n Found:\n" + existing2);
            }
            HashMap hashMap3 = new HashMap(2);
            hashMap3.put("entitled", new g_2.a("entitled", "INTEGER", true, 0, null, 1));
            hashMap3.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
            g_2 expected3 = new g_2("premium_car", hashMap3, new HashSet(0), new HashSet(0));
            g_2 existing3 = g_2.a(db, "premium_car");
            if (!expected3.equals(existing3)) {
                return new u0.b(false, "premium_car(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.PremiumCar).\n Expected:\n" + expected3 + "\n Found:\n" + existing3);
            }
            HashMap hashMap4 = new HashMap(2);
            hashMap4.put("entitled", new g_2.a("entitled", "INTEGER", true, 0, null, 1));
            hashMap4.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
            g_2 expected4 = new g_2("gold_status", hashMap4, new HashSet(0), new HashSet(0));
            g_2 existing4 = g_2.a(db, "gold_status");
            if (!expected4.equals(existing4)) {
                return new u0.b(false, "gold_status(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.GoldStatus).\n Expected:\n" + expected4 + "\n Found:\n" + existing4);
            }
            HashMap hashMap5 = new HashMap(2);
            hashMap5.put("entitled", new g_2.a("entitled", "INTEGER", true, 0, null, 1));
            hashMap5.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
            g_2 expected5 = new g_2("remove_ads", hashMap5, new HashSet(0), new HashSet(0));
            g_2 existing5 = g_2.a(db, "remove_ads");
            if (!expected5.equals(existing5)) {
                return new u0.b(false, "remove_ads(com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AdsStatus).\n Expected:\n" + expected5 + "\n Found:\n" + existing5);
            }
            return new u0.b(true, null);
        }
    }

    @Override // com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
    public EntitlementDao entitlementDao() {
        EntitlementDao entitlementDao;
        // Fast path reads the volatile field without locking; the second check inside the lock
        // stops two threads from each building a DAO.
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

    @Override // androidx.room.s0
    protected k0 f() {
        // These names must be exactly the five tables created in the schema steps.
        return new k0(this, new HashMap(0), new HashMap(0), "AugmentedSkuDetails", "purchase_table", "premium_car", "gold_status", "remove_ads");
    }

    @Override // androidx.room.s0
    protected e.v.a.c g(d0 configuration) {
        // 3 is the schema version; the first hash must equal the value inserted into
        // room_master_table, and both hashes change together with any schema change.
        u0 helper = new u0(configuration, new SchemaDelegate(3), "9ac4deb79d9bce824f7032b9b2a26caa", "21082a3522052fde7c954130ac0a4669");
        e.v.a.c.b.a builder = e.v.a.c.b.a(configuration.b);
        builder.c(configuration.c);
        builder.b(helper);
        return configuration.a.a(builder.a());
    }

    @Override // androidx.room.s0
    protected Map<Class<?>, List<Class<?>>> n() {
        // Keys are the three DAO types returned by the accessors, each paired with the converters
        // it requires.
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
}
