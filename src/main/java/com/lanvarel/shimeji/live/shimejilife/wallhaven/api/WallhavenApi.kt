/*
 * Declares Retrofit endpoints for one wallpaper's details and for paged search. Paths start with a
 * slash, so Retrofit resolves them from the host root and drops any path in the base URL. The
 * suspend variants run in a coroutine, while search returns a Call for the caller to run.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.api

import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.Data
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.MainResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WallhavenApi {

    @GET("/api/v1/w/{id}")
    suspend fun getWallpaper(@Path("id") id: String): Response<Data>

    /**
     * Retrofit leaves null query values out of the URL, so a null filter sends no parameter at
     * all.
     */
    @GET("/api/v1/search/")
    fun search(
        @Query("q") queryParam: String?,
        @Query("categories") categories: String?,
        @Query("sorting") sorting: String?,
        @Query("order") order: String?,
        @Query("topRange") topRange: String?,
        @Query("purity") purity: Int,
        @Query("colors") colors: String?,
        @Query("page") page: Int
    ): Call<MainResponse?>?

    @GET("/api/v1/search/")
    suspend fun searchSuspend(
        @Query("q") queryParam: String?,
        @Query("categories") categories: String?,
        @Query("sorting") sorting: String?,
        @Query("order") order: String?,
        @Query("purity") purity: Int,
        @Query("page") page: Int
    ): Response<MainResponse?>
}
