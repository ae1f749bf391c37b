/*
 * Binds a ConstraintLayout-rooted view with two Buttons to public fields, using the same ids
 * buypopup and shoppopup as ShopPopupBinding, so either class can bind a view that contains them.
 * bind checks the buy button first, then the shop button, and throws a NullPointerException naming
 * whichever id was not found.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class ShopPopupSecondaryBinding implements androidx.viewbinding.ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.Button buyPopup;
    public final android.widget.Button shopPopup;

    private ShopPopupSecondaryBinding(androidx.constraintlayout.widget.ConstraintLayout rootView
            , android.widget.Button buyPopup
            , android.widget.Button shopPopup) {
            this.rootView = rootView;
        this.buyPopup = buyPopup;
        this.shopPopup = shopPopup;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShopPopupSecondaryBinding bind(View rootView) {

            // Since id is assigned before each findViewById, the break leaves it holding the
            // failed id, for example buypopup when the first button is absent.
            int id;
            missingId: {
                id = R.id.buypopup;
                android.widget.Button buyPopup = rootView.findViewById(id);
                if (buyPopup != null) {
                    id = R.id.shoppopup;
                    android.widget.Button shopPopup = rootView.findViewById(id);
                    if (shopPopup != null) {
                        // The ConstraintLayout cast happens last, after both lookups succeed.
                        return new ShopPopupSecondaryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buyPopup, shopPopup);
                    }
                }
                break missingId;
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
