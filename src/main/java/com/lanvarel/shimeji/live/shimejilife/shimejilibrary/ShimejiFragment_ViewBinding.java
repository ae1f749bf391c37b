/*
 * Assigns ShimejiFragment's list view, loading layout, progress bar and loading text from views
 * found by id in the given layout, and clears those four fields again in a(). Each lookup passes
 * the view id, a field label and the expected view class to kf.b.
 */
package com.lanvarel.shimeji.live.shimejilife.shimejilibrary;

import a.kf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvarel.shimeji.live.shimejilife.R;

public class ShimejiFragment_ViewBinding implements Unbinder {
    public ShimejiFragment target;

    public ShimejiFragment_ViewBinding(ShimejiFragment target, View source) {
        this.target = target;

        target.listView = kf.b(source, R.id.storeListView, "field 'listView'", ListView.class);
        target.loadingLayout = kf.b(source,R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
        target.loadingProgressBar = kf.b(source, R.id.progressBar2, "field 'loadingProgressBar'", ProgressBar.class);
        target.loadingTextView = kf.b(source, R.id.loading_textView, "field 'loadingTextView'", TextView.class);
    }

    @Override
    public void a() {
        ShimejiFragment target = this.target;
        // target is set to null on the first call, so a second call throws IllegalStateException
        // instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.loadingLayout = null;
        target.loadingProgressBar = null;
        target.loadingTextView = null;
    }
}
