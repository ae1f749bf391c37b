/*
 * Abstract data binding for R.layout.fragment_wallpaper_home. It keeps public references to the
 * home screen's banner pager, ad view, bookmark and subscribe buttons, two lists, banner text and
 * search box. A subclass supplies the views through the constructor, and callers obtain an
 * instance through either inflate overload, both of which end in ViewDataBinding.inflateInternal
 * with this layout id. Every field is final and set once, in the constructor.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class WallpaperHomeBinding extends ViewDataBinding {

    public final BannerViewPager bannerViewPager;
    public final AdView adView;
    public final Button bookmarkButton;
    public final RecyclerView albumsList;
    public final RecyclerView wallpapersList;
    public final Button subscribeButton;
    public final TextView bannerTextView;
    public final MultiAutoCompleteTextView searchTextView;

    /**
     * Parameters arrive in a fixed order that the subclass must match view by view. Swapping two
     * arguments of the same type, such as albumsList and wallpapersList or the two Buttons,
     * compiles but binds the wrong view.
     */
    protected WallpaperHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   BannerViewPager bannerViewPager,
                                   AdView adView, Button bookmarkButton,
                                   MaterialCardView cardSearchPhotos,
                                   RecyclerView albumsList, RecyclerView wallpapersList,
                                   TextInputLayout inputSearchPhotos, NestedScrollView nestedScrollView2,
                                   Button subscribeButton, TextView bannerTextView,
                                   MultiAutoCompleteTextView searchTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerViewPager = bannerViewPager;
        this.adView = adView;
        this.bookmarkButton = bookmarkButton;
        this.albumsList = albumsList;
        this.wallpapersList = wallpapersList;
        this.subscribeButton = subscribeButton;
        this.bannerTextView = bannerTextView;
        this.searchTextView = searchTextView;
    }

    /**
     * Same as the four-argument form, with androidx.databinding.DataBindingUtil.getDefaultComponent() as the component.
     */
    public static WallpaperHomeBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WallpaperHomeBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot, Object _component) {
        // Returns whatever binding inflateInternal created for this layout, cast to this type; the
        // component argument is passed through unchanged, and attachToRoot decides whether the
        // inflated tree is added to root.
        return (WallpaperHomeBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_wallpaper_home, root, attachToRoot, _component);
    }

}
