/*
 * Wraps the OkHttpClient from HttpClientModule in a Retrofit via NetworkModule, and ApiModule then
 * consumes that Retrofit.
 */
package com.lanvarel.shimeji.live.shimejilife.di;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule {
    public static Retrofit provideRetrofit(OkHttpClient client) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(client);
        // A null Retrofit throws immediately.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
