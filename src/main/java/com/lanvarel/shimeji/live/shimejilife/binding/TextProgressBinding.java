/*
 * Checks that a ConstraintLayout root contains a progress bar and a text view, then wraps the root
 * in a view holder. bind() looks the views up in order and throws, naming the first missing id.
 * getRoot() returns the view that was passed to bind().
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class TextProgressBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;
    private final ConstraintLayout rootView;

    private TextProgressBinding(ConstraintLayout rootView, ProgressBar progressBar,
                                ConstraintLayout rootLayout, TextView textView2) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    public static TextProgressBinding bind(View view) {
        // id holds the last looked-up view, reported if it is missing
        int id;
        id = R.id.progressBar;
        ProgressBar progressBar = view.findViewById(id);
        if (progressBar != null) {
            // A root that is not a ConstraintLayout fails this cast with ClassCastException before
            // textView2 is looked up; rootView and rootLayout end up as the same object.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.textView2;
            TextView textView2 = view.findViewById(id);
            if (textView2 != null) {
                return new TextProgressBinding((ConstraintLayout) view, progressBar, constraintLayout, textView2);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
