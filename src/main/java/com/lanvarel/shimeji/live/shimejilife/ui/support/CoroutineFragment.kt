package com.lanvarel.shimeji.live.shimejilife.ui.support

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Allows creating a coroutine from a fragment. This job can be cancelled later in the lifecycle.
 */
abstract class CoroutineFragment: Fragment(), CoroutineScope {
    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The job is created in onCreate, so launching a coroutine before then throws, because job
        // is lateinit.
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job cancels every coroutine launched in this scope.
        job.cancel()
    }

}
