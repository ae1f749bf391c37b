/*
 * Shows a release-notes dialog, then navigates to the selector destination from either the exit
 * button or the dialog's dismissal. The button sets a local flag before navigating. The dismiss
 * callback checks that flag, so the same exit is not navigated twice.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.misc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.lanvarel.shimeji.live.shimejilife.R

class ReleaseNotesFragment : Fragment() {
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View?
    {
        return inflater.inflate(R.layout.fragment_release_notes, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        context?.let {
            // Captured by both callbacks; only the exit button sets it.
            var navigated = false
            MaterialDialog(it).apply {
                title(R.string.notasdeversion)
                message(R.string.notasdeversionbody)
                negativeButton(R.string.salir)
                {
                    // Set before navigating so a dismiss callback that follows this press skips
                    // its own navigate call.
                    navigated = true
                    findNavController().navigate(R.id.fragmentViewPagerSelector)
                }
            }.onDismiss {
                // Runs alone when the dialog closes any way other than the exit button.
                if (!navigated) {
                    findNavController().navigate(R.id.fragmentViewPagerSelector)
                }
            }.show()
        }
    }
}
