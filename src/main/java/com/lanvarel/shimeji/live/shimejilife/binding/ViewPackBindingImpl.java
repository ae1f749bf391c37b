/*
 * Concrete binding for the pack layout, with no variables or observed fields. The ids table maps
 * nine views to slots 1 to 9. The constructor casts those slots, plus the root in slot 0, to the
 * parent's parameters. The dirty flag only records whether the first, empty binding pass has run.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class ViewPackBindingImpl extends ViewPackBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsById = new SparseIntArray();

  private long dirtyFlags = -1L;

  static {
    // Each number is an index into the bindings array read by the constructor, so moving one means
    // updating the matching cast there.
    viewsById.put(R.id.app_bar, 1);
    viewsById.put(R.id.toolbar_layout, 2);
    viewsById.put(R.id.dsa, 3);
    viewsById.put(R.id.title, 4);
    viewsById.put(R.id.promobanner, 5);
    viewsById.put(R.id.banner, 6);
    viewsById.put(R.id.adsdas, 7);
    viewsById.put(R.id.thumbPerPackListView, 8);
    viewsById.put(R.id.bannerCopyright, 9);
  }

  public ViewPackBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots: slot 0 holds the root and slots 1 to 9 come from the table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsById));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only pending marker, and executeBindings resets it to 0.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0)
        return true;
      return false;
    }
  }

  private ViewPackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the CoordinatorLayout root, is passed as coordinatorRoot, so this class needs no
    // separate root field of its own.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.zhpan.bannerview.BannerViewPager) bindings[6]
        , (com.zhpan.bannerview.BannerViewPager) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        );
    // Clears the root's layout tag, and setRootTag then links this binding to the root view.
    this.coordinatorRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are registered, so no change is ever reported here.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
