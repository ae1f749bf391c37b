/*
 * Hands out GlideRequestBuilder instances. as() builds one directly, while asBitmap, asDrawable
 * and load reach as() through the RequestManager defaults and only narrow the result type. Default
 * options are kept as GlideRequestOptions.
 */
package com.lanvarel.shimeji.live.shimejilife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestManager} that hands out {@link GlideRequestBuilder}s and keeps
 * its default options as {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                                   RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions defaultOptions) {
        // Options that are already GlideRequestOptions pass through unchanged. Any other
        // RequestOptions are copied onto a fresh GlideRequestOptions, so the defaults always keep
        // this subtype.
        if (defaultOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(defaultOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(defaultOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // All builders from this manager are created here, which is what lets the casts in the
        // methods below succeed.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
