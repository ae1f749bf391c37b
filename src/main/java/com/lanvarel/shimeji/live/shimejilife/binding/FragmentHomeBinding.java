/*
 * Abstract data binding for the fragment_home layout that exposes nine thumbnail images, two
 * BannerViewPager carousels, an AdView, a switch, a RecyclerView and a button as public fields,
 * plus a click listener that subclasses apply to the switch. HomeFragmentBinding extends it,
 * resolving the views and passing them positionally into this constructor. The inflate overloads
 * go through ViewDataBinding.inflateInternal, so the object returned is whichever binding the
 * data-binding library maps to fragment_home.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final android.widget.ImageView activeThumb0;
    public final android.widget.ImageView activeThumb1;
    public final android.widget.ImageView activeThumb2;
    public final android.widget.ImageView activeThumb3;
    public final android.widget.ImageView activeThumb4;
    public final android.widget.ImageView activeThumb5;
    public final android.widget.ImageView activeThumb6;
    public final android.widget.ImageView activeThumb7;
    public final android.widget.ImageView activeThumb8;
    public final BannerViewPager banner;
    public final BannerViewPager bannerMikus;
    public final AdView bannerMainFragment;
    public final com.google.android.material.switchmaterial.SwitchMaterial switchMaterial;
    public final androidx.recyclerview.widget.RecyclerView packListView;
    public final com.google.android.material.button.MaterialButton rewardAds;
    // listeners
    protected android.view.View.OnClickListener onClickListener;

    /**
     * Takes every mapped view of the layout in a fixed positional order that subclass constructors
     * must match, but stores only the views exposed as fields; the first three arguments go
     * straight to ViewDataBinding.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView activeThumb0
        , android.widget.ImageView activeThumb1
        , android.widget.ImageView activeThumb2
        , android.widget.ImageView activeThumb3
        , android.widget.ImageView activeThumb4
        , android.widget.ImageView activeThumb5
        , android.widget.ImageView activeThumb6
        , android.widget.ImageView activeThumb7
        , android.widget.ImageView activeThumb8
        , BannerViewPager banner
        , BannerViewPager bannerMikus
        , com.google.android.gms.ads.AdView bannerMainFragment
        , androidx.cardview.widget.CardView cardThumb0
        , androidx.cardview.widget.CardView cardThumb1
        , androidx.cardview.widget.CardView cardThumb2
        , androidx.cardview.widget.CardView cardThumb3
        , androidx.cardview.widget.CardView cardThumb4
        , androidx.cardview.widget.CardView cardThumb5
        , androidx.cardview.widget.CardView cardThumb6
        , androidx.cardview.widget.CardView cardThumb7
        , androidx.cardview.widget.CardView cardThumb8
        , androidx.recyclerview.widget.RecyclerView goalsListView
        , android.widget.HorizontalScrollView horizontalScrollView
        , androidx.constraintlayout.widget.ConstraintLayout mainFragment
        , com.google.android.material.card.MaterialCardView materialCardView
        , androidx.core.widget.NestedScrollView nestedScrollView
        , com.google.android.material.switchmaterial.SwitchMaterial switchMaterial
        , androidx.recyclerview.widget.RecyclerView packListView
        , com.google.android.material.button.MaterialButton rewardAds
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
        this.bannerMikus = bannerMikus;
        this.bannerMainFragment = bannerMainFragment;
        this.switchMaterial = switchMaterial;
        this.packListView = packListView;
        this.rewardAds = rewardAds;
    }
    /**
     * Sets the click listener that the layout binds to its switch.
     * @param viewClickListener Listener to set or null to remove.
     */
    public abstract void setOnClickListener(android.view.View.OnClickListener viewClickListener);
    /**
     * Uses the default DataBindingComponent from DataBindingUtil, which is null unless the app has
     * set one, and then defers to the four-argument form.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_home through ViewDataBinding.inflateInternal; when attachToParent is true,
     * the inflated root is added to parent, and the binding is created for that root with the
     * given component.
     */
    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, (bindingComponent));
    }
}
