package com.lanvarel.shimeji.live.shimejilife.di;

import j.d0;

public final class HttpClientModule implements i.a.a {
    /**
     * Takes no inputs; the client comes entirely from NetworkModule.
     */
    public static d0 provideOkHttpClient() {
        d0 client = NetworkModule.INSTANCE.provideOkHttpClient();
        g.b.c.c(client);
        return client;
    }
}
