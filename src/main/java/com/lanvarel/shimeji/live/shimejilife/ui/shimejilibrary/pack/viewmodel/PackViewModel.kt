package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackApi
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import retrofit2.await
import timber.log.Timber

/**
 * Pack view model uses the retrofit client to fetch the list of shimeji packs.
 */
class PackViewModel: BaseViewModel<PackEvent>(), KoinComponent {
    /**
     * Resolved from Koin's root scope on first use; the synchronized lazy runs the lookup once
     * even if threads race.
     */
    private val service: RetrofitFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val packs: MutableLiveData<List<PackData.Packs>> = MutableLiveData()

    /**
     * Loads the packs on the main dispatcher.
     */
    private fun getPacks() {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            // packs.value must be set on the main thread; immediate skips a re-dispatch when
            // already there.
            withContext(Dispatchers.Main.immediate){
                getPacksFirst()
            }
        }
    }

    /**
     * Exposed read-only so only this view model publishes packs.
     */
    fun getPackList(): LiveData<List<PackData.Packs>> = packs

    /**
     * Base fetch function is here to call network request
     */
    private suspend fun getListThumbsfromServer(url: String): PackData? {
        // The network call runs on IO so the main thread is not blocked while waiting.
        return withContext(Dispatchers.IO){
            service.createRetrofit(AppConstants.SERVER_BASE_PATH_SERVER_PROD2).create(PackApi::class.java).fetchPacks(url).await()
        }
    }

    /**
     * Fetches the packs from the server and publishes them; errors are logged.
     */
    private suspend fun getPacksFirst() {
        try {
            val packData = getListThumbsfromServer(AppConstants.NETLIFYJSONv33)
            // A null result or null pack list is published as null to observers.
            packs.value = packData?.packs
        } catch (throwable: Exception) {
            Timber.e(throwable)
        }
    }

    /**
     * Simple event delegation pattern
     */
    fun handleEvent(event: PackEvent) {
        when(event){
            is PackEvent.LoadPacks -> {
                try {
                    getPacks()
                } catch (ex: Exception){
                    Timber.e(ex)
                }
            }
            else -> Timber.d("Else branch")
        }
    }
}
