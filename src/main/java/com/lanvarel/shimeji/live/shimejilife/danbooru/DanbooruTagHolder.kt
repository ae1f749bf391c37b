/*
 * Keeps a mutable, nullable tag string in a class marked as a Koin component.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import org.koin.core.component.KoinComponent

class DanbooruTagHolder: KoinComponent {
    var tag: String? = null

    fun notifyTagChanged(newTag: String?) {
    }
}
