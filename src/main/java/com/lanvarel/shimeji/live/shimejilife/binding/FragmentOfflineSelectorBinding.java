/*
 * Exposes the arrow, the list and the ad view of the downloaded-mascots screen as final fields,
 * set once by the concrete subclass. inflate goes through the data-binding mapper, which chooses
 * the implementation by layout id and hands in the views it found.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * Binding for fragment_offline_selector: the downloaded mascots list, the empty-list arrow and the
 * banner ad.
 */
public abstract class FragmentOfflineSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView offlineListView;

  @NonNull
  public final AdView akimejilistads;

  /**
   * _localFieldCount is the number of observable fields the layout watches; the implementation
   * passes 0.
   */
  protected FragmentOfflineSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, RecyclerView offlineListView, AdView akimejilistads) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.offlineListView = offlineListView;
    this.akimejilistads = akimejilistads;
  }

  @NonNull
  public static FragmentOfflineSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_selector, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
