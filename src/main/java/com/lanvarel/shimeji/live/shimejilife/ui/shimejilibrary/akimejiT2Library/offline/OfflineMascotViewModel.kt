/*
 * Exposes the stored Pet list to the offline library screen as LiveData taken straight from the
 * Koin-injected PetRepository. The mascots getter calls getPets() on every read, so the view model
 * itself holds no list.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.Pet
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OfflineMascotViewModel : BaseViewModel<Any>(), KoinComponent {

    private val repository: ListingCache by lazy{ get<ListingCache>() }
    /**
     * Resolved lazily from Koin on the first read of mascots.
     */
    private val dataSource: PetRepository by lazy{ get<PetRepository>()}
    val mascots : LiveData<List<Pet>>
        get() {
            return dataSource.getPets()
        }

    private val _pagingEvent: MutableLiveData<Any> = MutableLiveData()

    private val _selectionEvent: MutableLiveData<Any> = MutableLiveData()

}
