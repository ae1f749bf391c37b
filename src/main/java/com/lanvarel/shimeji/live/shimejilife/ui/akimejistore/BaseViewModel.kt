/*
 * Abstract ViewModel base with a type parameter T and no members.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T> : ViewModel() {

}
