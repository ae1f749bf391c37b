/*
 * Looks up the body text, progress bar and title views under a ConstraintLayout root and wraps
 * them in an immutable view holder. bind() is the only way to create one. It checks each required
 * view in turn and fails with the resource name of the first one missing, so a returned binding's
 * text views are non-null.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class ImageListBinding implements androidx.viewbinding.ViewBinding {

    public final TextView bodyImageList;
    public final ConstraintLayout rootLayout;
    public final TextView titleImageList;
    private final ConstraintLayout rootView;

    private ImageListBinding(ConstraintLayout rootView, TextView bodyImageList,
                             ProgressBar progressBar, ConstraintLayout rootLayout,
                             TextView titleImageList) {
        this.rootView = rootView;
        this.bodyImageList = bodyImageList;
        this.rootLayout = rootLayout;
        this.titleImageList = titleImageList;
    }

    public static ImageListBinding bind(View view) {
        // id holds the last looked-up view, reported if it is missing
        int id;
        id = R.id.bodyimagelist;
        TextView bodyimagelist = view.findViewById(id);
        if (bodyimagelist != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = view.findViewById(id);
            if (progressBar != null) {
                // The root itself is cast, so a view that is not a ConstraintLayout throws
                // ClassCastException here; the same object becomes both rootView and rootLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.titleimagelist;
                TextView titleimagelist = view.findViewById(id);
                if (titleimagelist != null) {

                    return new ImageListBinding(constraintLayout, bodyimagelist, progressBar, constraintLayout, titleimagelist);
                }

            }

        }

        // Reached only when a lookup returned null, and id still holds that view's id; for
        // example, a missing title reports the name of R.id.titleimagelist.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
