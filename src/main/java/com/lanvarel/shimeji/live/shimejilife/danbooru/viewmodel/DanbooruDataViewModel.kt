/*
 * Supplies Danbooru posts to the UI as a paged flow that is cached in viewModelScope.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.lanvarel.shimeji.live.shimejilife.danbooru.repository.PostDataSource

class DanbooruDataViewModel(
    private val danbooruDataSource: PostDataSource
) : ViewModel() {
    /**
     * A PagingSource cannot be reused after it is invalidated, so the factory builds a fresh one
     * from jsonApi for each one requested; pages hold 24 items.
     */
    val pagingData = Pager(
        PagingConfig(pageSize = 24),
        pagingSourceFactory = { PostDataSource(danbooruDataSource.jsonApi) }
    ).flow.cachedIn(viewModelScope)
}
