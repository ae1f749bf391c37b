package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import j.d0;

/**
 * Static factory that delegates to NetworkModule; its result feeds
 * RetrofitProvider.provideRetrofit.
 */
public final class OkHttpClientProvider implements i.a.a {
  public static d0 provideOkHttpClient() {
    d0 client = NetworkModule.INSTANCE.createHttpClient();
    g.b.c.c(client);
    return client;
  }
}
