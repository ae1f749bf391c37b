/*
 * Supplies the OkHttpClient built by NetworkModule, and throws NullPointerException if none is
 * returned.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.providers;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
  public static OkHttpClient provideOkHttpClient() {
    OkHttpClient client = NetworkModule.INSTANCE.createHttpClient();
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
