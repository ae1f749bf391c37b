/*
 * Fetches a list of packs from a server and publishes it to observers through LiveData. A
 * LoadPacks event passed to handleEvent launches a coroutine on the main dispatcher, which calls
 * getPacksFirst. That call suspends while getListThumbsfromServer awaits the request on the IO
 * dispatcher, then assigns the body's packs to packsLiveData back on the main thread. Other events
 * are only logged.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackApi
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import retrofit2.awaitResponse
import timber.log.Timber

class ViewModelMain: BaseViewModel<PackEvent>(), KoinComponent {
    private val service by inject<RetrofitFactory>()

    private fun loadPacks(){
        viewModelScope.launch {
            // LiveData.value may only be set on the main thread, so getPacksFirst runs in this
            // context.
            withContext(Dispatchers.Main.immediate) {
                getPacksFirst()
            }
        }
    }

    /**
     * Each call builds the API from createRetrofit before awaiting the response off the main
     * thread.
     */
    private suspend fun getListThumbsfromServer(path:String): Response<PackData>? = withContext(Dispatchers.IO) {
        val retrofit = service.createRetrofit(AppConstants.SERVER_BASE_PATH_SERVER_PROD2)
        val api = retrofit.create(PackApi::class.java)
        api.fetchPacks(path).awaitResponse()
    }


    private val packsLiveData = MutableLiveData<List<PackData.Packs>>()

    fun getPacksLiveData(): LiveData<List<PackData.Packs>>{
        return packsLiveData
    }

    private suspend fun getPacksFirst(){
        try {
            val response = getListThumbsfromServer(AppConstants.NETLIFYJSONv33)
            val packLists = response?.body()
            // A missing response or body publishes null instead of failing
            packsLiveData.value = packLists?.packs
        }catch (e: Exception){
            // Network or parsing failures are only logged, so observers keep the previously
            // published list.
            Timber.e(e)
        }
    }


    fun handleEvent(event: PackEvent) {
        when(event){
            is PackEvent.LoadPacks ->{
                // This catch only covers starting the coroutine; failures inside it are caught in
                // getPacksFirst.
                try {
                    loadPacks()
                }catch (e: Exception){
                    Timber.e(e)
                }
            }
            else -> {
                Timber.d("Else branch")
            }
        }
    }

}
