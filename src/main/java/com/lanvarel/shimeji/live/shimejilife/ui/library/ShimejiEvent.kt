/*
 * Events from the library list: a click with position and item, or idle.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.library

sealed class ShimejiEvent {
    data class Click(val position: Int, val thumb: ShimejiItem) : ShimejiEvent()
    object Idle : ShimejiEvent()
}
