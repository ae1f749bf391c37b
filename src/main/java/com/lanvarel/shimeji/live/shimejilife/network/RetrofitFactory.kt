package com.lanvarel.shimeji.live.shimejilife.network

import j.d0
import retrofit2.Retrofit

/**
 * Every Retrofit built by this factory shares this one client instance.
 */
class RetrofitFactory {
    private val httpClient = d0()

    /**
     * Retrofit rejects a base URL whose path does not end with "/".
     */
    fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .f(httpClient)
            .baseUrl(url)
            .a(retrofit2.y.a.a.f())
            .build()
    }
}
