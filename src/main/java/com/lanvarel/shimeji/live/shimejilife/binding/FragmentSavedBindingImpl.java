/*
 * Concrete binding for fragment_saved with no variables. The constructor lets mapBindings collect
 * the five views that carry ids into fixed slots and hands them to the base class. It then marks
 * the binding dirty. executeBindings only resets the flag, because no expressions need evaluating.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class FragmentSavedBindingImpl extends FragmentSavedBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each number is the slot mapBindings fills for that id. The private constructor reads the
    // same slots, so a number here and its cast index there must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.syncdatafirestore, 1);
    sViewsWithIds.put(R.id.textViewConnectivityBookmark, 2);
    sViewsWithIds.put(R.id.recyclerViewBookmarked, 3);
    sViewsWithIds.put(R.id.textViewEmpty, 4);
    sViewsWithIds.put(R.id.bannerbookmarks, 5);
  }
  private final android.widget.LinearLayout rootLayout;

  public FragmentSavedBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots are requested: slot 0 for the root LinearLayout and slots 1 to 5 for the ids
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSavedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base class parameters. For example, slot 5
    // (bannerbookmarks) becomes banner and slot 1 (syncdatafirestore) becomes syncDataStatus.
    super(bindingComponent, root, 0
      , (com.google.android.gms.ads.AdView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[4]
      );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root layout's tag before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole binding pass here. After it, hasPendingBindings reports
      // false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
