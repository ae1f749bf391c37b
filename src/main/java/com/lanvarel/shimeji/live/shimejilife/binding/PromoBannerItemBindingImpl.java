/*
 * Concrete binding for a promo banner item. It shows a PackViewModel's pack name LiveData as the
 * title and attaches a click listener to the card. Setters and the LiveData callback set dirty
 * bits and request a rebind. executeBindings takes and clears the bits under the lock and updates
 * only the affected views. The bits are 0x1 for a title change, 0x2 for a new listener, 0x4 for a
 * new view model and 0x8 for a full invalidate.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lanvarel.shimeji.live.shimejilife.R;

public class PromoBannerItemBindingImpl extends PromoBannerItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 3 holds the image. The card in slot 1 and the title in slot 2 receive values from the
    // bindings and are filled without an id entry.
    sViewsWithIds.put(R.id.promoBannerCardHome, 3);
  }
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public PromoBannerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PromoBannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is tracked: index 0, the pack name LiveData.
    super(bindingComponent, root, 1
      , (com.google.android.material.card.MaterialCardView) bindings[1]
      , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    // Clears the tags of the card, root and title before setRootTag records this binding on root.
    this.promoBannerCard.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.promoTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is in both masks used by executeBindings, so a full invalidate rereads the title
        // and reapplies the listener.
        mDirtyFlags = 0x8L;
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
    // 6 is the view model variable id, 3 the click listener id
    if (6 == variableId) {
      setViewModel((com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel) variable);
    }
    else if (3 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      // Any other id returns false, telling the caller the variable does not belong to this
      // layout.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Only field id 0 sets the title bit; any other id leaves the flags unchanged and returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setClickListener(android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // Bit 0x2 appears only in mask 0xa, so a new listener is reapplied without reading the
        // view model.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setViewModel(com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 is in mask 0xd but not in 0xa; for example, 0x4 & 0xd = 0x4. A new view model
        // therefore rereads and reregisters the title while the listener stays as it is.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together under the lock means a flag set during the pass starts a new
      // pass rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel viewModel = mViewModel;
    java.lang.String viewModelTitleGetValue = null;
    LiveData viewModelTitle = null;

    // Mask 0xd combines the full-invalidate, view-model and title-change bits, so any of them
    // rereads the pack name.
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
            // read viewModel.packName
            viewModelTitle = viewModel.getPackName();
        }
        // Points the local field 0 observer at the current pack name LiveData, or clears it when
        // the view model is null. Later name changes then come back through onChangeTitle.
        updateLiveDataRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
            // read viewModel.packName.getValue()
            viewModelTitleGetValue = (java.lang.String) viewModelTitle.getValue();
        }
    }
    // Mask 0xa is the full-invalidate bit plus the listener bit.
    if ((dirtyFlags & 0xaL) != 0) {
      this.promoBannerCard.setOnClickListener(clickListener);
    }
    // With no view model, the title text is set to null.
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.promoTitle, viewModelTitleGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
