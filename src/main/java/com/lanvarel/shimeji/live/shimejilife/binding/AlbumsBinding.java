/*
 * Binds the albums layout to typed fields for four image views and a text view under a constraint
 * layout root. bind looks up the children in a fixed order and returns an immutable holder only
 * when every one exists; otherwise it throws with the resource name of the first missing ID.
 * inflate builds the layout, attaches it when asked, then defers to bind.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class AlbumsBinding implements ViewBinding {

    /**
     * The root returned by getRoot; the public layout field refers to the same object.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView photo1;
    @NonNull
    public final ImageView photo2;
    @NonNull
    public final ImageView photo3;
    @NonNull
    public final ImageView photomain;
    @NonNull
    public final TextView textView3;

    private AlbumsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull ImageView photo1, @NonNull ImageView photo2, @NonNull ImageView photo3,
            @NonNull ImageView photomain, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.layout = layout;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photomain = photomain;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so layout params come from parent while attachment stays
        // under the attachToParent flag; a true flag with a null parent fails in addView.
        View root = inflater.inflate(R.layout.albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumsBinding bind(@NonNull View rootView) {
        // Tracks the current ID across the labeled block; after a break it identifies which lookup
        // returned null.
        int id;
        missingId: {
            // The root doubles as the layout field; this cast throws ClassCastException if the
            // root is another view type.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.photo1;
            ImageView photo1 = rootView.findViewById(id);
            if (photo1 == null) {
                break missingId;
            }

            id = R.id.photo2;
            ImageView photo2 = rootView.findViewById(id);
            if (photo2 == null) {
                break missingId;
            }

            id = R.id.photo3;
            ImageView photo3 = rootView.findViewById(id);
            if (photo3 == null) {
                break missingId;
            }

            id = R.id.photomain;
            ImageView photomain = rootView.findViewById(id);
            if (photomain == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            // All five lookups succeeded at this point, so every public field is non-null as
            // annotated.
            return new AlbumsBinding((ConstraintLayout) rootView, layout, photo1, photo2, photo3,
                    photomain, textView3);
        }
        // Example: if photo3 is absent, id still holds R.id.photo3 and the message ends with that
        // ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
