/*
 * Supplies the WallhavenApi by handing the given Retrofit to NetworkModule.
 */
package com.lanvarel.shimeji.live.shimejilife.di;

import dagger.internal.Preconditions;

import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi;

import retrofit2.Retrofit;

public final class ApiModule {
    public static WallhavenApi provideWallhavenApi(Retrofit retrofit) {
        WallhavenApi api = NetworkModule.INSTANCE.provideWallhavenApi(retrofit);
        // Throws at once if NetworkModule returned null, instead of passing null on.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
