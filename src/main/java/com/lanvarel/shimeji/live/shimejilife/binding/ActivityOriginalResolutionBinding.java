/*
 * Binds the activity_original_resolution layout to typed fields: a banner ad view, an image view,
 * a progress bar and a loading text, under a constraint layout root. inflate creates the layout
 * and passes its root to bind, which checks each child ID in turn and throws naming the first one
 * not found; a successful bind yields an immutable holder. There is no single-argument inflate, so
 * callers always pass a parent and an attach flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

public final class ActivityOriginalResolutionBinding implements ViewBinding {

    /**
     * contentLayout is the same view as this root, because bind passes the root for both.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final AdView bannerAd;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView imageViewOriginal;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The parameter order differs from the field declaration order; bind passes its arguments in
     * this order.
     */
    private ActivityOriginalResolutionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdView bannerAd, @NonNull ImageView imageViewOriginal,
            @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.imageViewOriginal = imageViewOriginal;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOriginalResolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_original_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOriginalResolutionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step stores the ID before the lookup, so a break leaves id naming the view that
            // was missing.
            id = R.id.banneroriginalresolution;
            AdView bannerAd = rootView.findViewById(id);
            if (bannerAd == null) {
                break missingId;
            }

            id = R.id.image_view_original;
            ImageView imageViewOriginal = rootView.findViewById(id);
            if (imageViewOriginal == null) {
                break missingId;
            }

            // A cast of the root rather than a lookup, so it needs no null check; a root that is
            // not a ConstraintLayout throws ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textViewLoading;
            TextView loadingText = rootView.findViewById(id);
            if (loadingText == null) {
                break missingId;
            }

            return new ActivityOriginalResolutionBinding((ConstraintLayout) rootView, bannerAd,
                    imageViewOriginal, contentLayout, progressBar, loadingText);
        }
        // Reached only through a break; converts the failing ID to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
