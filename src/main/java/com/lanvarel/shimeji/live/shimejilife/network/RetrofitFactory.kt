/*
 * Builds a Retrofit instance for each base URL. Every instance from one factory shares the same
 * OkHttpClient and converts bodies with Gson.
 */
package com.lanvarel.shimeji.live.shimejilife.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory {
    private val httpClient = OkHttpClient()

    fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
