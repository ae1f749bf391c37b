/*
 * Builds the offline selector binding from an inflated tree. mapBindings fills a four-slot array
 * with the root at 0 and the tagged views at 1 to 3, the private constructor casts each slot into
 * its typed field, and invalidateAll then schedules one rebind. No variables or observable fields
 * are bound, so rebinding only clears the dirty flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

public class FragmentOfflineSelectorBindingImpl extends FragmentOfflineSelectorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.arrow, 1);
    sViewsWithIds.put(R.id.offlineListView, 2);
    sViewsWithIds.put(R.id.akimejilistads, 3);
  }
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FragmentOfflineSelectorBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The length 4 must exceed the largest index in sViewsWithIds, which is 3; a shorter array
    // would leave no slot for the ad view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentOfflineSelectorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[2],
        (AdView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag links the root to this binding, so the binding can be found again from its view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
