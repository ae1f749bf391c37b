/*
 * pagingFlow loads popular WallHaven results in pages of 24. cachedIn keeps the loaded pages for
 * as long as viewModelScope lives, so later collectors share them.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.PopularDataSource
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.WallHavenResponse

class PostViewModel(private val popularDataSource: PopularDataSource) : ViewModel() {

    val pagingFlow = Pager(
        PagingConfig(pageSize = 24),
        pagingSourceFactory = { PopularDataSource(popularDataSource.jsonApi) }
    ).flow.cachedIn(viewModelScope)
}
