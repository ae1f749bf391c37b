/*
 * Abstract data-binding holder for the fragment_saved layout. It exposes a banner ad view, the
 * list, two status texts and an empty-state text. inflate hands creation to the data-binding
 * runtime, which returns the matching concrete subclass.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class FragmentSavedBinding extends ViewDataBinding {
  public final AdView banner;

  public final RecyclerView recyclerView;

  public final TextView syncDataStatus;

  public final TextView connectivityStatus;

  public final TextView emptyText;

  /**
   * The concrete subclass passes the views in this fixed order. Swapping two of the TextView
   * arguments would still compile but would mislabel the status fields.
   */
  protected FragmentSavedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView banner, RecyclerView recyclerView, TextView syncDataStatus,
      TextView connectivityStatus, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.syncDataStatus = syncDataStatus;
    this.connectivityStatus = connectivityStatus;
    this.emptyText = emptyText;
  }

  public static FragmentSavedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSavedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true; the three-argument
    // overload reaches this method with the default component.
    return ViewDataBinding.<FragmentSavedBinding>inflateInternal(inflater, R.layout.fragment_saved, root, attachToRoot, component);
  }
}
