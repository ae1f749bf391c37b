package com.lanvarel.shimeji.live.shimejilife.di;

import j.d0;

import retrofit2.t;

public final class RetrofitModule implements i.a.a {
    /**
     * NetworkModule builds the Retrofit instance around the client passed in.
     */
    public static t provideRetrofit(d0 client) {
        t retrofit = NetworkModule.INSTANCE.provideRetrofit(client);
        g.b.c.c(retrofit);
        return retrofit;
    }
}
