package com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.download

import j.i0
import retrofit2.Call
import retrofit2.http.Streaming
import retrofit2.http.Url
import retrofit2.z.f_2

interface ShimejiDownloadService {
    @f_2
    @Streaming
    fun fetchDownload(@Url url: String): Call<i0>
}
