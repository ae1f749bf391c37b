/*
 * Inflates the welcome layout and returns its root, with no handlers or data of its own.
 */
package com.lanvarel.shimeji.live.shimejilife.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvarel.shimeji.live.shimejilife.binding.WelcomeBinding

class WelcomeFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across activity recreation such as rotation, so onCreate
        // runs once while onCreateView runs again each time.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: WelcomeBinding = WelcomeBinding.inflate(inflater, container, false)
        // Lets data bindings in the layout observe this fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
