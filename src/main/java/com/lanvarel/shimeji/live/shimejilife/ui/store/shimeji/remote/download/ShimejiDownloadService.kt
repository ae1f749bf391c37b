/*
 * Retrofit interface that downloads from a per-call URL. @Streaming leaves the body unbuffered, so
 * the caller must read and close it.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Streaming
import retrofit2.http.Url
import retrofit2.http.GET

interface ShimejiDownloadService {
    @GET
    @Streaming
    fun fetchDownload(@Url url: String): Call<ResponseBody>
}
