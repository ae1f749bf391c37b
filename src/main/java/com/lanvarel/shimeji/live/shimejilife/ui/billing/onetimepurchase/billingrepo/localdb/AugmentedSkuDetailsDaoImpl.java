/*
 * Writes and reads AugmentedSkuDetails rows for LocalBillingDb. The insert method binds one entity
 * into an INSERT OR REPLACE statement inside its own transaction. The getSkuDetails method returns
 * a LiveData whose query runs again whenever the table changes. The COLUMNS array ties the two
 * together: it lists the seven nullable text columns in the order that both the binding and the
 * entity constructor use them.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AugmentedSkuDetailsDao over the AugmentedSkuDetails table, in Room's generated shape.
 */
public final class AugmentedSkuDetailsDaoImpl implements AugmentedSkuDetailsDao {
    /**
     * Order matters: entry i is bound at parameter 3 + i and read back as the (i + 3)th
     * constructor argument, so type is parameter 3 and originalJson is parameter 9.
     */
    private static final String[] COLUMNS = {"type", "price", "title", "description", "introductoryPrice", "price_currency_code", "originalJson"};
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AugmentedSkuDetails> __insertionAdapterOfAugmentedSkuDetails;

    public AugmentedSkuDetailsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAugmentedSkuDetails = new EntityInsertionAdapter<AugmentedSkuDetails>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`introductoryPrice`,`price_currency_code`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
                // SQLite has no boolean type, so canPurchase is stored as 1 or 0 and read back as
                // true for any non-zero value.
                stmt.bindLong(1, value.getCanPurchase() ? 1 : 0);
                stmt.bindString(2, value.getSku());
                String[] texts = {value.getType(), value.getPrice(), value.getTitle(), value.getDescription(),
                        value.getIntroductoryPrice(), value.getPriceCurrencyCode(), value.getOriginalJson()};
                // A null text field is bound as SQL NULL rather than as a string, and
                // Cursor.getString returns null for it when it is read back.
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        stmt.bindNull(3 + i);
                    } else {
                        stmt.bindString(3 + i, texts[i]);
                    }
                }
            }
        };
    }

    @Override
    public void insert(AugmentedSkuDetails skuDetails) {
        // The write runs in its own transaction; if the adapter throws, endTransaction in the
        // finally block runs without setTransactionSuccessful and the change is rolled back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAugmentedSkuDetails.insert(skuDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getSkuDetails() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails", 0);
        // Naming the table registers the query with the invalidation tracker, so every insert runs
        // this block again and observers receive the new full list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"AugmentedSkuDetails"}, false, () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Indices are looked up by name, so the table's column order does not matter; a
                // missing column throws.
                final int _canPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                final int _sku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                final int[] _texts = new int[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    _texts[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
                }
                final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // normalPrice is not a column, so each item read back has it null.
                    _result.add(new AugmentedSkuDetails(_cursor.getInt(_canPurchase) != 0, _cursor.getString(_sku),
                            _cursor.getString(_texts[0]), _cursor.getString(_texts[1]), _cursor.getString(_texts[2]),
                            _cursor.getString(_texts[3]), _cursor.getString(_texts[4]), _cursor.getString(_texts[5]),
                            _cursor.getString(_texts[6])));
                }
                return _result;
            } finally {
                _cursor.close();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
