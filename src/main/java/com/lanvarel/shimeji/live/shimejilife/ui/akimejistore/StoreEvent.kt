/*
 * Events the store sends to its view model: a load request, or a click carrying the row position
 * and its Listing.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing

sealed class StoreEvent {
    object LoadRequest : StoreEvent()
    data class OnShimejiItemClick(
        val position: Int,
        val thumb: Listing,
    ) : StoreEvent()
}
