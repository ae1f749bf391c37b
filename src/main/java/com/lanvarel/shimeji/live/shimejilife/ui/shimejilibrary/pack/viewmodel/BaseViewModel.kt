package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base view model, typed by the kind of event it handles.
 */
abstract class BaseViewModel<T> : ViewModel() {


}
