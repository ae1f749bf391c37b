/*
 * Supplies the DanbooruApi service by passing the given Retrofit to NetworkModule, and throws
 * NullPointerException if that yields null.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import dagger.internal.Preconditions;

import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi;

import retrofit2.Retrofit;

public final class DanbooruServiceProvider {
  public static DanbooruApi provideDanbooruService(Retrofit retrofit) {
    DanbooruApi api = NetworkModule.INSTANCE.createApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
