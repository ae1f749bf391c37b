/*
 * Retrofit endpoints for listing a page of posts and for fetching one post's details;
 * NetworkModule builds the implementation.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.api

import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.Post
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.PostDetail
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DanbooruApi {

    /**
     * Retrofit leaves out a query parameter whose argument is null, so null tags or credentials
     * send no key at all.
     */
    @GET("/posts.json?")
    suspend fun listPosts(
        @Query("page") page: Int,
        @Query("tags") tags: String?,
        @Query("login") login: String?,
        @Query("api_key") apiKey: String?
    ): Response<List<Post>>

    @GET("/posts/{id}.json/")
    suspend fun getPost(@Path("id") id: String): Response<PostDetail>
}
