package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

/**
 * An entitlement as the screens read it: entitled while the user owns what it stands for.
 */
interface BillingEntitlement {
    val entitled: Boolean

    val isEntitled: Boolean
        get() = entitled
}
