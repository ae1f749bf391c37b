package com.lanvarel.shimeji.live.shimejilife.ui.login

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanvarel.shimeji.live.shimejilife.data.coin.CoinDatabase
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoinRepository private constructor(
    private val application: Application
) {

    /**
     * Shared instance holder
     *
     * */
    companion object {
        @Volatile
        private var coinRepositoryInstance: CoinRepository? = null

        /**
         * Returns the current shared instance, or null if none was created yet
         * (note that locking is done inside [getInstance])
         *
         * */
        fun getCurrentInstance(): CoinRepository? = coinRepositoryInstance

        /**
         * Returns the shared instance, creating it if needed
         *
         * */
        fun getInstance(application: Application): CoinRepository {
            // First read happens without the lock; the volatile field makes a published instance
            // visible to other threads.
            val instance1 = getCurrentInstance()

            if (instance1 != null) {
                return instance1
            }

            synchronized(this) {
                // Checks again under the lock, because another thread may have created the
                // instance while this one waited.
                val instance2 = getCurrentInstance()

                if (instance2 != null) {
                    return instance2
                }

                val instance = CoinRepository(application)
                // publishInstance is public, so a later call replaces what getInstance returns
                // from then on.
                publishInstance(instance)

                return instance
            }
        }

        /**
         * Saves a shared instance
         *
         * */
        fun publishInstance(instance: CoinRepository) {
            setCurrentInstance(instance)
        }

        /**
         * Saves a shared instance
         *
         * */
        private fun setCurrentInstance(instance: CoinRepository) {
            coinRepositoryInstance = instance
        }
    }


    /**
     * Local cache as a Room database
     *
     * */
    private var localDatabase: CoinDatabase? = null


    /**
     * [localDatabase] null-safe getter
     *
     * @return Database nullable as [CoinDatabase]
     *
     * */
    private fun getDatabaseOrNull(): CoinDatabase? {
        return localDatabase
    }

    /**
     * [getDatabaseOrNull] safe method
     *
     * @return Required database as [CoinDatabase]
     * @throws UninitializedPropertyAccessException
     *         if retrieved value is null
     *
     * */
    private fun getDatabase(): CoinDatabase {
        return localDatabase
            ?: throw UninitializedPropertyAccessException("lateinit property localCacheCoinClient has not been initialized")
    }

    /**
     * [localDatabase] setter
     *
     * */
    private fun setDatabase(db: CoinDatabase) {
        localDatabase = db
    }


    /**
     * Lazy coin LiveData initializer
     *
     * @return Coin LiveData value as [LiveData] of [RoomCoin]
     *
     * */
    @get:JvmName("coinLiveDataLazy") private val coinLiveData by lazy {
        // Whichever LiveData is used first opens the database; the other two reuse it.
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().getCoin()
    }

    /**
     * Coin LiveData getter
     *
     * @return Coin LiveData value as [LiveData] of [RoomCoin]
     *
     * */
    fun getCoinLiveData() = coinLiveData


    /**
     * Lazy SlotT1 LiveData initializer
     *
     * @return SlotT1 LiveData value as [LiveData] of [RoomSlotT1]
     *
     * */
    @get:JvmName("slotT1LiveDataLazy") private val slotT1LiveData by lazy {
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().getSlotT1()
    }

    /**
     * SlotT1 LiveData getter
     *
     * @return SlotT1 LiveData value as [LiveData] of [RoomSlotT1]
     *
     * */
    fun getSlotT1LiveData() = slotT1LiveData


    /**
     * Lazy SlotT2 LiveData initializer
     *
     * @return SlotT2 LiveData value as [LiveData] of [RoomSlotT2]
     *
     * */
    @get:JvmName("slotT2LiveDataLazy") private val slotT2LiveData by lazy {
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().getSlotT2()
    }

    /**
     * SlotT2 LiveData getter
     *
     * @return SlotT2 LiveData value as [LiveData] of [RoomSlotT2]
     *
     * */
    fun getSlotT2LiveData() = slotT2LiveData


    /**
     * Inserts coin data retrieved from server
     *
     * @param coin Room object representing coin in cache database
     *
     * */
    suspend fun insertFromServer(
        coin: RoomCoin
    ) = withContext(Dispatchers.IO) {
        // Opens the database here if no LiveData getter has run yet.
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().updateCoin(coin)
    }


    /**
     * Inserts slot t1 data retrieved from server
     *
     * @param slot Room object representing slot t1 in cache database
     *
     * */
    suspend fun insertFromServerSlotT1(
        slot: RoomSlotT1
    ) = withContext(Dispatchers.IO) {
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().updateSlotT1(slot)
    }


    /**
     * Inserts slot t2 data retrieved from server
     *
     * @param slot Room object representing slot t2 in cache database
     *
     * */
    suspend fun insertFromServerSlotT2(
        slot: RoomSlotT2
    ) = withContext(Dispatchers.IO) {
        if (getDatabaseOrNull() == null) {
            setDatabase(CoinDatabase.getDatabase(application))
        }
        getDatabase().coinDataSource().updateSlotT2(slot)
    }


    /**
     * Inserts coin data by increasing local cached coin
     *
     * @param coin Room object representing coin in cache database;
     *             coin status must be the amount it gets increased
     *
     * */
    suspend fun insertReward(
        coin: RoomCoin
    ) = withContext(Dispatchers.IO) {
        // Uses the last value the LiveData emitted. If it holds no value yet, the method returns
        // without writing, so the reward is lost.
        val coinStatus = getCoinLiveData().value
            ?.coinStatus
            ?.plus(coin.coinStatus)
            ?: return@withContext
        // Changes the object passed in: coinStatus turns from the increment into the new total,
        // e.g. 100 cached plus 25 stores 125.
        coin.coinStatus = coinStatus
        getDatabase().coinDataSource().updateCoin(coin)
    }


    /**
     * @return Current cached coin amount, or null if not loaded
     *
     * */
    fun getCoinAmount() = getCoinLiveData().value?.coinStatus

    /**
     * Inserts coin data by decreasing local cached coin
     *
     * @param coin Room object representing coin in cache database;
     *             coin status must be the amount it gets decreased
     *
     * */
    suspend fun insertDecrease(
        coin: RoomCoin
    ) = withContext(Dispatchers.IO) {
        // Returns without writing when no value is loaded yet. Example: 100 cached minus 30 stores
        // 70, and 20 minus 30 stores -10.
        val coinStatus = getCoinLiveData().value
            ?.coinStatus
            ?.minus(coin.coinStatus)
            ?: return@withContext
        // Changes the object passed in, so the caller's coinStatus now holds the new total.
        coin.coinStatus = coinStatus
        getDatabase().coinDataSource().updateCoin(coin)
    }
}
