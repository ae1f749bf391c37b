/*
 * Binds an offline library item to a ShimejiDetailViewModel. The model's count and name LiveData
 * are registered as local observable fields 0 and 1. The name becomes the title text, and the
 * unboxed count becomes the action button's text, while the click listener goes on the same
 * button. Setters and LiveData changes each OR a dirty bit and request a rebind; executeBindings
 * snapshots the bits and refreshes only the views whose bits are set. The root, titleText,
 * actionButton, mClickListener and mViewModel fields come from the base class.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.ShimejiDetailViewModel;

public class ThumbnailOfflineBindingImpl extends OfflineLibraryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the thumbnail image has an ID entry and takes slot 3; the title and button, which carry
     * expressions, fill slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.thumbnailOfflineT2, 3);
    }

    public ThumbnailOfflineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, title, button and thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThumbnailOfflineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable fields, matching the slots used for count and name.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the data-binding tags on the root and the bound views now that they have been
        // found.
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-rebind bit and appears in every mask of executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the count LiveData and slot 1 the name LiveData; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass reread the count only.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 covers the name; other fieldId values return false and schedule
                    // nothing.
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
            // Bit 0x4 marks the listener as changed.
            mDirtyFlags |= 0x4L;
        }
        // 3 is the clickListener variable ID that setVariable checks; 6 below is the viewModel ID.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ShimejiDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31 and 0x32, so a new model refetches and reregisters both
            // LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a change during the pass sets a fresh bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        ShimejiDetailViewModel viewModel = mViewModel;
        LiveData<java.lang.String> viewModelName = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCountValue = 0;
        LiveData<java.lang.Integer> viewModelCount = null;
        java.lang.Integer viewModelCountValue = null;
        java.lang.String viewModelNameValue = null;

        // 0x33 combines the count, name, model and full bits, so a pass due only to the listener
        // (0x4) skips the model block.
        if ((dirtyFlags & 0x33L) != 0) {
            // 0x31 combines the count, model and full bits; a count change alone gives flags 0x1,
            // so only this branch runs.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Called even when the model is null, so the observer on the previous count
                // LiveData is replaced or removed.
                updateLiveDataRegistration(0, viewModelCount);
                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    viewModelCountValue = viewModelCount.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCountValue = ViewDataBinding.safeUnbox(viewModelCountValue);
            }
            // 0x32 combines the name, model and full bits.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateLiveDataRegistration(1, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameValue = viewModelName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelNameValue);
        }
        // 0x24 combines the listener and full bits.
        if ((dirtyFlags & 0x24L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        // Uses the same mask as the count branch, so the button text changes only when the count
        // was recomputed; with flags 0x4 alone it is left as is.
        if ((dirtyFlags & 0x31L) != 0) {
            this.actionButton.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelCountValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.count
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): clickListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes ID 6 to setViewModel and ID 3 to setClickListener; any other ID returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((ShimejiDetailViewModel) variable);
        } else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
