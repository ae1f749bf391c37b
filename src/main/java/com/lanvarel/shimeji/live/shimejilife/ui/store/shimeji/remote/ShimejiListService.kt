/*
 * Retrofit interface that fetches the shimeji list from a full URL supplied on each call.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote

import retrofit2.Call
import retrofit2.http.Url
import retrofit2.http.GET

interface ShimejiListService {
    @GET
    fun fetchList(@Url url: String): Call<RespDataShimejiList>
}
