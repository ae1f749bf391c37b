/*
 * Holds three nullable, mutable URL strings that callers set and read directly.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.model

import org.koin.core.component.KoinComponent

class DanbooruPost : KoinComponent {
    var previewUrl: String? = null
    var fileUrl: String? = null
    var sampleUrl: String? = null
}
