/*
 * Converts a Purchase to and from one string of its original JSON and signature, joined by '|' and
 * split back on it.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import com.android.billingclient.api.Purchase

class PurchaseSerializer {
    fun deserialize(data: String): Purchase {
        val substrings = data.split('|')
        return Purchase(substrings[0], substrings[1])
    }

    fun serialize(purchase: Purchase): String = purchase.originalJson + "|" + purchase.signature
}
