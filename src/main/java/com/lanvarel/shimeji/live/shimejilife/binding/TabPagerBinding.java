/*
 * Gives typed access to a tab strip and a ViewPager2 and inflates their layout through the data
 * binding system. All four static entry points end in inflateInternal with the same layout id. The
 * two short forms supply the default binding component and differ only in whether a parent is
 * given.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout are not applied until the
   * caller adds the view to a container.
   */
  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetachedWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the parent and the attach choice unchanged, adding only the default component.
   */
  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithParentAndComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabPagerBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ((TabPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_t2, root, attachToRoot, component));
  }

  /**
   * Passes a null parent and attachToRoot false, the one combination that needs no parent.
   */
  @Deprecated
  @NonNull
  public static TabPagerBinding inflateDetachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((TabPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_t2, null, false, component));
  }
}
