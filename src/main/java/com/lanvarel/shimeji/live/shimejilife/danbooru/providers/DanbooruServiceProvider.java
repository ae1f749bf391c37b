package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi;

import retrofit2.t;

/**
 * Static factory that delegates to NetworkModule; it needs the value that RetrofitProvider builds.
 */
public final class DanbooruServiceProvider implements i.a.a {
  public static DanbooruApi provideDanbooruService(t retrofit) {
    DanbooruApi api = NetworkModule.INSTANCE.createApi(retrofit);
    g.b.c.c(api);
    return api;
  }
}
