/*
 * Binds the fragment_danbooru_image_list layout: an AdView banner, two included sub-layouts bound
 * through ImageListBinding and TextProgressBinding, a RecyclerView and a TextView, all under a
 * FrameLayout root. inflate builds the tree and delegates to bind. bind looks up each child in a
 * fixed order, binds the included ones through their own bind methods, and constructs the object
 * only when every lookup succeeds. The first failed lookup ends the search and becomes a
 * NullPointerException naming that id.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class FragmentDanbooruImageListBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.google.android.gms.ads.AdView bannerDanbooru;
    public final com.lanvarel.shimeji.live.shimejilife.binding.ImageListBinding progressDialog;
    /**
     * Refers to the same FrameLayout as rootView, because bind passes the one cast root for both
     * parameters.
     */
    public final android.widget.FrameLayout rootContainer;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private FragmentDanbooruImageListBinding(android.widget.FrameLayout rootView
            , com.google.android.gms.ads.AdView bannerDanbooru
            , android.widget.FrameLayout rootContainer
            , com.lanvarel.shimeji.live.shimejilife.binding.ImageListBinding progressDialog
            , com.lanvarel.shimeji.live.shimejilife.binding.TextProgressBinding progressPop
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView textViewConnectivityPop) {
            this.rootView = rootView;
        this.bannerDanbooru = bannerDanbooru;
        this.rootContainer = rootContainer;
        this.progressDialog = progressDialog;
        this.recyclerView = recyclerView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Attaches manually after inflating with attach set to false, so getRoot returns the inflated
     * FrameLayout whether or not it was added; with a null parent and attachToParent true, the
     * addView call fails.
     */
    public static FragmentDanbooruImageListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_danbooru_image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDanbooruImageListBinding bind(View rootView) {

            int id;
            missingId: {
                id = R.id.bannerdanbooruimagelist;
                com.google.android.gms.ads.AdView bannerDanbooru = rootView.findViewById(id);
                if (bannerDanbooru != null) {
                    // The cast runs before the later lookups, so a root that is not a FrameLayout
                    // fails with ClassCastException once the banner is found, rather than with the
                    // missing-view exception.
                    android.widget.FrameLayout rootContainer = (android.widget.FrameLayout) rootView;
                    id = R.id.progressDialogDanbooruImageList;
                    View progressDialog = rootView.findViewById(id);
                    if (progressDialog != null) {
                        // The included layout's root view is handed to its own binding class,
                        // which resolves that layout's children.
                        com.lanvarel.shimeji.live.shimejilife.binding.ImageListBinding progressDialogBinding = com.lanvarel.shimeji.live.shimejilife.binding.ImageListBinding.bind(progressDialog);
                        id = R.id.progress_popDanbooru;
                        View progressPop = rootView.findViewById(id);
                        if (progressPop != null) {
                            com.lanvarel.shimeji.live.shimejilife.binding.TextProgressBinding progressPopBinding = com.lanvarel.shimeji.live.shimejilife.binding.TextProgressBinding.bind(progressPop);
                            id = R.id.recyclerViewDanbooru;
                            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
                            if (recyclerView != null) {
                                id = R.id.textViewConnectivityPopDanbooru;
                                android.widget.TextView textViewConnectivityPop = rootView.findViewById(id);
                                if (textViewConnectivityPop != null) {
                                    return new FragmentDanbooruImageListBinding(rootContainer, bannerDanbooru, rootContainer, progressDialogBinding, progressPopBinding, recyclerView, textViewConnectivityPop);
                                }
                            }
                        }
                    }
                }
                break missingId;
            }
            // Reached only through the break, with id still set to the lookup that returned null;
            // for example, it holds recyclerViewDanbooru when the list view is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
