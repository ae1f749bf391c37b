/*
 * Concrete binding for an offline list item. It shows the view model's title LiveData as the item
 * title and its count LiveData as the action button's text, and forwards a click listener to that
 * button. Setters and LiveData change callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes a snapshot of the flags and clears them under the lock, then refreshes
 * only the views whose bits are set. The bits are 0x1 for a count change, 0x2 for a title change,
 * 0x4 for a new listener, 0x10 for a new view model and 0x20 for a full invalidate.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lanvarel.shimeji.live.shimejilife.R;

public class OfflineItemBindingImpl extends OfflineItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the thumbnail needs an id entry. The root, title and button in slots 0 to 2 are filled
    // without one.
    sViewsWithIds.put(R.id.thumbnailOffline, 3);
  }

  public OfflineItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private OfflineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are tracked: index 0 for the count LiveData and index 1 for the title
    // LiveData. These indices match updateLiveDataRegistration and onFieldChange below.
    super(bindingComponent, root, 2
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      , (com.google.android.material.button.MaterialButton) bindings[2]
      , (android.widget.ImageView) bindings[3]
      );
    // Clears the tags of the bound views before setRootTag records this binding on root.
    this.root.setTag(null);
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 lies inside every mask tested in executeBindings, so a full invalidate
        // refreshes the title, the button text and the listener together.
        mDirtyFlags = 0x20L;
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
      setViewModel((com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.ShimejiItemViewModel) variable);
    }
    else if (3 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      // Unknown ids return false so the caller can tell that no variable was set.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the count LiveData registered in executeBindings; case 1 is the title.
      case 0 :
        return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
    // Only field id 0 marks the count dirty; any other id returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Follows the same rule as onChangeCount, but sets bit 0x2 so that only the title path runs
   * again.
   */
  private boolean onChangeName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setClickListener(android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // Bit 0x4 falls only within mask 0x24, so a new listener reapplies the click handler
        // without reading the view model again.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setViewModel(com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.ShimejiItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x10 is in both 0x31 and 0x32. A new view model therefore re-reads count and title
        // and re-registers both LiveData observers, while the listener is left alone.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and reset happen in one synchronized step. A change flagged while the views
      // are updating sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.ShimejiItemViewModel viewModel = mViewModel;
    java.lang.String viewModelNameGetValue = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelCountGetValue = 0;
    LiveData viewModelName = null;
    LiveData viewModelCount = null;
    java.lang.Integer viewModelCountGetValue = null;

    // Mask 0x33 covers every bit that requires reading the view model, which is any change except
    // a listener-only one.
    if ((dirtyFlags & 0x33L) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Registration moves the observer to the current count LiveData, or drops it when
                // the view model is null. Later count changes then come back through onFieldChange
                // as local field 0.
                updateLiveDataRegistration(0, viewModelCount);

                // read viewModel.count.getValue()
                viewModelCountGetValue = viewModelCount != null? (java.lang.Integer) viewModelCount.getValue(): null;

                // safeUnbox turns a null count, including the case of a missing view model, into
                // 0.
                androidxDatabindingViewDataBindingSafeUnboxViewModelCountGetValue = ViewDataBinding.safeUnbox(viewModelCountGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getTitle();
                }
                // Observes the title LiveData as local field 1. With a null view model nothing is
                // observed and the title becomes null.
                updateLiveDataRegistration(1, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = (java.lang.String) viewModelName.getValue();
                }
        }
    }
    // For example, a title change sets 0x2, and 0x2 & 0x32 is nonzero, so this setText runs. Since
    // 0x2 & 0x31 is zero, the button text is left untouched.
    if ((dirtyFlags & 0x32L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelNameGetValue);
    }
    // Mask 0x24 is the listener bit plus the full-invalidate bit.
    if ((dirtyFlags & 0x24L) != 0) {
      this.actionButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // the unboxed value is used as a string resource id
      this.actionButton.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelCountGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
