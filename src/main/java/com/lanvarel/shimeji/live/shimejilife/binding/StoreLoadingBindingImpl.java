/*
 * Fills a library-screen binding made of a FrameLayout root, a RecyclerView, and a loading panel
 * with a progress bar and text. It maps them into five slots and passes them to the base class.
 * Nothing is bound to a variable, so each pass only clears the dirty bit.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class StoreLoadingBindingImpl extends AkimejiT2LibraryFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps IDs to slots 1 to 4; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.storeListViewT2, 1);
        sViewsWithIds.put(R.id.loading_layoutT2, 2);
        sViewsWithIds.put(R.id.progressBar2T2, 3);
        sViewsWithIds.put(R.id.loading_textViewT2, 4);
    }

    public StoreLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StoreLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the base class's: root, loading panel (slot 2), loading text (slot 4), progress
        // bar (slot 3), list (slot 1).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // rootFrame is the base-class field set from slot 0.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit here is 0x2; bit 0x1 is unused.
            mDirtyFlags = 0x2L;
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the bit; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID without storing the value.
        return true;
    }
}
