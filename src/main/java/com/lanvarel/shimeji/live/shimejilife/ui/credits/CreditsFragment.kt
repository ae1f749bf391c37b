/*
 * Loads the credits list from the server and shows it in a list. After the view is inflated, a
 * lifecycle coroutine fetches JSON on the IO dispatcher through a Retrofit factory from Koin. It
 * then hides the loading text and attaches a CreditsAdapter. On any exception the loading text is
 * replaced with an error message.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.credits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.binding.CreditsBinding
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.credits.api.CreditsApi
import com.lanvarel.shimeji.live.shimejilife.ui.credits.api.DataCredits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import retrofit2.await

class CreditsFragment : Fragment(), KoinComponent {
    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: CreditsBinding

    /**
     * Resolved from Koin on first access, and only once even if several threads reach it.
     */
    private val apiClient: RetrofitFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RetrofitFactory>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CreditsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = binding.usersList
        lifecycleScope.launchWhenCreated {
            try {
                val items = getListCredistNamesfromServer("new/credits/credits.json")
                // The loading text is hidden even when the response is null, which leaves the list
                // empty.
                binding.loadingText.visibility = View.GONE
                if (items != null) {
                    // If the fragment has no activity, or the credits list is null, the adapter is
                    // set to null.
                    listView.adapter = activity?.let { items.credits?.let { it1 -> CreditsAdapter(it, it1) } }
                }
            } catch (e: Exception) {
                lifecycleScope.launchWhenCreated {
                    binding.loadingText.text = "Internet Conexion Error, try later."
                }
            }
        }
    }

    private suspend fun getListCredistNamesfromServer(path: String): DataCredits? = withContext(Dispatchers.IO) {
        // await suspends until the call finishes, and it throws on network failure or a
        // non-success status; the catch in onViewCreated handles both. The path is resolved
        // against SERVER_BASE_PATH.
        apiClient.createRetrofit(AppConstants.SERVER_BASE_PATH).create(CreditsApi::class.java).fetchCredits(path).await()
    }
}
