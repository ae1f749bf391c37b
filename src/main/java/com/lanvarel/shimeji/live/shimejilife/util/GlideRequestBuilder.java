package com.lanvarel.shimeji.live.shimejilife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * {@link RequestBuilder} whose chained calls return this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private. GlideRequestManager.as creates these builders, and every
     * casting override below depends on that.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager,
                            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n0(RequestListener<TranscodeType> listener) {
        // Because of type erasure these casts only check the raw GlideRequestBuilder class.
        // TranscodeType is never verified at runtime.
        return (GlideRequestBuilder<TranscodeType>) super.n0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // The options are merged into this builder's request options. The result keeps this type
        // for further chaining.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy is cast back so it can be configured further with this type's chained calls
        // without affecting the receiver.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> aClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(aClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.k(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l() {
        return (GlideRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(Object o) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(o);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String s) {
        // The string goes unchanged to RequestBuilder.load. Only the return type differs.
        return (GlideRequestBuilder<TranscodeType>) super.load(s);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        // Unlike the other overrides, the value returned by super.P() is discarded and this
        // instance is returned.
        super.P();
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.W(i);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.X(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float f) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(f);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(b);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float f) {
        // The thumbnail size multiplier goes straight to the superclass. It is not checked here.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(f);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition must accept TranscodeType or a supertype of it, matching the resource
        // this builder produces.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(b);
    }
}
