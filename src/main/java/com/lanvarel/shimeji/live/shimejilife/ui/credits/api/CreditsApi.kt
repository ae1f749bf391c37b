/*
 * Retrofit endpoint that GETs the credits list from a caller-supplied full URL.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.credits.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CreditsApi {
    @GET
    fun fetchCredits(@Url url: String): Call<DataCredits>
}
