/*
 * Binds the T2 offline selector without a separate abstract base: this one class keeps the id map,
 * the typed views, the dirty flag and the static inflate method. Construction maps the tree into a
 * four-slot array, copies slots 1 to 3 into arrowT2, offlineListViewT2 and akimejilistadst2 and
 * slot 0 into the root, then marks everything dirty so the first rebind is scheduled. Since
 * nothing is bound, that rebind only resets the flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * Binding for fragment_offline_selector_t2: the downloaded T2 mascots list, the empty-list arrow
 * and the banner ad.
 */
public class FragmentOfflineSelectorT2Binding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers fix the indices the private constructor reads, so changing one means
    // changing the matching cast there too.
    sViewsWithIds.put(R.id.arrowT2, 1);
    sViewsWithIds.put(R.id.offlineListViewT2, 2);
    sViewsWithIds.put(R.id.akimejilistadst2, 3);
  }
  @NonNull
  public final ImageView arrowT2;
  @NonNull
  public final RecyclerView offlineListViewT2;
  @NonNull
  public final AdView akimejilistadst2;
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FragmentOfflineSelectorT2Binding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentOfflineSelectorT2Binding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable object is watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0);
    this.arrowT2 = (ImageView) bindings[1];
    this.offlineListViewT2 = (RecyclerView) bindings[2];
    this.akimejilistadst2 = (AdView) bindings[3];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentOfflineSelectorT2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding returned comes from the mapper's entry for this layout id; if that entry built a
    // different class, the implicit cast to this type would fail.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_offline_selector_t2, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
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
