/*
 * Binds a ConstraintLayout-rooted view with two Guidelines and three buttons, exposing the buttons
 * as public fields. bind checks five ids in a fixed order: the two guidelines first, then
 * unlockanimations, unlockphysics and visitTheShop. It returns a binding only when all five are
 * found, and otherwise throws a NullPointerException naming the first absent id. There is no
 * inflate method, so callers bind a view they have already inflated.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class UnlockOptionsBinding implements androidx.viewbinding.ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The lookup assigns this view to a MaterialButton, so a view with this id of another Button
     * type fails with ClassCastException.
     */
    public final com.google.android.material.button.MaterialButton unlockAnimations;
    public final android.widget.Button unlockPhysics;
    public final android.widget.Button visitTheShop;

    private UnlockOptionsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView
            , androidx.constraintlayout.widget.Guideline guideline2
            , androidx.constraintlayout.widget.Guideline guideline3
            , com.google.android.material.button.MaterialButton unlockAnimations
            , android.widget.Button unlockPhysics
            , android.widget.Button visitTheShop) {
            this.rootView = rootView;
        this.unlockAnimations = unlockAnimations;
        this.unlockPhysics = unlockPhysics;
        this.visitTheShop = visitTheShop;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static UnlockOptionsBinding bind(View rootView) {

            // Because the guidelines are checked first, a layout lacking guideline2 fails naming
            // it even when all three buttons are present.
            int id;
            missingId: {
                id = R.id.guideline2;
                androidx.constraintlayout.widget.Guideline guideline2 = rootView.findViewById(id);
                if (guideline2 != null) {
                    id = R.id.guideline3;
                    androidx.constraintlayout.widget.Guideline guideline3 = rootView.findViewById(id);
                    if (guideline3 != null) {
                        id = R.id.unlockanimations;
                        com.google.android.material.button.MaterialButton unlockAnimations = rootView.findViewById(id);
                        if (unlockAnimations != null) {
                            id = R.id.unlockphysics;
                            android.widget.Button unlockPhysics = rootView.findViewById(id);
                            if (unlockPhysics != null) {
                                id = R.id.visitTheShop;
                                android.widget.Button visitTheShop = rootView.findViewById(id);
                                if (visitTheShop != null) {
                                    // The root is cast to ConstraintLayout only here, after all
                                    // five lookups succeed.
                                    return new UnlockOptionsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, guideline2, guideline3, unlockAnimations, unlockPhysics, visitTheShop);
                                }
                            }
                        }
                    }
                }
                break missingId;
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
