/*
 * Wraps a view whose root is a constraint layout holding one sign-in button, and exposes that
 * button as a typed field. Only bind is offered, so the caller supplies a view that is already
 * inflated.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class ButtonSigninBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    @NonNull
    public final Button loginButtonSignin;

    private ButtonSigninBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginButtonSignin) {
        this.rootView = rootView;
        this.loginButtonSignin = loginButtonSignin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the ID when the button is absent, and ClassCastException
     * when the button exists but the root is not a ConstraintLayout.
     */
    @NonNull
    public static ButtonSigninBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loginButtonSignin;
            Button loginButtonSignin = rootView.findViewById(id);
            if (loginButtonSignin == null) {
                break missingId;
            }

            return new ButtonSigninBinding((ConstraintLayout) rootView, loginButtonSignin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
