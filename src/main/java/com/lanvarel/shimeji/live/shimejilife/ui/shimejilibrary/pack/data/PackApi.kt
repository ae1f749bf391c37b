/*
 * Retrofit endpoint that GETs a full URL given per call into PackData.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface PackApi {

    @GET
    fun fetchPacks(@Url string: String): Call<PackData>
}
