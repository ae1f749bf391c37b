/*
 * Assigns a ShimejisAdapter row holder's name, progress bar, status text and thumbnail from views
 * found by id in a row layout, and sets them back to null in a(). Every lookup passes kf.b the id,
 * a field label and the expected class.
 */
package com.lanvarel.shimeji.live.shimejilife.shimejilibrary;

import a.kf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvarel.shimeji.live.shimejilife.R;

public class ShimejisAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ShimejisAdapter.ViewHolder target;

    public ShimejisAdapter$ViewHolder_ViewBinding(ShimejisAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = kf.b(source, R.id.name, "field 'name'", TextView.class);
        target.progress = kf.b(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
        target.status = kf.b(source, R.id.status, "field 'status'", TextView.class);
        target.thumbnail = kf.b(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    }

    @Override
    public void a() {
        ShimejisAdapter.ViewHolder target = this.target;
        // A repeated a() finds target already null and throws IllegalStateException, so each
        // binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.progress = null;
        target.status = null;
        target.thumbnail = null;
    }
}
