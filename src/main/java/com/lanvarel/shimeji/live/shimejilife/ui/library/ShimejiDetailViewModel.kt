/*
 * Copies a ShimejiItem's fields into LiveData once, at construction, so a detail view can observe
 * them. Later changes to the item are not reflected unless a new view model is built.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShimejiDetailViewModel(shimeji: ShimejiItem) : ViewModel() {

    private val _thumbnailData = MutableLiveData<String?>(shimeji.thumbUrl)
    private val _nameData = MutableLiveData<String?>(shimeji.name)
    /**
     * Reads the atomic loading flag at that moment; later startLoading or stopLoading calls do not
     * update it.
     */
    private val _loadingData = MutableLiveData<Boolean?>(shimeji.isLoading())
    private val _countData = MutableLiveData<Int?>(shimeji.count)
    private val _labelResData = MutableLiveData<Int?>(shimeji.labelResId)
    private val _descriptionData = MutableLiveData<String?>(shimeji.description)
    private val _urlData = MutableLiveData<String?>(shimeji.url)
    private val _enabledData = MutableLiveData<Boolean?>(shimeji.enabled)

    /**
     * Public read-only views over the private mutable holders.
     */
    val nameData: LiveData<String?> = _nameData
    val urlData: LiveData<String?> = _urlData
    val loadingData: LiveData<Boolean?> = _loadingData
    val countData: LiveData<Int?> = _countData
    val labelResData: LiveData<Int?> = _labelResData
    val enabledData: LiveData<Boolean?> = _enabledData
}
