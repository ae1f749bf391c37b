/*
 * Shows the login screen, bound to the CoinViewModel shared with the activity, and starts Google
 * sign-in when the button is tapped. Each tap signs out of both Firebase and the Google client
 * first, then launches the account picker from the activity.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.LoginBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel by sharedViewModel<CoinViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LoginBinding.inflate(inflater, container, false)
        // Ties the layout's LiveData bindings to this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.signInButton.setOnClickListener {
            // Options are rebuilt on every tap; requestIdToken asks Google for an ID token issued
            // for the web client id, which Firebase needs to sign in.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            val googleClient: GoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
            // Signing out of both first makes the picker show again instead of reusing the
            // previous account.
            FirebaseAuth.getInstance().signOut()
            googleClient.signOut()
            // Started from the activity: the result comes back through MainActivity.onActivityResult
            // with request code 1339, where the account signs in to Firebase.
            requireActivity().startActivityForResult(
                googleClient.signInIntent,
                MainActivity.REQUEST_SIGN_IN
            )
        }
        return binding.root
    }
}
