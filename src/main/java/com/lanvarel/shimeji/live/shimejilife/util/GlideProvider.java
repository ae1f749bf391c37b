package com.lanvarel.shimeji.live.shimejilife.util;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * GlideProvider provides helper static methods that can be used instead
 * of the standard with() methods on a Glide object.
 */
public final class GlideProvider {

    /**
     * Each cast throws ClassCastException unless Glide hands back a GlideRequestManager for the
     * given context, view or fragment.
     */
    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }
}
