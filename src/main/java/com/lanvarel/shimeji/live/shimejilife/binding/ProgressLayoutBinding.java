package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding for progress_layout, the progress panel included in the detail screen. The view
 * passed to bind is itself the panel (its include id replaces progressLayout).
 */
public final class ProgressLayoutBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout progressLayout;

    private ProgressLayoutBinding(FrameLayout progressLayout) {
        this.progressLayout = progressLayout;
    }

    public static ProgressLayoutBinding bind(View view) {
        return new ProgressLayoutBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return progressLayout;
    }
}
