package com.lanvarel.shimeji.live.shimejilife.data.coin;

import androidx.room.d0;
import androidx.room.d1.g_2;
import androidx.room.k0;
import androidx.room.s0;
import androidx.room.u0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoinDatabase_Impl extends CoinDatabase {
    private volatile CoinDataSource coinDaoInstance;

    @Override
    public CoinDataSource coinDataSource()
    {
        // Unsynchronized fast path. The volatile field makes a published DAO visible to other
        // threads.
        if (this.coinDaoInstance!=null)
            return this.coinDaoInstance;
        // Re-checked under the lock so concurrent first calls still build only one CoinDaoImpl.
        synchronized(this) {
            if(this.coinDaoInstance == null) {
                this.coinDaoInstance = new CoinDaoImpl(this);
            }
            return this.coinDaoInstance;
        }
    }

    @Override
    protected k0 f()
    {
        HashMap<String , String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String , Set<String>> _viewTables = new HashMap<>(0);
        // These table names must match the tables created below and the names the DAO queries pass
        // with their LiveData.
        return new k0(this ,_shadowTablesMap ,_viewTables ,"coins","slott1","slott2");
    }

    @Override
    protected e.v.a.c g(d0 config)
    {
        u0 _openHelper = new u0(config ,new u0.a(2) {

            // IF NOT EXISTS lets this run against a file that already has the tables without
            // failing.
            public void a(e.v.a.b _db) {
                _db.S("CREATE TABLE IF NOT EXISTS `coins` (`id` INTEGER NOT NULL, `coinStatus` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.S("CREATE TABLE IF NOT EXISTS `slott1` (`id` INTEGER NOT NULL, `slotT1Status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.S("CREATE TABLE IF NOT EXISTS `slott2` (`id` INTEGER NOT NULL, `slotT2Status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.S("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must be the same string as the first hash passed to the helper below.
                // Changing one without the other makes them disagree.
                _db.S("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63a5c62aa3cbb7b7d9ee8f67b12b4064')");
            }

            // Drops only the three data tables, then notifies any registered callbacks; if none
            // are registered the loop is skipped.
            public void b(e.v.a.b _db) {
                _db.S("DROP TABLE IF EXISTS `coins`");
                _db.S("DROP TABLE IF EXISTS `slott1`");
                _db.S("DROP TABLE IF EXISTS `slott2`");
                if(CoinDatabase_Impl.this.h!=null){
                int _size = CoinDatabase_Impl.this.h.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((s0.b )CoinDatabase_Impl.this.h.get(_i)).b(_db);
                }
                }
            }

            protected void c(e.v.a.b _db) {
                if(CoinDatabase_Impl.this.h!=null){
                int _size = CoinDatabase_Impl.this.h.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((s0.b )CoinDatabase_Impl.this.h.get(_i)).a(_db);
                }
                }
            }

            // The database is stored and t is run before callbacks, so callbacks see the field
            // already set.
            public void d(e.v.a.b _db) {
                CoinDatabase_Impl.this.a_4 = _db;
                CoinDatabase_Impl.this.t(_db);
                if(CoinDatabase_Impl.this.h!=null){
                int _size = CoinDatabase_Impl.this.h.size();
                for (int _i = 0; _i<_size; _i++) {
                        ((s0.b )CoinDatabase_Impl.this.h.get(_i)).c(_db);
                }
                }
            }

            public void e(e.v.a.b _db) {
            }

            public void f(e.v.a.b _db) {
                androidx.room.d1.c.b(_db);
            }

            // The expected columns here mirror the CREATE TABLE statements in a(); edit both
            // together. The first table that differs returns false with an Expected/Found message.
            // The result is true only when all three match.
            protected u0.b g(e.v.a.b _db) {
                final HashMap<String , g_2.a> _columnsRoomCoin = new HashMap<String , g_2.a>(2);
                _columnsRoomCoin.put("id" ,new g_2.a("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomCoin.put("coinStatus" ,new g_2.a("coinStatus" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<g_2.b> _foreignKeysRoomCoin = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesRoomCoin = new HashSet<g_2.d_2>(0);
                final g_2 _infoRoomCoin = new g_2("coins", _columnsRoomCoin, _foreignKeysRoomCoin, _indicesRoomCoin);
                final g_2 _existingRoomCoin = g_2.a(_db ,"coins");
                if (! _infoRoomCoin.equals(_existingRoomCoin)) {
                    return new u0.b(false ,"coins(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin).\n"
                        + " Expected:\n" + _infoRoomCoin + "\n"
                    + " Found:\n" + _existingRoomCoin);
                }
                final HashMap<String , g_2.a> _columnsRoomSlotT1 = new HashMap<String , g_2.a>(2);
                _columnsRoomSlotT1.put("id" ,new g_2.a("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomSlotT1.put("slotT1Status" ,new g_2.a("slotT1Status" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<g_2.b> _foreignKeysRoomSlotT1 = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesRoomSlotT1 = new HashSet<g_2.d_2>(0);
                final g_2 _infoRoomSlotT1 = new g_2("slott1", _columnsRoomSlotT1, _foreignKeysRoomSlotT1, _indicesRoomSlotT1);
                final g_2 _existingRoomSlotT1 = g_2.a(_db ,"slott1");
                if (! _infoRoomSlotT1.equals(_existingRoomSlotT1)) {
                    return new u0.b(false ,"slott1(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1).\n"
                        + " Expected:\n" + _infoRoomSlotT1 + "\n"
                    + " Found:\n" + _existingRoomSlotT1);
                }
                final HashMap<String , g_2.a> _columnsRoomSlotT2 = new HashMap<String , g_2.a>(2);
                _columnsRoomSlotT2.put("id" ,new g_2.a("id" ,"INTEGER" ,true ,1 ,null ,1));
                _columnsRoomSlotT2.put("slotT2Status" ,new g_2.a("slotT2Status" ,"INTEGER" ,true ,0 ,null ,1));
                final HashSet<g_2.b> _foreignKeysRoomSlotT2 = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesRoomSlotT2 = new HashSet<g_2.d_2>(0);
                final g_2 _infoRoomSlotT2 = new g_2("slott2", _columnsRoomSlotT2, _foreignKeysRoomSlotT2, _indicesRoomSlotT2);
                final g_2 _existingRoomSlotT2 = g_2.a(_db ,"slott2");
                if (! _infoRoomSlotT2.equals(_existingRoomSlotT2)) {
                    return new u0.b(false ,"slott2(com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2).\n"
                        + " Expected:\n" + _infoRoomSlotT2 + "\n"
                    + " Found:\n" + _existingRoomSlotT2);
                }             return new u0.b(true ,null);
            }
        }, "63a5c62aa3cbb7b7d9ee8f67b12b4064" ,"012fbdb85186e882421b5db286e214c8");

        e.v.a.c.b.a _sqliteConfigBuilder = e.v.a.c.b.a(config.b);
        _sqliteConfigBuilder.c(config.c);
        _sqliteConfigBuilder.b(_openHelper);
        final e.v.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        return config.a.a(_sqliteConfig);
    }

    @Override
    protected Map<Class<?>,List<Class<?>>> n()
    {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // CoinDaoImpl needs no converters, so the list is empty.
        _typeConvertersMap.put(CoinDataSource.class ,CoinDaoImpl.requiredConverters());
        return _typeConvertersMap;
    }
}
