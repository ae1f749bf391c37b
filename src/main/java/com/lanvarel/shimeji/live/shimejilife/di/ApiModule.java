package com.lanvarel.shimeji.live.shimejilife.di;

import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi;

import retrofit2.t;

public final class ApiModule implements i.a.a {
    /**
     * Delegates to NetworkModule, which builds the API from the given Retrofit.
     */
    public static WallhavenApi provideWallhavenApi(t retrofit) {
        WallhavenApi api = NetworkModule.INSTANCE.provideWallhavenApi(retrofit);
        g.b.c.c(api);
        return api;
    }
}
