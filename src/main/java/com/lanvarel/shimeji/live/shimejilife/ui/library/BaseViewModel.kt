/*
 * Base ViewModel whose onEvent takes an event of type T and ignores it unless overridden.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.library

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T> :ViewModel(){
    open fun onEvent(event: T) {}

}
