/*
 * Concrete binding for the home layout. It holds no variables or observed fields, so the binding
 * work comes down to clearing a dirty flag. The lookup table gives each view id a slot, the
 * constructor casts those slots to the parent's view types, and invalidateAll marks the one
 * pending pass.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class DanbooruHomeBindingImpl extends DanbooruHomeBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsById = new SparseIntArray();

  private final ConstraintLayout rootLayout;

  /**
   * Starting at -1 keeps hasPendingBindings true until the first pass. invalidateAll in the
   * constructor then sets it to 1.
   */
  private long dirtyFlags = -1L;

  static {
    // The slot numbers are the array indices read in the constructor below. This table and those
    // casts have to change together, or a view is cast to the wrong type and a ClassCastException
    // is thrown.
    viewsById.put(R.id.nestedScrollView2Danbooru, 1);
    viewsById.put(R.id.bannerWallpaperHomeDanbooru, 2);
    viewsById.put(R.id.textViewBannerWallpaperDanbooru, 3);
    viewsById.put(R.id.cardSearchPhotosDanbooru, 4);
    viewsById.put(R.id.inputSearchPhotosDanbooru, 5);
    viewsById.put(R.id.txtSearchPhotosDanbooru, 6);
    viewsById.put(R.id.bookmarkswallpaperDanbooru, 7);
    viewsById.put(R.id.suscribewallpaperDanbooru, 8);
    viewsById.put(R.id.homewallpapersListViewDanbooru, 9);
    viewsById.put(R.id.homewallpapersListAlbumsDanbooru, 10);
    viewsById.put(R.id.bannerdanbooruhome, 11);
  }

  public DanbooruHomeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is one more than the highest slot (11), which leaves slot 0 for the root layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsById));
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag, and requestRebind schedules the pass that clears it.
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

  private DanbooruHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount is 0 because nothing in this layout is observed. The casts follow the parent
    // constructor's parameter order, not slot order; for example, slot 11, the ad view, is passed
    // second.
    super(bindingComponent, root, 0
        , (com.zhpan.bannerview.BannerViewPager) bindings[2]
        , (com.google.android.gms.ads.AdView) bindings[11]
        , (android.widget.Button) bindings[7]
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (android.widget.Button) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.MultiAutoCompleteTextView) bindings[6]
        );
    // Slot 0 is the layout root; it is kept only in this field and has its tag cleared for app
    // use.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are registered, so there is never a change to react to.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
