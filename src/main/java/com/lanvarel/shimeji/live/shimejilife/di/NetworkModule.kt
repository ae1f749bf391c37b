package com.lanvarel.shimeji.live.shimejilife.di

import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object NetworkModule {
    fun provideWallhavenApi(retrofit: Retrofit): WallhavenApi =
        retrofit.create(WallhavenApi::class.java)

    /**
     * All four timeouts are 10 seconds. The same RateLimitInterceptor instance serves every call.
     */
    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.N(true)
        builder.e(10, TimeUnit.SECONDS)
        builder.d(10, TimeUnit.SECONDS)
        builder.O(10, TimeUnit.SECONDS)
        builder.M(10, TimeUnit.SECONDS)
        builder.a(RateLimitInterceptor())
        return builder.build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder().apply {
            // Retrofit requires the base URL to end with "/".
            baseUrl("https://wallhaven.cc/")
            a(retrofit2.y.a.a.f())
            client(okHttpClient)
        }.build()

}
