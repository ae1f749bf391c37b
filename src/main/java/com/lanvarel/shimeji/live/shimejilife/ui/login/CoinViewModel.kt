package com.lanvarel.shimeji.live.shimejilife.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2
import kotlinx.coroutines.launch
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
     * The reward and the slot purchases read the cached amount (getCoinAmount), which Room loads
     * only while the LiveData is observed: kept observed while this view model lives.
     */
    private val keepCoinsLoaded = Observer<RoomCoin> { }

    init {
        coinLiveData.observeForever(keepCoinsLoaded)
        copyAccount()
    }

    /**
     * Room holds a copy of the signed-in account's coins and bought slots (Firestore users/uid):
     * taken when this view model is created and again after a sign-in (MainActivity).
     */
    fun copyAccount() {
        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            FirebaseFirestore.getInstance().collection("users").document(uid).get().addOnSuccessListener { doc ->
                viewModelScope.launch {
                    (doc.get("coins") as Long?)?.let { repository.insertFromServer(RoomCoin(1, it.toInt())) }
                    (doc.get("slotst1") as Long?)?.let { repository.insertFromServerSlotT1(RoomSlotT1(1, it.toInt())) }
                    (doc.get("slotst2") as Long?)?.let { repository.insertFromServerSlotT2(RoomSlotT2(1, it.toInt())) }
                }
            }
        }
    }

    override fun onCleared() = coinLiveData.removeObserver(keepCoinsLoaded)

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
