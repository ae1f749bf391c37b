package com.lanvarel.shimeji.live.shimejilife.state

import org.koin.core.component.KoinComponent

/**
 * Holds a single string value.
 */
class ValueHolder(): KoinComponent {
    /**
     * Null until assigned; callers must handle the unset case.
     */
    var value: String? = null
}
