/*
 * Stores CachedPurchase rows by turning each Purchase into text with one shared PurchaseSerializer
 * on insert, and back into a Purchase on read. Unlike the LiveData reads in the other DAOs,
 * getPurchases queries once on the calling thread and returns a plain list.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb;

import android.database.Cursor;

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
 * PurchaseDao over purchase_table, in Room's generated shape; the purchase is stored as the text
 * PurchaseSerializer makes of it.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CachedPurchase> __insertionAdapterOfCachedPurchase;
    private final PurchaseSerializer __purchaseSerializer = new PurchaseSerializer();

    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedPurchase = new EntityInsertionAdapter<CachedPurchase>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so that SQLite assigns the next row id: a new
                // CachedPurchase with id 0 gets a fresh row, while one read back with id 5
                // replaces row 5.
                return "INSERT OR REPLACE INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CachedPurchase value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, __purchaseSerializer.serialize(value.getData()));
            }
        };
    }

    @Override
    public void insert(CachedPurchase purchase) {
        // The write is committed only if setTransactionSuccessful is reached; an exception from
        // the serializer or from the insert rolls it back in the finally block.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCachedPurchase.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CachedPurchase> getPurchases() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM purchase_table", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _data = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<CachedPurchase> _result = new ArrayList<CachedPurchase>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CachedPurchase _item = new CachedPurchase(__purchaseSerializer.deserialize(_cursor.getString(_data)));
                // id is a property outside the constructor, so it is set after the purchase is
                // rebuilt; this lets a later insert of the same item replace its own row.
                _item.setId(_cursor.getInt(_id));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query statement is released back to Room after the cursor closes, even when
            // reading throws.
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
