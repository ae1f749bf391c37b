/*
 * Declares the binding type for the fragment_akimejit2 layout. It exposes nine thumbnail images,
 * two banner pagers, an ad view, a switch and a reward button as final fields, and keeps the click
 * handler that the concrete subclass applies. The constructor receives those views plus card,
 * scroll and layout views in a fixed order, but stores only the exposed ones. Both inflate methods
 * end in ViewDataBinding.inflateInternal with the layout ID, which returns the binding the
 * data-binding mapper builds for that layout, cast to this type.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class AkimejiFragmentBinding extends ViewDataBinding {
    /**
     * Last handler passed to setClickHandler, read by the subclass when it binds; it is null until
     * a handler is set.
     */
    protected View.OnClickListener mClickHandler;
    public final ImageView activeThumb0;
    public final ImageView activeThumb1;
    public final ImageView activeThumb2;
    public final ImageView activeThumb3;
    public final ImageView activeThumb4;
    public final ImageView activeThumb5;
    public final ImageView activeThumb6;
    public final ImageView activeThumb7;
    public final ImageView activeThumb8;
    public final BannerViewPager banner;
    public final BannerViewPager bannerMikust2;
    public final AdView bannerakimejit2fragment;
    public final SwitchMaterial enableSwitch;
    public final MaterialButton rewardadst2;

    /**
     * The parameter order is fixed, and a subclass must pass views in exactly this order; the nine
     * CardViews and nine ImageViews share types, so a swap would still compile.
     */
    protected AkimejiFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView activeThumb0
        , ImageView activeThumb1
        , ImageView activeThumb2
        , ImageView activeThumb3
        , ImageView activeThumb4
        , ImageView activeThumb5
        , ImageView activeThumb6
        , ImageView activeThumb7
        , ImageView activeThumb8
        , BannerViewPager banner
        , BannerViewPager bannerMikust2
        , AdView bannerakimejit2fragment
        , CardView cardThumb0
        , CardView cardThumb1
        , CardView cardThumb2
        , CardView cardThumb3
        , CardView cardThumb4
        , CardView cardThumb5
        , CardView cardThumb6
        , CardView cardThumb7
        , CardView cardThumb8
        , HorizontalScrollView horizontalScrollViewT2
        , ConstraintLayout mainFragmentT2
        , MaterialCardView materialCardViewt2
        , SwitchMaterial enableSwitch
        , MaterialButton rewardadst2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeThumb0 = activeThumb0;
        this.activeThumb1 = activeThumb1;
        this.activeThumb2 = activeThumb2;
        this.activeThumb3 = activeThumb3;
        this.activeThumb4 = activeThumb4;
        this.activeThumb5 = activeThumb5;
        this.activeThumb6 = activeThumb6;
        this.activeThumb7 = activeThumb7;
        this.activeThumb8 = activeThumb8;
        this.banner = banner;
        this.bannerMikust2 = bannerMikust2;
        this.bannerakimejit2fragment = bannerakimejit2fragment;
        this.enableSwitch = enableSwitch;
        this.rewardadst2 = rewardadst2;
    }

    /**
     * Uses the process-wide default DataBindingComponent.
     */
    public static AkimejiFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AkimejiFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the mapper yields another binding type for this
        // layout.
        return (AkimejiFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_akimejit2, root, attachToRoot, component);
    }

    /**
     * Implementations store the handler and schedule a rebind so it reaches the layout.
     */
    public abstract void setClickHandler(View.OnClickListener ClickHandler);
}
