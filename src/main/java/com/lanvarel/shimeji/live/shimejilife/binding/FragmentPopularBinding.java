/*
 * Binds the fragment_popular layout: a banner ad, a recycler view, a connectivity text and two
 * included sub-layouts under a frame layout root. bind resolves each child by ID in a fixed order
 * and wraps the included views in their own bindings through ImageListBinding.bind and
 * TextProgressBinding.bind. If any of these IDs is not found, it throws naming that ID. inflate
 * creates the layout and then delegates to bind.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

public final class FragmentPopularBinding implements ViewBinding {

    private final FrameLayout rootView;
    @NonNull
    public final AdView bannerAd;
    @NonNull
    public final TextView connectivityText;
    /**
     * A nested binding for an included layout rather than a plain view; that layout's views are
     * reached through this object.
     */
    @NonNull
    public final ImageListBinding progressDialog;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field order; bind passes its arguments in this
     * sequence.
     */
    private FragmentPopularBinding(@NonNull FrameLayout rootView, @NonNull AdView bannerAd,
            @NonNull ImageListBinding progressDialog, @NonNull TextProgressBinding progressPop,
            @NonNull RecyclerView recyclerView, @NonNull TextView connectivityText) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.progressDialog = progressDialog;
        this.recyclerView = recyclerView;
        this.connectivityText = connectivityText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is not passed to the inflater, which only uses parent for layout params; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_popular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPopularBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bannerfragmentpopular;
            AdView bannerAd = rootView.findViewById(id);
            if (bannerAd == null) {
                break missingId;
            }

            id = R.id.progressDialogWallHavenImageList;
            // Looked up as a plain View because it is the root of an included layout, then wrapped
            // by that layout's own bind, which resolves the included children.
            View progressDialog = rootView.findViewById(id);
            if (progressDialog == null) {
                break missingId;
            }
            // Any exception thrown inside ImageListBinding.bind propagates from there, not through
            // the missing-ID path of this method.
            ImageListBinding binding_progressDialog = ImageListBinding.bind(progressDialog);

            id = R.id.progress_pop;
            View progressPop = rootView.findViewById(id);
            if (progressPop == null) {
                break missingId;
            }
            TextProgressBinding binding_progressPop = TextProgressBinding.bind(progressPop);

            id = R.id.recyclerViewPopular;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textViewConnectivityPop;
            TextView connectivityText = rootView.findViewById(id);
            if (connectivityText == null) {
                break missingId;
            }

            return new FragmentPopularBinding((FrameLayout) rootView, bannerAd,
                    binding_progressDialog, binding_progressPop, recyclerView, connectivityText);
        }
        // Reached only when a lookup in this method returned null; the message carries the
        // resource name of that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
