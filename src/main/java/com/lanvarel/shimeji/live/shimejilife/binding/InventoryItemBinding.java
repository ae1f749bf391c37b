/*
 * Standalone binding for one product row, holding its title, price and description views.
 * Construction collects the root and the three tagged views into a four-slot array, copies them
 * into the final fields and flags a first rebind. The layout binds no variables, so setVariable
 * accepts any id and rebinding only clears the flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * Binding for inventory_item, one product row of the purchase list: its title, price and
 * description.
 */
public class InventoryItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.skuTitle, 1);
    sViewsWithIds.put(R.id.skuPrice, 2);
    sViewsWithIds.put(R.id.skuDescription, 3);
  }
  @NonNull
  public final TextView skuTitle;
  @NonNull
  public final TextView skuPrice;
  @NonNull
  public final TextView skuDescription;
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public InventoryItemBinding(DataBindingComponent bindingComponent, View root) {
    // The root must carry all three ids above; if the row layout lacks one, mapBindings leaves
    // that slot null and the matching field is null too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private InventoryItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.skuTitle = (TextView) bindings[1];
    this.skuPrice = (TextView) bindings[2];
    this.skuDescription = (TextView) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidateAll comes after every field is set, so any rebind it triggers sees a fully built
    // binding.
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
