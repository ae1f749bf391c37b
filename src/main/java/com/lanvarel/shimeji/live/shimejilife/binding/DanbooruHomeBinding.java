/*
 * Exposes the views of a home screen with a banner pager, an ad view, a search field, two recycler
 * lists and bookmark and subscribe buttons, and inflates its layout through the data binding
 * system. The constructor receives every mapped view, containers included, but keeps fields only
 * for the views callers work with. Both inflate forms reach inflateInternal with the home layout
 * id.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class DanbooruHomeBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerPager;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button bookmarksButton;

  @NonNull
  public final RecyclerView albumsList;

  @NonNull
  public final RecyclerView wallpapersList;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView bannerTitleText;

  @NonNull
  public final MultiAutoCompleteTextView searchText;

  /**
   * The parameter named searchText is the TextInputLayout wrapper and searchText2 is the inner
   * MultiAutoCompleteTextView. Only the inner view is stored, under the field name searchText.
   * cardSearchPhotos and nestedScrollView2 are accepted but not kept.
   */
  protected DanbooruHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerPager, AdView adView, Button bookmarksButton,
      MaterialCardView cardSearchPhotos, RecyclerView albumsList,
      RecyclerView wallpapersList, TextInputLayout searchText,
      NestedScrollView nestedScrollView2, Button subscribeButton, TextView bannerTitleText,
      MultiAutoCompleteTextView searchText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPager = bannerPager;
    this.adView = adView;
    this.bookmarksButton = bookmarksButton;
    this.albumsList = albumsList;
    this.wallpapersList = wallpapersList;
    this.subscribeButton = subscribeButton;
    this.bannerTitleText = bannerTitleText;
    this.searchText = searchText2;
  }

  /**
   * Short form for callers that pass no binding component; it forwards with the default component
   * from DataBindingUtil.
   */
  @NonNull
  public static DanbooruHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DanbooruHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ((DanbooruHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_danbooru_home, root, attachToRoot, component));
  }
}
