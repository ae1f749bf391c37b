/*
 * Persists and observes the gold_status, premium_car and remove_ads rows. Each table gets an
 * insertion adapter that binds entitled as 1 or 0, plus the id. All three inserts go through one
 * generic helper that wraps the write in a transaction. Reads go through firstRow, which builds a
 * LiveData that tracks one table and turns its first row into an entity through the constructor
 * reference passed in.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

/**
 * EntitlementDao over the three single-row entitlement tables of LocalBillingDb_Impl, in Room's
 * generated shape (no annotation processor runs).
 */
public final class EntitlementDaoImpl implements EntitlementDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GoldStatus> __insertionAdapterOfGoldStatus;
    private final EntityInsertionAdapter<PremiumCar> __insertionAdapterOfPremiumCar;
    private final EntityInsertionAdapter<AdsStatus> __insertionAdapterOfAdsStatus;

    public EntitlementDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGoldStatus = new EntityInsertionAdapter<GoldStatus>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE works on the id primary key: writing GoldStatus(false) after
                // GoldStatus(true), both with the default id 1, leaves one row holding false.
                return "INSERT OR REPLACE INTO `gold_status` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoldStatus value) {
                stmt.bindLong(1, value.getEntitled() ? 1 : 0);
                stmt.bindLong(2, value.getId());
            }
        };
        this.__insertionAdapterOfPremiumCar = new EntityInsertionAdapter<PremiumCar>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `premium_car` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PremiumCar value) {
                stmt.bindLong(1, value.getEntitled() ? 1 : 0);
                stmt.bindLong(2, value.getId());
            }
        };
        this.__insertionAdapterOfAdsStatus = new EntityInsertionAdapter<AdsStatus>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `remove_ads` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdsStatus value) {
                stmt.bindLong(1, value.getEntitled() ? 1 : 0);
                stmt.bindLong(2, value.getId());
            }
        };
    }

    /**
     * If adapter.insert throws, setTransactionSuccessful is skipped, and endTransaction in the
     * finally block rolls the write back before the exception propagates.
     */
    private <T> void insert(EntityInsertionAdapter<T> adapter, T value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(GoldStatus goldStatus) {
        insert(__insertionAdapterOfGoldStatus, goldStatus);
    }

    @Override
    public void insert(PremiumCar premiumCar) {
        insert(__insertionAdapterOfPremiumCar, premiumCar);
    }

    @Override
    public void insert(AdsStatus adsStatus) {
        insert(__insertionAdapterOfAdsStatus, adsStatus);
    }

    /** The first row of one entitlement table, or null while the table is empty. */
    private <T> LiveData<T> firstRow(String sql, String table, BiFunction<Boolean, Integer, T> create) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        // The table name registers the query with the invalidation tracker, so each insert into
        // that table runs the block again and the LiveData emits the fresh row.
        return __db.getInvalidationTracker().createLiveData(new String[] {table}, false, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // An empty table yields null rather than an entity, so observers see a null value
                // until the first insert.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                final boolean _entitled = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "entitled")) != 0;
                // The create function receives entitled and id in the order that the GoldStatus
                // and PremiumCar constructors take them, which is what lets their constructor
                // references fit the BiFunction.
                return create.apply(_entitled, _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
            } finally {
                _cursor.close();
            }
        });
    }

    @Override
    public LiveData<GoldStatus> getGoldStatus() {
        // The SQL and the tracked table name must name the same table, or the LiveData would not
        // refresh on writes to it.
        return firstRow("SELECT * FROM gold_status LIMIT 1", "gold_status", GoldStatus::new);
    }

    @Override
    public LiveData<PremiumCar> getPremiumCar() {
        return firstRow("SELECT * FROM premium_car LIMIT 1", "premium_car", PremiumCar::new);
    }

    @Override
    public LiveData<AdsStatus> getAdsStatus() {
        return firstRow("SELECT * FROM remove_ads LIMIT 1", "remove_ads", AdsStatus::new);
    }

    /**
     * No type converters are listed, since every column here is an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
