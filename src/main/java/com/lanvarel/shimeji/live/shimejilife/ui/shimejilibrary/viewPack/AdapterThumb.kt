/*
 * Binds a list of shimeji pack thumbnails to a RecyclerView and turns taps on each row into
 * navigation, download requests or coin purchases. A full bind attaches four click listeners
 * through ActionItemBinding and loads the thumbnail with Glide. A tap on an uncached pack posts a
 * ShimejiEvent.Click to the event LiveData and rebinds that row through the payload bind.
 * UnlockClickListener runs the purchase path: it checks premiumActive, reads the signed-in user's
 * document in the users collection, checks its premium, coins and akimeji fields, deducts a fixed
 * price and merges an Akimejis record back into the same document. The item with index 116 gets
 * its own branch in the click, bind and unlock paths.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.ActionItemBinding
import com.lanvarel.shimeji.live.shimejilife.binding.UnlockOptionsBinding as PopupakimejioptionBinding
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiEvent
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem as ShimejiListing
import com.bumptech.glide.Glide as GlideApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The adapter never builds its own dependencies: the Firestore instance, coin view model, fragment
 * and premium flag come from the caller, and only ListingCache is pulled from Koin. The event
 * LiveData defaults to a fresh instance, so a caller that wants download clicks must pass its own
 * or observe this property.
 */
class AdapterThumb(
    val context: Context,
    viewModelPer: ShimejiDetailViewModel,
    val premiumActive: Boolean,
    val loginViewModel: CoinViewModel,
    val db: FirebaseFirestore,
    val fragmentViewPack: FragmentViewPack,
    val event: MutableLiveData<ShimejiEvent> = MutableLiveData()

) : ListAdapter<ShimejiListing, AdapterThumb.ThumbViewHolder>(ThumbDiffCallback()), KoinComponent {

    /**
     * Resolved lazily by Koin on first use, which is the first click on a row, not construction
     * time.
     */
    private val cache by inject<ListingCache>()

    /**
     * Every old and new item counts as the same entry with changed contents, so each submitList
     * makes DiffUtil report a change for every position that exists in both lists, and those rows
     * are rebound in full.
     */
    private class ThumbDiffCallback : DiffUtil.ItemCallback<ShimejiListing>() {
        override fun areItemsTheSame(oldItem: ShimejiListing, newItem: ShimejiListing) = true
        override fun areContentsTheSame(oldItem: ShimejiListing, newItem: ShimejiListing) = false
    }

    /**
     * Ids equal the adapter position, so an id follows the slot and not the pack in it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position gets its own view type, so a holder is only reused for the position it was
     * created for, and onCreateViewHolder runs once per distinct position.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Built anew on every bind so the listener captures that bind's position and item; anything
     * handleItemClick throws is logged and the click does nothing.
     */
    private fun createNavigationListener(pos: Int, item: ShimejiListing): View.OnClickListener = View.OnClickListener { v ->
        timber.log.Timber.d("createOnClickListener position: $pos ,thumb id: ${item.index}")
            try {
                handleItemClick(view = v, position = pos, item = item)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
    }

    // Opens an already cached pack, otherwise requests its download
    private fun handleItemClick(view: View, position: Int, item: ShimejiListing) {
        // A pack already in ListingCache opens straight away through the safe-args action with its
        // index; otherwise the click turns into a download request below.
        if (cache.containsId(item.index)) {
            try {
                // Index 116 only opens when Behavior.isVerbose() returns true; in any other case a
                // toast with R.string.onlypremium is shown and there is no navigation.
                if (item.index == 116) {
                    if (!Behavior.isVerbose()) Toast.makeText(context, R.string.onlypremium, Toast.LENGTH_SHORT).show()
                    else {
                        val action = ViewPackFragmentDirections.actionToMainFragment(item.index)
                        Navigation.findNavController(view).navigate(action)
                    }
                } else {
                    val action = ViewPackFragmentDirections.actionToMainFragment(item.index)
                    Navigation.findNavController(view).navigate(action) }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        } else if (!item.isLoading()) {
            // Only reached when the pack is not cached and not already loading, so repeated taps
            // during a download post nothing. The observer of event gets the position and item.
            // Passing the item as payload routes the refresh to the three-argument
            // onBindViewHolder instead of a full rebind.
            event?.value = ShimejiEvent.Click(position, item)
            notifyItemChanged(position, item)
        }
    }

    /**
     * Shows the item's statusText as a short toast; a null, empty or blank value makes the tap do
     * nothing.
     */
    private fun createToastListener(pos: Int, item: ShimejiListing) = View.OnClickListener {
        val author = item.statusText
        if (!author.isNullOrBlank()) {
            Toast.makeText(context, author, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Full bind, used when there is no payload. Any exception from the listeners, the 116 override
     * or Glide is caught and logged, so a bad item leaves the row partly bound instead of crashing
     * the list.
     */
    override fun onBindViewHolder(holder: ThumbViewHolder,position: Int) {
        try {
            val item = getItem(position)
            // The first button gets the navigation or download listener, and the item is wrapped
            // in a new ShimejiDetailViewModel for the layout's variables.
            holder.bindItem(createNavigationListener(position, item), item)
            // The second button gets the unlock and purchase flow.
            holder.bindStatusClick(createUnlockListener(position, item), item)
            // The title gets AuthorLinkListener, which only writes a log line.
            holder.bindUnlockClick(createAuthorListener(position, item), item)
            // The subtitle gets the statusText toast.
            holder.bindPreviewClick(createToastListener(position, item), item)

                // For index 116 without Behavior.isVerbose(), this block runs after bindItem and
                // replaces the first button's click handling with a dialog that offers the shop.
                // Both buttons are dimmed to half alpha but stay enabled and clickable. Other
                // items keep the listeners set above.
                if (item.index == 116 && !Behavior.isVerbose()) {
                    holder.statusButton.isClickable = true
                    holder.statusButton.setText(R.string.subfordownload)
                    holder.statusButton.isEnabled = true
                    holder.statusButton.alpha = 0.5f
                    holder.unlockButton.alpha = 0.5f
                    // Positive answer navigates to shopFragment from the button's own
                    // NavController; a failed lookup or navigation is logged and the dialog just
                    // closes.
                    holder.statusButton.setOnClickListener {
                        MaterialDialog(context)
                            .title(R.string.visitarTienda)
                            .negativeButton(R.string.no)
                            .positiveButton(R.string.yes) {
                                try {
                                    Navigation.findNavController(holder.statusButton).navigate(R.id.shopFragment)
                                } catch (e: Exception) { timber.log.Timber.e(e) }
                            }
                            .cornerRadius(16f).apply { show() }.show()
                    }
                }
            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk, so rebinding the same thumbUrl, which happens on every submitList here, does
            // not fetch it again.
            try {
                GlideApp
                    .with(context)
                    .load(item.thumbUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbImage)

            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }

        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Position and item are unused; every row shares the single AuthorLinkListener object.
     */
    private fun createAuthorListener(position: Int, item: ShimejiListing) = AuthorLinkListener

    /**
     * Payload bind, fed by notifyItemChanged(position, item) in handleItemClick. Each payload is
     * treated as a ShimejiListing and only the first and second buttons plus the item variable are
     * refreshed. The title, subtitle, thumbnail and the 116 override are not touched.
     */
    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int, payloads: MutableList<Any>) {
        try {
            if (payloads.isNotEmpty()) {
                for (item in payloads) {
                    // A payload of any other type throws here, and the catch below falls back to
                    // super, which performs a full bind.
                    item as ShimejiListing
                    holder.bindItem(createNavigationListener(position, item), item)
                    holder.bindStatusClick(createUnlockListener(position, item), item)
                }
            } else super.onBindViewHolder(holder, position,payloads)
        } catch (e: Exception){
            // On any exception in the payload path, the base class delegates to the two-argument
            // onBindViewHolder, so the row is still rebound in full.
            super.onBindViewHolder(holder, position,payloads)
        }
    }

    /**
     * One UnlockClickListener per bind; being inner, it reads the adapter's context,
     * premiumActive, db, loginViewModel and fragmentViewPack when clicked.
     */
    private fun createUnlockListener(position: Int, item: ShimejiListing) =
        UnlockClickListener(item)

    /**
     * viewType is the position (see getItemViewType) and is ignored here, since every row uses
     * list_element_pack_thumbs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder =
        ThumbViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_element_pack_thumbs, parent, false) as ActionItemBinding)

    /**
     * Wraps one inflated ActionItemBinding. The bind methods only set binding variables and call
     * executePendingBindings, so the listeners reach the views right away instead of on the next
     * frame.
     */
    class ThumbViewHolder(private val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(listener: View.OnClickListener, shimejiListing: ShimejiListing) {
            binding.apply {
                setFirstButtonClickListener(listener)
                // A new view model is made on each call, so a payload rebind also refreshes
                // whatever the layout shows from the item, such as loading state.
                setItem(ShimejiDetailViewModel(shimejiListing))
                executePendingBindings()
            }
        }

        // Despite the name, this binds the second button's listener, which is the unlock and
        // purchase flow; the item argument is not used.
        fun bindStatusClick(listener: View.OnClickListener, shimejiListing: ShimejiListing) {
            binding.apply {
                setSecondButtonClickListener(listener)
                executePendingBindings()
            }
        }

        // Binds the title listener, not an unlock one; the item argument is not used.
        fun bindUnlockClick(listener: View.OnClickListener, shimejiListing: ShimejiListing) {
            binding.apply {
                setTitleClickListener(listener)
                executePendingBindings()
            }
        }

        // Binds the subtitle listener; the item argument is not used.
        fun bindPreviewClick(listener: View.OnClickListener, shimejiListing: ShimejiListing) {
            binding.apply {
                setSubtitleClickListener(listener)

                executePendingBindings()
            }
        }

        // unlockButton is the layout's second button and statusButton the first; onBindViewHolder
        // dims both and rewires statusButton for index 116.
        val unlockButton = binding.secondButton
        val statusButton = binding.firstButton
        val thumbImage: ImageView = binding.thumbImage
    }

    /**
     * Shared by every row's title; clicking only writes a debug log line.
     */
    private object AuthorLinkListener : View.OnClickListener {
        override fun onClick(v: View) {
            timber.log.Timber.d("AUTHOR LINK")
        }
    }

    /**
     * Failure listener for the second user-document read in the physics purchase, which only logs
     * the exception.
     */
    private object PhysicsFailureLogger : OnFailureListener {
        override fun onFailure(exception: Exception) {
            timber.log.Timber.e(exception)
        }
    }

    /**
     * Failure listener for the second user-document read in the animations purchase, which only
     * logs the exception.
     */
    private object AnimationsFailureLogger : OnFailureListener {
        override fun onFailure(exception: Exception) {
            timber.log.Timber.e(exception)
        }
    }

    /**
     * Runs the buy-or-info flow for one pack. Its branches are the adapter's premiumActive flag
     * first, then index 116, then a popup with three actions: visit the shop, buy animations for
     * 5200 coins, or buy physics for 4100 coins.
     */
    private inner class UnlockClickListener(private val item: ShimejiListing) : View.OnClickListener {

        override fun onClick(v: View) {
            timber.log.Timber.d("unlockclickListener")
            // Resolved on click from the tapped view, before any dialog opens, and reused by the
            // later shop navigations.
            val navController = Navigation.findNavController(v)
            // An adapter built with premiumActive true only ever shows the all-unlocked message
            // and reaches none of the purchase code.
            if (premiumActive) {
                MaterialDialog(context).title(R.string.activesub)
                    .message(R.string.allunlock)
                    .cornerRadius(16f).apply { show() }.show()
            } else {
                // Index 116 cannot be bought with coins here; the only choice is the shop.
                if (item.index == 116){
                    MaterialDialog(context)
                        .title(R.string.visitarTienda)
                        .negativeButton(R.string.no)
                        .positiveButton(R.string.yes){
                            navController.navigate(R.id.shopFragment)
                        }
                        .cornerRadius(16f).apply { show() }.show()

                } else {
                    // The popup inflates popupakimejioption into a scrollable custom view and
                    // reads it back through UnlockOptionsBinding, imported under the alias
                    // PopupakimejioptionBinding, so its three views can be wired below.
                    val dialog = MaterialDialog(context).title(R.string.buysomefeatures)
                        .cornerRadius(16f).customView(R.layout.popupakimejioption, scrollable = true).negativeButton(R.string.close).apply { show() }
                    val view = PopupakimejioptionBinding.bind(dialog.getCustomView())
                    // Navigates with the NavController found at click time and then closes the
                    // popup.
                    view.visitTheShop.setOnClickListener {
                        navController.navigate(R.id.shopFragment)
                        dialog.dismiss()
                    }

                    // Animations purchase. It needs a signed-in user with a non-empty uid; without
                    // one, fragmentViewPack.showLoginDialog() runs and Firestore is never read.
                    view.unlockAnimations.setOnClickListener {
                        timber.log.Timber.d("unlock animations")
                        val user = FirebaseAuth.getInstance().currentUser?.uid
                        if (!user.isNullOrEmpty()) {
                            // Every read and write in this purchase targets the one document
                            // users/uid, which holds the premium, coins and akimeji fields.
                            val coinsRef = db.collection("users").document(user)

                                // The first read only checks whether premium equals 3L; if so the
                                // all-unlocked dialog is shown and nothing is charged. A missing
                                // field reads as null and goes on to the ownership check.
                                coinsRef.get().addOnSuccessListener { documentSnapshot2 ->
                                val subResult =
                                    documentSnapshot2.get("premium") as Long?
                                if (subResult != null && subResult == 3L) {
                                    MaterialDialog(context)
                                        .title(R.string.activesub)
                                        .message(R.string.allunlock)
                                        .cornerRadius(16f).apply { show() }.show()
                                } else{
                                    // Reads the same document a second time to check ownership.
                                    // The coins balance used later still comes from the first
                                    // snapshot, documentSnapshot2.
                                    coinsRef.get()
                                        .addOnSuccessListener { documentSnapshot ->
                                            try {
                                                // akimeji maps pack indexes, stored as string keys,
                                                // to maps of flags. The first key whose toInt equals
                                                // item.index wins; a non-numeric key throws
                                                // NumberFormatException, which the surrounding catch
                                                // logs, and then no dialog appears.
                                                val map = documentSnapshot.get("akimeji") as HashMap<String, Any>?
                                                val mapResult = map?.entries?.firstOrNull {
                                                    it.key.toInt() == item.index
                                                }?.value
                                                // Ownership is decided on the string form of the
                                                // pack's entry. A missing entry becomes "null", and
                                                // any map rendered other than the two exact strings
                                                // below, including a different entry order, falls
                                                // through to the confirm dialog.
                                                val nothingToProcess = mapResult.toString()
                                                // Animations count as owned when the entry renders
                                                // as {paidenable=true} or {paidenable=true,
                                                // flinging=true}; either match shows the
                                                // already-acquired dialog.
                                                if (nothingToProcess == "{paidenable=true}")
                                                    MaterialDialog(context)
                                                        .title(R.string.itemadquirido)
                                                        .negativeButton(R.string.salir)
                                                        .cornerRadius(16f).apply { show() }.show()
                                                else if (nothingToProcess == "{paidenable=true, flinging=true}")
                                                    MaterialDialog(context)
                                                        .title(R.string.itemadquirido)
                                                        .negativeButton(R.string.salir)
                                                        .cornerRadius(16f).apply { show() }.show()
                                                else
                                                    MaterialDialog(context)
                                                        .title(R.string.estasseguroanimation)
                                                        .cornerRadius(16f)
                                                        .negativeButton(R.string.salir)
                                                        .positiveButton(R.string.yes) { confirmDialog ->
                                                            val result =
                                                                documentSnapshot2.get("coins")
                                                            // A missing coins field and a balance under the
                                                            // price both end in the R.string.sindulces toast
                                                            // without any write.
                                                            if (result != null) {
                                                                val coins = result as Long
                                                                // Worked example: a balance of 6000 gives newCoins
                                                                // 6000 - 5200 = 800, which goes to Firestore as an
                                                                // Int.
                                                                if (coins >= 5200) {
                                                                    val newCoins = coins.toInt() - 5200
                                                                    val amount =
                                                                        loginViewModel.getCoinLiveData().value?.coinStatus
                                                                    // The coinStatus in the local coin LiveData must
                                                                    // also be at least 5200; if it is null or lower, the
                                                                    // charge stops even when the server balance would
                                                                    // cover it.
                                                                    if (amount != null && amount >= 5200) {
                                                                        // The balance is written first; the local record and
                                                                        // the ownership flag are only written after this
                                                                        // update succeeds, and a failed update shows the
                                                                        // connection-error toast and changes nothing else.
                                                                        coinsRef.update("coins",newCoins)
                                                                            .addOnSuccessListener {
                                                                                try {
                                                                                    // Records the 5200 deduction in the local coin store
                                                                                    // through the repository's insertDecrease.
                                                                                    val p = RoomCoin(1, 5200)
                                                                                    // runBlocking waits for its launched child, so the
                                                                                    // calling thread is blocked until the IO insert
                                                                                    // finishes before the ownership write starts.
                                                                                    runBlocking { launch(Dispatchers.IO) { loginViewModel.getRepository().insertDecrease(p) } }
                                                                                    // Builds {index: {paidenable: true}} inside
                                                                                    // Akimejis; SetOptions.merge merges nested maps, so
                                                                                    // other packs' entries and this pack's existing
                                                                                    // flinging flag are kept.
                                                                                    val map = hashMapOf(item.index.toString() to hashMapOf("paidenable" to true))
                                                                                    val akimejis = Akimejis(map)
                                                                                    coinsRef.set(akimejis, SetOptions.merge())
                                                                                        .addOnSuccessListener {
                                                                                            // Toasts use the confirm dialog's context. A failed
                                                                                            // merge after a successful coin update shows the
                                                                                            // connection-error toast, and the deducted balance
                                                                                            // stays as written.
                                                                                            Toast.makeText(
                                                                                                confirmDialog.context,
                                                                                                R.string.exito,
                                                                                                Toast.LENGTH_SHORT
                                                                                            )
                                                                                                .show()
                                                                                        }
                                                                                        .addOnFailureListener {
                                                                                            Toast.makeText(
                                                                                                confirmDialog.context,
                                                                                                "Internet Conexion Error",
                                                                                                Toast.LENGTH_SHORT
                                                                                            )
                                                                                                .show()
                                                                                        }
                                                                                } catch (e: Exception) {
                                                                                    timber.log.Timber.e(e)
                                                                                }

                                                                            }
                                                                            .addOnFailureListener {
                                                                                Toast.makeText(
                                                                                    confirmDialog.context,
                                                                                    "Internet Conexion Error",
                                                                                    Toast.LENGTH_SHORT
                                                                                )
                                                                                    .show()
                                                                            }
                                                                    } else
                                                                        Toast.makeText(
                                                                            confirmDialog.context,
                                                                            R.string.sindulces,
                                                                            Toast.LENGTH_SHORT
                                                                        ).show()
                                                                } else
                                                                    Toast.makeText(
                                                                        confirmDialog.context,
                                                                        R.string.sindulces,
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                            }
                                                        }.apply { show() }.show()
                                            } catch (e: Exception) {
                                                timber.log.Timber.e(e)
                                            }

                                        }
                                        .addOnFailureListener(AnimationsFailureLogger)
                                }
                            }
                        } else fragmentViewPack.showLoginDialog()



                    }
                    // Physics purchase, with the same steps as animations but a 4100 price and the
                    // flinging flag. A missing or empty uid shows the login dialog instead.
                    view.unlockPhysics.setOnClickListener {
                        timber.log.Timber.d("unlock physics")
                        val user = FirebaseAuth.getInstance().currentUser?.uid
                        if (!user.isNullOrEmpty()) {
                            val coinsRef = db.collection("users").document(user)

                            // First read: premium equal to 3L shows the all-unlocked dialog and
                            // charges nothing.
                            coinsRef.get().addOnSuccessListener { documentSnapshot2 ->
                                val subResult =
                                    documentSnapshot2.get("premium") as Long?
                                if (subResult != null && subResult == 3L) {
                                    MaterialDialog(context)
                                        .title(R.string.activesub)
                                        .message(R.string.allunlock)
                                        .cornerRadius(16f).apply { show() }.show()
                                } else{
                                    // Second read of the same document. Here both the ownership
                                    // check and the coin balance come from this snapshot.
                                    coinsRef.get()
                                        .addOnSuccessListener { documentSnapshot ->
                                            try {
                                                val map = documentSnapshot.get("akimeji") as HashMap<String, Any>?
                                                val mapResult = map?.entries?.firstOrNull {
                                                    it.key.toInt() == item.index
                                                }?.value
                                                // Same string-form test as the animations branch, so
                                                // only the exact renderings below count as owned.
                                                val nothingToProcess = mapResult.toString()
                                                // Physics counts as owned for {flinging=true} or
                                                // {paidenable=true, flinging=true}; an entry with
                                                // only paidenable goes on to the purchase prompt.
                                                if (nothingToProcess == "{flinging=true}")
                                                    MaterialDialog(context)
                                                        .title(R.string.itemadquirido)
                                                        .negativeButton(R.string.salir)
                                                        .cornerRadius(16f).apply { show() }.show()
                                                else if (nothingToProcess == "{paidenable=true, flinging=true}")
                                                    MaterialDialog(context)
                                                        .title(R.string.itemadquirido)
                                                        .negativeButton(R.string.salir)
                                                        .cornerRadius(16f).apply { show() }.show()
                                                else MaterialDialog(context)
                                                    .title(R.string.estasseguro).cornerRadius(16f)
                                                    .negativeButton(R.string.salir)
                                                    .positiveButton(R.string.yes) { confirmDialog ->
                                                        val result2 =
                                                            documentSnapshot.get("coins")
                                                        // A missing coins field shows the R.string.sindulces
                                                        // toast without any write.
                                                        if (result2 != null) {
                                                            val coins = result2 as Long
                                                            // Worked example: 4500 coins passes the check, and
                                                            // newCoins is 4500 - 4100 = 400.
                                                            if (coins >= 4100) {
                                                                val newCoins = coins.toInt() - 4100
                                                                val amount =
                                                                    loginViewModel.getCoinLiveData().value?.coinStatus
                                                                // The local coinStatus must also reach 4100,
                                                                // otherwise the R.string.sindulces toast is shown
                                                                // and Firestore is not written.
                                                                if (amount != null && amount >= 4100) {
                                                                    coinsRef.update("coins",newCoins)
                                                                        .addOnSuccessListener {
                                                                            // Unlike the animations branch, this success block
                                                                            // has no try, so an exception from the local insert
                                                                            // or the merge call is not caught here.
                                                                            val p = RoomCoin(1, 4100)
                                                                            runBlocking { launch(Dispatchers.IO) { loginViewModel.getRepository().insertDecrease(p) } }
                                                                            // Merges {index: {flinging: true}}, keeping a
                                                                            // paidenable flag already stored for the same pack.
                                                                            val map = hashMapOf(item.index.toString() to hashMapOf("flinging" to true))
                                                                            val akimejis = Akimejis(map)
                                                                            coinsRef.set(akimejis, SetOptions.merge())
                                                                                .addOnSuccessListener {
                                                                                    Toast.makeText(
                                                                                        confirmDialog.context,
                                                                                        R.string.exito,
                                                                                        Toast.LENGTH_SHORT
                                                                                    )
                                                                                        .show()
                                                                                }
                                                                                .addOnFailureListener {
                                                                                    Toast.makeText(
                                                                                        confirmDialog.context,
                                                                                        "Internet Conexion Error",
                                                                                        Toast.LENGTH_SHORT
                                                                                    )
                                                                                        .show()
                                                                                }

                                                                        }
                                                                        .addOnFailureListener {
                                                                            Toast.makeText(
                                                                                confirmDialog.context,
                                                                                "Internet Conexion Error",
                                                                                Toast.LENGTH_SHORT
                                                                            )
                                                                                .show()
                                                                        }
                                                                } else
                                                                    Toast.makeText(
                                                                        confirmDialog.context,
                                                                        R.string.sindulces,
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                            } else
                                                                Toast.makeText(
                                                                    confirmDialog.context,
                                                                    R.string.sindulces,
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                        }
                                                    }.apply { show() }.show()
                                            } catch (e: Exception) {
                                                timber.log.Timber.e(e)
                                            }

                                        }
                                        .addOnFailureListener(PhysicsFailureLogger)
                                }
                            }
                        } else fragmentViewPack.showLoginDialog()
                    }
                    // The popup was already shown by apply { show() } when it was built.
                    dialog.show()
                }
            }
        }
    }

    @Keep
    data class Akimejis(var akimeji: HashMap<String, HashMap<String, Boolean>>? = null)
}
