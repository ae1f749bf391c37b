/*
 * Shows a feedback dialog with a 240-character text input and returns to the selector destination
 * once the user sends, cancels or dismisses it. All three exits go through one guarded navigation
 * method. Its flag field is reset each time the view is created, so a recreated view can navigate
 * again. Sending shows a success toast before navigating.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.misc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.input.input
import com.lanvarel.shimeji.live.shimejilife.R

class FeedbackFragment : Fragment() {
    
    /**
     * True once a navigation has been issued for the current view; read and set only by
     * navigateToSelector.
     */
    private var navigated = false
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View?
    {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }
    
    /**
     * Navigates at most once per view: a button callback and the dismiss callback can both fire
     * for a single exit, and the second call returns early here.
     */
    private fun navigateToSelector() {
        if (navigated) return
        navigated = true
        findNavController().navigate(R.id.fragmentViewPagerSelector)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so a flag left set by an earlier view is
        // cleared before the new dialog is built.
        navigated = false
        
        context?.let {
            MaterialDialog(it).apply {
                title(R.string.sendFeedBack)
                message(R.string.mensajecuandohayaconexion)
                input(maxLength = 240)
                // The toast uses the dialog's context, and navigation follows it.
                positiveButton(R.string.enviar) { dialog ->
                    Toast.makeText(dialog.context, R.string.success, Toast.LENGTH_SHORT).show()
                    navigateToSelector()
                }
                negativeButton(R.string.cancelar) { dialog ->
                    navigateToSelector()
                }
            }.onDismiss {
                // Reached after a button press too; the guard in navigateToSelector makes that
                // call a no-op.
                navigateToSelector()
            }.show()
        }
    }
    
}
