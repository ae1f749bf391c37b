/*
 * Exposes the views of a pack detail screen, two banner pagers, a promo image, a title and a
 * thumbnail list inside a coordinator layout, and inflates the layout through the data binding
 * system. The constructor receives every mapped view but keeps only the six that callers use. The
 * app bar, the collapsing toolbar and the two constraint layouts adsdas and dsa are passed in and
 * dropped. Both inflate forms reach inflateInternal with the pack layout id.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ViewPackBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final BannerViewPager bannerCopyright;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final ImageView promoBanner;

  @NonNull
  public final RecyclerView thumbPerPackList;

  @NonNull
  public final TextView title;

  /**
   * The parameter order is fixed by the subclass constructor call, which passes views by slot, so
   * any reordering here has to be matched there.
   */
  protected ViewPackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adsdas, AppBarLayout appBar, BannerViewPager banner,
      BannerViewPager bannerCopyright, ConstraintLayout dsa, CoordinatorLayout coordinatorRoot,
      ImageView promoBanner, RecyclerView thumbPerPackList, TextView title,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerCopyright = bannerCopyright;
    this.coordinatorRoot = coordinatorRoot;
    this.promoBanner = promoBanner;
    this.thumbPerPackList = thumbPerPackList;
    this.title = title;
  }

  @NonNull
  public static ViewPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that forwards with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ((ViewPackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pack, root, attachToRoot, component));
  }
}
