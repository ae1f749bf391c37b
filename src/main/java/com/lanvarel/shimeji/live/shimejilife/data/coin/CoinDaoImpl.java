/*
 * Implements CoinDataSource with Room over three tables, coins, slott1 and slott2, each holding an
 * integer id and an integer status. Each write runs the matching insertion adapter's INSERT OR
 * REPLACE inside its own transaction, so a row whose id already exists is overwritten. Each read
 * returns LiveData whose query reruns whenever the invalidation tracker reports a change to its
 * table, and emits the first row SQLite returns, or null when the table is empty. Write calls
 * block the calling thread until the transaction ends.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin;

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
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoinDaoImpl 
    implements CoinDataSource
{
    // The owning database. It supplies transactions, query execution and the invalidation tracker
    // that drives the LiveData reads.
    private final RoomDatabase __db;
    // Each adapter is built once, so its compiled INSERT statement can be reused on every write.
    private final EntityInsertionAdapter<RoomCoin> __insertionAdapterOfRoomCoin;
    private final EntityInsertionAdapter<RoomSlotT1> __insertionAdapterOfRoomSlotT1;
    private final EntityInsertionAdapter<RoomSlotT2> __insertionAdapterOfRoomSlotT2;

    public CoinDaoImpl(RoomDatabase __db2)
    {
        this.__db = __db2;
        // Example: inserting RoomCoin(1, 5) and then RoomCoin(1, 7) leaves one row with id 1 and
        // coinStatus 7, because id is the primary key and REPLACE removes the old row.
        this.__insertionAdapterOfRoomCoin = new EntityInsertionAdapter<RoomCoin>(__db2){

            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `coins` (`id`,`coinStatus`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt ,RoomCoin value)
            {
                // Bind indexes are 1-based and follow the placeholder order, id first and status
                // second.
                stmt.bindLong(1 ,value.getId());
                stmt.bindLong(2 ,value.getCoinStatus());
            }
        };
        this.__insertionAdapterOfRoomSlotT1 = new EntityInsertionAdapter<RoomSlotT1>(__db2){

            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `slott1` (`id`,`slotT1Status`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt ,RoomSlotT1 value)
            {
                stmt.bindLong(1 ,value.getId());
                stmt.bindLong(2 ,value.getSlotT1Status());
            }
        };
        this.__insertionAdapterOfRoomSlotT2 = new EntityInsertionAdapter<RoomSlotT2>(__db2){

            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `slott2` (`id`,`slotT2Status`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement stmt ,RoomSlotT2 value)
            {
                stmt.bindLong(1 ,value.getId());
                stmt.bindLong(2 ,value.getSlotT2Status());
            }
        };
    }

    public void updateCoin(RoomCoin coin)
    {
        // Room's guard against mixing this blocking call with a suspending transaction runs before
        // any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRoomCoin.insert(coin);
            // If insert throws, this line is skipped and endTransaction rolls the write back, so
            // nothing is partly committed.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public LiveData<RoomSlotT2> getSlotT2()
    {
        // Without ORDER BY, LIMIT 1 returns whichever row SQLite yields first if the table has
        // several.
        final String _sql = "SELECT * FROM slott2 LIMIT 1";
        // The statement takes no bind arguments. It is shared by every rerun of the callable below
        // and is released only when that callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql ,0);
        // The table list must name slott2 so that writes to it trigger a requery. The false flag
        // runs the query outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"slott2"} ,false ,new Callable<RoomSlotT2>(){

            protected void finalize()
            {
                _statement.release();
            }

            public RoomSlotT2 call()
            {
                RoomSlotT2 _result = null;
                // Runs without copying the cursor and without a cancellation signal.
                Cursor _cursor = DBUtil.query(__db ,_statement ,false ,null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // missing, instead of returning -1.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor ,"id");
                    final int _cursorIndexOfSlotT2Status = CursorUtil.getColumnIndexOrThrow(_cursor ,"slotT2Status");
                    if(_cursor.moveToFirst()){
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSlotT2Status;
                        _tmpSlotT2Status = _cursor.getInt(_cursorIndexOfSlotT2Status);
                        _result = new RoomSlotT2(_tmpId ,_tmpSlotT2Status);
                    }else{
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when reading a column throws.
                    _cursor.close();
                }
            }
        });
    }

    public LiveData<RoomCoin> getCoin()
    {
        // Same pattern as getSlotT2, applied to the coins table and its coinStatus column.
        final String _sql = "SELECT * FROM coins LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql ,0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"coins"} ,false ,new Callable<RoomCoin>(){

            protected void finalize()
            {
                _statement.release();
            }

            public RoomCoin call()
            {
                RoomCoin _result = null;
                Cursor _cursor = DBUtil.query(__db ,_statement ,false ,null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor ,"id");
                    final int _cursorIndexOfCoinStatus = CursorUtil.getColumnIndexOrThrow(_cursor ,"coinStatus");
                    if(_cursor.moveToFirst()){
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpCoinStatus;
                        _tmpCoinStatus = _cursor.getInt(_cursorIndexOfCoinStatus);
                        _result = new RoomCoin(_tmpId ,_tmpCoinStatus);
                    }else{
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    public LiveData<RoomSlotT1> getSlotT1()
    {
        // Same pattern as getSlotT2, applied to the slott1 table and its slotT1Status column.
        final String _sql = "SELECT * FROM slott1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql ,0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"slott1"} ,false ,new Callable<RoomSlotT1>(){

            protected void finalize()
            {
                _statement.release();
            }

            public RoomSlotT1 call()
            {
                RoomSlotT1 _result = null;
                Cursor _cursor = DBUtil.query(__db ,_statement ,false ,null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor ,"id");
                    final int _cursorIndexOfSlotT1Status = CursorUtil.getColumnIndexOrThrow(_cursor ,"slotT1Status");
                    if(_cursor.moveToFirst()){
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSlotT1Status;
                        _tmpSlotT1Status = _cursor.getInt(_cursorIndexOfSlotT1Status);
                        _result = new RoomSlotT1(_tmpId ,_tmpSlotT1Status);
                    }else{
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Same transactional upsert as updateCoin, applied to slott2.
    public void updateSlotT2(RoomSlotT2 slotT2)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRoomSlotT2.insert(slotT2);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Same transactional upsert as updateCoin, applied to slott1.
    public void updateSlotT1(RoomSlotT1 slotT1)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRoomSlotT1.insert(slotT1);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Every column is a plain integer, so no type converters are needed. CoinDatabase_Impl reports
    // this empty list for CoinDataSource.
    public static List<Class<?>> requiredConverters()
    {
        return Collections.emptyList();
    }
}
