/*
 * Pages Post lists from DanbooruApi by page number, starting at 1. load asks fetchPage for a page
 * and wraps it in a LoadResult.Page; if that throws, it retries fetchPage, and only an exception
 * during those retries yields LoadResult.Error. fetchPage drops posts whose tags match a fixed
 * list and returns null for a body-less page or when any post has no tag text. getRefreshKey picks
 * the reload page near the scroll anchor.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.Post
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class PostDataSource(val jsonApi: DanbooruApi) : PagingSource<Int, Post>(), KoinComponent {

    private var currentPage = 1

    private val settings: DanbooruPost by lazy { get() }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        return try {
            var currentPage = params.key ?: 1
            return try {
                // A null result here becomes an empty page with no retry.
                val works: ArrayList<Post>? = fetchPage(currentPage)

                // Page 1 has no previous key and page 5 gets 4; the next key stops after page 4999
                // in verbose mode and after 999 otherwise, so page 999 ends the list unless
                // verbose.
                LoadResult.Page(
                    works ?: emptyList(),
                    prevKey = if (currentPage == 1) null else currentPage  - 1,
                    nextKey = if (Behavior.isVerbose()){
                        if (currentPage >= 4999) null else currentPage + 1
                    }else{
                        if (currentPage >= 999) null else currentPage + 1
                    }
                )
            } catch (e: Exception) {
                Timber.d("Exception ListDataSourceDanbooru ")
                currentPage = params.key ?: 1
                // Runs only if building the first page threw, for example when fetchPage passes on
                // a request failure.
                var dependent = fetchPage(currentPage) // First call
                // Counts the call above, so at most 30 fetchPage calls run here; an exception from
                // any of them reaches the outer catch.
                var retryCount = 1
                Timber.d("DO0 1")

                // Retry until a page comes back or 30 attempts are used
                while (dependent == null && retryCount < 30) {
                    dependent = fetchPage(currentPage)
                    retryCount++
                    Timber.d("DO0 1")
                }
                LoadResult.Page(
                    dependent ?: emptyList(),
                    prevKey = if (currentPage == 1) null else currentPage -1,
                    nextKey = if (Behavior.isVerbose()){
                        if (currentPage >= 4999) null else currentPage +1
                    }else{
                        if (currentPage >= 999) null else currentPage +1
                    }
                )
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
            LoadResult.Error(e)
        }
    }

    private suspend fun fetchPage(page: Int): ArrayList<Post>? {
        return try {
            // Sends the settings' previewUrl, sampleUrl and fileUrl as the tags, login and api_key
            // query values.
            val response = jsonApi.listPosts(page, settings.previewUrl, settings.sampleUrl, settings.fileUrl)

            // When body() is null, as Retrofit gives for a non-2xx response, the whole expression
            // is null and fetchPage returns null.
            response.body()?.let { works ->
                // Posts whose tags match any of these are dropped
                val forbiddenTags = listOf(
                    "panties",
                    "banned_artist",
                    "lifted_by_self",
                    "bikini",
                    "sex",
                    "tagme",
                    "topless",
                    "ass_visible_through_thighs",
                    "furry",
                    "male_focus",
                    "huge_breasts",
                    "breast_press",
                    "scat",
                    "breasts",
                    "ass"
                )

                // Word boundaries count letters, digits and underscore as word characters, so an
                // entry matches only a whole tag: 'ass' finds nothing in 'glass' or
                // 'ass_visible_through_thighs', which is caught by its own entry.
                val forbiddenTagsRegex = forbiddenTags.joinToString("|").let { "\\b(?:$it)\\b".toRegex() }

                // Returns null when the post has no tag text, and true on any match.
                fun containsForbiddenTags(post: Post): Boolean? {
                    return post.tagString?.let { tagString ->
                        forbiddenTagsRegex.containsMatchIn(tagString)
                    }
                }

                val filteredWorks = ArrayList<Post>()
                works.forEach { post ->
                    // A post without tags makes the whole page count as missing
                    if (!(containsForbiddenTags(post) ?: return null)) {
                        filteredWorks.add(post)
                    }
                }
                return if (response.isSuccessful){
                    filteredWorks
                }else{
                    Timber.d("NullL 1")
                    null
                }
            }
        } catch (e: Exception) {
            Timber.d("NullL 2")
            // Resets the shared page field, then passes the exception on to load.
            currentPage = 1
            throw e
        }
    }

    /**
     * Example: an anchor in a page with nextKey 7 gives 6; the last page, with nextKey null and
     * prevKey 3, gives 4. A null anchor returns null, and load treats a null key as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Post>): Int? {
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.nextKey?.minus(1)
                ?: state.closestPageToPosition(it)?.prevKey?.plus(1)
        }
    }

    /**
     * Lets Paging drop the loaded pages and reload at getRefreshKey when the user jumps far past
     * the loaded range.
     */
    override val jumpingSupported = true

}
