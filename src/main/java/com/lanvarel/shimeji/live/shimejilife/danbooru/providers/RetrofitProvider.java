/*
 * Builds Retrofit from the given OkHttpClient through NetworkModule, and rejects a null result
 * with NullPointerException.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider {
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    Retrofit retrofit = NetworkModule.INSTANCE.createRetrofit(okHttpClient);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
