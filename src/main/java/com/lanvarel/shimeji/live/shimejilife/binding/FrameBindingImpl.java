/*
 * Concrete binding for a layout whose only mapped view is its root FrameLayout, with no variables
 * and no observed fields. The constructor maps the root, records the binding on it and marks it
 * dirty. executeBindings simply clears that mark.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBindingImpl extends FrameContainerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id map is needed, since no child view is exposed.
    sViewsWithIds = null;
  }
  private final android.widget.FrameLayout rootLayout;

  public FrameBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot is requested, holding the root FrameLayout at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the root layout's tag before setRootTag records this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only bit 0x1 replaces the initial all-ones value, leaving one flag for
        // executeBindings to reset to zero.
        mDirtyFlags = 0x1L;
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
