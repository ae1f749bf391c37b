package com.lanvarel.shimeji.live.shimejilife.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2
import org.koin.core.component.KoinComponent

class CoinViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    /**
     * Every instance shares one repository, so these LiveData objects are the same across all
     * screens.
     */
    private val repository: CoinRepository = CoinRepository.getInstance(application)

    /**
     * coin LiveData
     * */
    private val coinLiveData = repository.getCoinLiveData()

    /**
     * @return Coin LiveData of [RoomCoin]
     * */
    fun getCoinLiveData() = coinLiveData

    /**
     * SlotT1 LiveData
     * */
    private val slotT1LiveData = repository.getSlotT1LiveData()

    /**
     * @return SlotT1 LiveData of [RoomSlotT1]
     * */
    fun getSlotT1LiveData() = slotT1LiveData

    /**
     * SlotT2 LiveData
     * */
    private val slotT2LiveData = repository.getSlotT2LiveData()

    /**
     * @return SlotT2 LiveData of [RoomSlotT2]
     * */
    fun getSlotT2LiveData() = slotT2LiveData


    /**
     * Repository instance getter
     *
     * @return [CoinRepository] instance
     *
     * */
    fun getRepository() = repository
}
