package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import j.d0;

import retrofit2.t;

/**
 * Static factory that delegates to NetworkModule; it takes the client from OkHttpClientProvider.
 */
public final class RetrofitProvider implements i.a.a {
  public static t provideRetrofit(d0 okHttpClient) {
    t retrofit = NetworkModule.INSTANCE.createRetrofit(okHttpClient);
    g.b.c.c(retrofit);
    return retrofit;
  }
}
