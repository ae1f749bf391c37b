/*
 * Fills the eight view fields that WelcomeBinding declares for the welcome screen. The public
 * constructor has mapBindings collect the root and the eight tagged views into a nine-slot array;
 * the private one passes slots 1 to 8 to the parent in a fixed order and keeps slot 0 as the root.
 * Nothing is data-bound, so the dirty flag only records whether the scheduled first rebind has
 * run.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * Binding for fragment_welcome, built by the mapper on WelcomeBinding.
 */
public class FragmentWelcomeBinding extends WelcomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imageViewNavigation, 1);
    sViewsWithIds.put(R.id.imageViewBack, 2);
    sViewsWithIds.put(R.id.imageViewThemes, 3);
    sViewsWithIds.put(R.id.textViewSubscribe, 4);
    sViewsWithIds.put(R.id.textViewNavigation, 5);
    sViewsWithIds.put(R.id.textViewThemes, 6);
    sViewsWithIds.put(R.id.textViewBack, 7);
    sViewsWithIds.put(R.id.textViewDone, 8);
  }
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FragmentWelcomeBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots hold the root plus the eight ids above, whose highest index is 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentWelcomeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent constructor's parameter order: three images, the subscribe text,
    // then four plain texts. Swapping two ids in the map would hand a view to the wrong field or
    // fail a cast.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
        (ImageView) bindings[3], (AppCompatTextView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
