/*
 * Provides the OkHttpClient from NetworkModule; it takes no inputs and starts the network chain.
 */
package com.lanvarel.shimeji.live.shimejilife.di;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientModule {
    public static OkHttpClient provideOkHttpClient() {
        OkHttpClient client = NetworkModule.INSTANCE.provideOkHttpClient();
        // A null client throws here.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
