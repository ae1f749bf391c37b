package com.lanvarel.shimeji.live.shimejilife.wallhaven.repository

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.MainResponse
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.WallHavenResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import timber.log.Timber

class PopularDataSource(
    val jsonApi: WallhavenApi
) :
    PagingSource<Int, WallHavenResponse>(), KoinComponent {

    private val searchPreferences: ValueHolder by inject()

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WallHavenResponse> {
        return try {
            // Pages are 1-based, and the initial load has no key.
            val nextPage = params.key ?: 1
            val wallHavenResponse = fetchPage(nextPage)

            // prevKey is null on page 1 so loading stops there. nextKey follows the server's
            // currentPage, and is null once a page comes back empty.
            LoadResult.Page(
                data = wallHavenResponse?.body()?.data ?: listOf(),
                prevKey = if (nextPage == 1) null else nextPage - 1,
                nextKey = (wallHavenResponse?.body()?.meta?.currentPage!! + 1)
                    .takeIf { wallHavenResponse.body()?.data?.isNotEmpty() == true }
            )
        } catch (e: java.lang.Exception) {
            Timber.d("Exception PopularDataSource")
            // This path runs when fetchPage returned null or meta was missing, because the `!!` above
            // throws.
            try {
                val nextPage = params.key ?: 1
                var wallHavenResponse = fetchPage(nextPage)

                var count = 0

                // Keep fetching until a response arrives, at most 60 attempts
                while (true) {
                    count++
                    Timber.d("DO 1")
                    // At most 60 calls happen here: the one above plus 59 in the loop.
                    if (wallHavenResponse != null || count >= 60) break
                    wallHavenResponse = fetchPage(nextPage)
                }

                // If every attempt failed, an error is returned.
                if (wallHavenResponse == null) {
                    LoadResult.Error(java.io.IOException("Unable to load page $nextPage"))
                } else LoadResult.Page(
                    data = wallHavenResponse.body()?.data ?: listOf(),
                    prevKey = if (nextPage == 1) null else nextPage - 1,
                    nextKey = wallHavenResponse.body()?.meta?.currentPage?.plus(1)
                        ?.takeIf { wallHavenResponse.body()?.data?.isNotEmpty() == true }
                )
            } catch (e2: java.lang.Exception) {
                Timber.e(e2)
                LoadResult.Error(e2)
            }
        }
    }

    /**
     * Returns null on a non-2xx response or any exception other than cancellation, which is rethrown.
     */
    internal suspend fun fetchPage(page: Int): Response<MainResponse?>? {
        try {
            Timber.d("busqueda: ${searchPreferences.value}")
            // A missing preference falls back to "hot".
            val search = searchPreferences.value ?: "hot"
            return jsonApi.searchSuspend(
                queryParam = search,
                order = "desc",
                categories = "000",
                sorting = "date_added",
                purity = 100,
                page = page)
                .takeIf { it.isSuccessful }
                ?: let {
                    // Since let is inline, this returns from fetchPage itself.
                    Timber.d("Null 1")
                    return null
                }

        } catch (e2: java.lang.Exception) {
            if (e2 is kotlin.coroutines.cancellation.CancellationException) throw e2
            Timber.d(e2, "Null 2")
        }

        return null
    }

    /**
     * Without an anchor position the key is null, so refresh starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, WallHavenResponse>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * This lets Paging reload around a far scroll position through getRefreshKey.
     */
    override val jumpingSupported: Boolean
        get() = true
}
