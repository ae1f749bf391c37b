package com.lanvarel.shimeji.live.shimejilife.util;

/**
 * Application-wide Glide module.
 */
@SuppressWarnings("unused")
public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
