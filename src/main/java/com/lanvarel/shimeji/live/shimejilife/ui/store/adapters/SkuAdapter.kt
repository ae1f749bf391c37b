/*
 * Shows the shop's products as two-line list rows and compares new lists by sku, so updates from
 * the SKU table change rows item by item. Subclasses supply onSkuClicked, which only rows with
 * canPurchase true can reach.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.store.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails

/**
 * The store's products, one row each (title and price); a tap on a row that can be bought goes to
 * onSkuClicked.
 */
abstract class SkuAdapter : ListAdapter<AugmentedSkuDetails, SkuAdapter.SkuViewHolder>(SkuDiff) {

    abstract fun onSkuClicked(item: AugmentedSkuDetails)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SkuViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.price.text = item.price
        // A disabled row still carries a listener, so the click handler checks canPurchase again
        // rather than relying on isEnabled.
        holder.itemView.isEnabled = item.canPurchase
        holder.itemView.setOnClickListener { if (item.canPurchase) onSkuClicked(item) }
    }

    class SkuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * simple_list_item_2 supplies text1 and text2, which hold the title and the price.
         */
        val title: TextView = view.findViewById<View>(android.R.id.text1) as TextView
        val price: TextView = view.findViewById<View>(android.R.id.text2) as TextView
    }

    private object SkuDiff : DiffUtil.ItemCallback<AugmentedSkuDetails>() {
        override fun areItemsTheSame(oldItem: AugmentedSkuDetails, newItem: AugmentedSkuDetails) = oldItem.sku == newItem.sku
        /**
         * Data-class equality covers only the constructor properties, so a change to normalPrice
         * alone does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: AugmentedSkuDetails, newItem: AugmentedSkuDetails) = oldItem == newItem
    }
}
