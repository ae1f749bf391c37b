/*
 * Exposes the stored mascot list for the offline library screen, with the listing cache and the
 * mascot repository resolved through Koin on first use.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline

import androidx.lifecycle.MutableLiveData
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.ui.library.BaseViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OfflineListViewModel : BaseViewModel<Any>() , KoinComponent {

    private val page = MutableLiveData<String>()

    private val picUrl = MutableLiveData<String>()

    private val settings: ListingCache by lazy {
        inject<ListingCache>().value
    }

    private val repository : MascotRepository by lazy {
        inject<MascotRepository>().value
    }

    /**
     * This is a getter, not a stored value, so every read calls repository.getMascots() again
     * instead of returning a cached result.
     */
    val shimejiList
            get() = repository.getMascots()

}
