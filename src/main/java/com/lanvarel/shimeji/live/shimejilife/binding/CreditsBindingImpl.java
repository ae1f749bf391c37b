/*
 * Concrete binding for the credits layout, which has no variables and no observed fields. Views
 * are found once by id through viewsById. Because executeBindings has nothing to write, the dirty
 * flag only tracks whether the first pass has run.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class CreditsBindingImpl extends CreditsBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsById = new SparseIntArray();

  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    viewsById.put(R.id.creditsLoading, 1);
    viewsById.put(R.id.deviantart_users, 2);
  }

  public CreditsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns 3 slots: 0 is the root FrameLayout, and 1 and 2 are the loading text and
    // the user list from the ids table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsById));
  }

  public void invalidateAll() {
    synchronized (this) {
      // The single bit 1 stands for "not yet bound"; executeBindings clears it, and after that
      // hasPendingBindings stays false.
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

  private CreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ListView) bindings[2]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so nothing is stored whatever id is passed.
    return true;
  }
}
