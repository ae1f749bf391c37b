/*
 * Builds the network stack, and the calls must run in this order: an OkHttp client with 10-second
 * timeouts and the retrying interceptor, then a Retrofit instance on that client using Gson, then
 * the API proxy made from it.
 */
package com.lanvarel.shimeji.live.shimejilife.di

import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object NetworkModule {
    fun provideWallhavenApi(retrofit: Retrofit): WallhavenApi =
        retrofit.create(WallhavenApi::class.java)

    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.callTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.addInterceptor(RateLimitInterceptor())
        return builder.build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder().apply {
            // A JVM system property can override the base URL, and Retrofit requires it to end
            // with a slash.
            baseUrl(System.getProperty("shimeji.server.wallhaven", "https://wallhaven.cc/"))
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            client(okHttpClient)
        }.build()

}
