/*
 * Sealed events for the pack view model; LoadPacks asks it to fetch packs.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event

sealed class PackEvent{
    object LoadPacks: PackEvent()
}
