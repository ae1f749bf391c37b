/*
 * Abstract data binding for fragment_view_pager_wallpaper that exposes a TabLayout and a
 * ViewPager2, which WallpaperTabPagerBinding supplies from its mapped views. Each inflate overload
 * either takes a DataBindingComponent or substitutes the default from DataBindingUtil. All of them
 * reach ViewDataBinding.inflateInternal for this one layout.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class FragmentViewPagerWallpaperBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    protected FragmentViewPagerWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    /**
     * Produces a binding whose root is not attached to any parent, since the delegate passes null
     * and false.
     */
    public static FragmentViewPagerWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent provides layout params, and it also receives the root only when attachToParent is
     * true.
     */
    public static FragmentViewPagerWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentViewPagerWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_wallpaper, parent, attachToParent, (bindingComponent));
    }
    /**
     * With no parent, the caller is responsible for placing getRoot() in the hierarchy.
     */
    @Deprecated
    public static FragmentViewPagerWallpaperBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_wallpaper, null, false, (bindingComponent));
    }
}
