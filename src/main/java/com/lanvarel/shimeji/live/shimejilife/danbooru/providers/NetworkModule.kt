/*
 * Chains three builders: an OkHttp client, a Retrofit instance over it with a Gson converter, and
 * the DanbooruApi proxy created from that Retrofit.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.providers

import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    /**
     * Read on every access, so setting the shimeji.server.danbooru system property before
     * createRetrofit runs replaces the default host.
     */
    private val BASE_URL get() = System.getProperty("shimeji.server.danbooru", "https://danbooru.donmai.us/")

    fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .build()

    fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    fun createApi(retrofit: Retrofit): DanbooruApi {
        return retrofit.create(DanbooruApi::class.java)
    }
}
