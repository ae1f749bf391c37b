/*
 * Assigns MainFragment's on-top switch from the view with id on_top_switch through kf.b, and sets
 * it back to null in a().
 */
package com.lanvarel.shimeji.live.shimejilife.shimejiselector;

import a.kf;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;

import com.lanvarel.shimeji.live.shimejilife.R;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.onTopSwitch = kf.b(source, R.id.on_top_switch, "field 'onTopSwitch'", Switch.class);
    }

    @Override
    public void a() {
        MainFragment target = this.target;
        // The first a() nulls target, so calling it again throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.onTopSwitch = null;
    }
}
