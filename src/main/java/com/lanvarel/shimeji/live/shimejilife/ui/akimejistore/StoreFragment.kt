/*
 * Shows store listings in a vertical RecyclerView and leaves out any listing whose listingId is
 * already in the local ListingCache. onCreate takes one snapshot of the cache. onCreateView builds
 * the adapter and subscribes it to the view model's thumbList. onViewCreated observes
 * selectedThumb and loadErrorFlag, forwards adapter events to the view model, and then sends
 * LoadRequest. Both view models come from sharedViewModel, so they are scoped to the host activity
 * and shared with its other fragments.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.AkimejiT2LibraryFragmentBinding as FragmentAkimejiT2LibBinding
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StoreFragment : Fragment() {

    /**
     * Set in onCreateView; every view helper below reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FragmentAkimejiT2LibBinding

    private val repository: ListingCache by inject()

    /**
     * Activity-scoped through Koin, so its LiveData outlives this fragment's view.
     */
    private val viewModel: LibraryViewModelT2 by sharedViewModel()

    /**
     * After onCreateView, this and shimejisAdapter point to the same adapter instance.
     */
    private lateinit var adapter: ShimejiListAdapter
    /**
     * Nullable so onDestroyView can drop it along with the view.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private val itemViewModel: ShimejiItemViewModel by sharedViewModel()

    private lateinit var shimejisAdapter: ShimejiListAdapter
    /**
     * Snapshot of the locally stored listings, used only to filter thumbList.
     */
    private var shimejiListings: List<Listing?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, so listings cached after this call are not filtered out
        // until the fragment is created again.
        shimejiListings = repository.getAllListings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAkimejiT2LibBinding.inflate(inflater, container, false)

        layoutManager = LinearLayoutManager(context)

        shimejisAdapter = ShimejiListAdapter(
            requireContext(), itemViewModel
        ).also {
            // Holds back restoring the scroll position until the adapter has items.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY


            binding.recyclerView.adapter = it

        }
        adapter = shimejisAdapter
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        observeListings(adapter)


        binding.recyclerView.apply {
            setItemViewCacheSize(100)
            setHasFixedSize(true)
            (this@StoreFragment.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
            this.layoutManager = this@StoreFragment.layoutManager
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        layoutManager = null
        // Detaching the adapter keeps the old RecyclerView from holding on to it after the view is
        // gone.
        binding.recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe ViewModel
        observeViewModel()
        observeAdapterEvents()

        // Load data
        viewModel.onEvent(StoreEvent.LoadRequest)
    }

    private fun observeViewModel() {
        // Example: if the thumb is not in currentList, indexOf gives -1, so a thumb with listingId
        // 7 rebinds row 7.
        viewModel.selectedThumb.observe(
            viewLifecycleOwner,
            Observer {
                // Rebinds a single item, passing the thumb as the change payload: a listing of the
                // list at its own row, a download's item at the row it carries in listingId.
                adapter.notifyItemRangeChanged(adapter.currentList.indexOf(it).takeIf { row -> row >= 0 } ?: it.listingId, 1, it)
            }
        )
        viewModel.loadErrorFlag.observe(
            viewLifecycleOwner,
            Observer {
                // Only true shows the error; false leaves the current UI unchanged.
                if (it) {
                    showServerError()
                }
            }
        )
    }

    private fun observeAdapterEvents() {
        shimejisAdapter.events.observe(
            viewLifecycleOwner,
            Observer {
                viewModel.onEvent(it)
            }
        )
    }

    private fun showServerError() {
        with(binding) {
            // Every binding view here is reached through ?., so a view the binding holds as null
            // is skipped.
            progressBar?.visibility = View.INVISIBLE
            emptyText?.setText(R.string.server_down)
            emptyText?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorAccent
                )
            )
        }
    }

    /**
     * Sets contentLayout to VISIBLE; hideLoading sets it to GONE.
     */
    private fun showLoading() {
        with(binding) {
            contentLayout?.visibility = View.VISIBLE
        }
    }
    private fun hideLoading() {
        with(binding) {
            contentLayout?.visibility = View.GONE
        }
    }
    private fun observeListings(listAdapter: ShimejiListAdapter) {
        viewModel.thumbList.observe(viewLifecycleOwner, Observer { listings ->
            if (!listings.isNullOrEmpty()) {
                // aux is the same list object as listings, cast so duplicates can be removed from
                // it in place.
                val aux = listings as MutableList<Listing>
                // With nothing cached, every incoming listing is shown unfiltered.
                if (shimejiListings.isNullOrEmpty()) {
                    listAdapter.submitList(listings)
                    hideLoading()
                } else if (!shimejiListings.isNullOrEmpty()) {
                    // Leave out the listings that are already stored locally
                    val duplicates = mutableListOf<Listing>()
                    // Example: incoming ids [1,2,3] and cached ids [2,9] give duplicates [2], so
                    // aux becomes [1,3].
                    listings.forEach { listing ->
                        for (other in shimejiListings ?: return@Observer) {
                            if (listing.listingId == other?.listingId)
                                duplicates.add(listing)
                        }
                    }
                    // removeAll returns false when nothing matched, which sends control to the
                    // branch that submits the full list.
                    if (aux.removeAll(duplicates))
                        // If every listing was a duplicate, aux is now empty and only the toast is
                        // shown.
                        if (aux.isNotEmpty()) {
                            listAdapter.submitList(aux)
                            // Makes every row rebind, in addition to the submitList call.
                            listAdapter.notifyDataSetChanged()
                            hideLoading()
                        } else {
                            timber.log.Timber.d("Ya has descargado todos los akimejis")
                            Toast.makeText(
                                context,
                                "All Akimejis have been downloaded",
                                Toast.LENGTH_LONG
                            ).show()
                            hideLoading()
                        } else {
                        listAdapter.submitList(listings)
                        listAdapter.notifyDataSetChanged()
                        hideLoading()
                    }
                } else showLoading()

            } else hideLoading()
        })
    }
}
