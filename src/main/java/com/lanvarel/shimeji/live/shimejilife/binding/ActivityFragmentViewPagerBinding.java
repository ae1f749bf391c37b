/*
 * Declares typed view references for the tab-and-pager layout, so callers read tabLayout and
 * viewPager directly instead of looking them up. inflate goes through the data-binding mapper with
 * DataBindingUtil's default component, and the concrete subclass's constructor supplies the two
 * views found in the inflated tree.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * Binding for activity_fragment_view_pager: its tab strip and its ViewPager2.
 */
public abstract class ActivityFragmentViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityFragmentViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityFragmentViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false returns a detached root, which the caller must add to a view
    // hierarchy itself.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentViewPagerBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id passed here decides which concrete binding the mapper builds.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fragment_view_pager, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
