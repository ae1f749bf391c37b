/*
 * Data binding for a ConstraintLayout root with one RecyclerView, packListViewHome, passed to
 * ConstraintRecyclerBinding. The public constructor maps both views into a two-slot array. The
 * private one passes slot 0 and slot 1 to the base class, clears the constraintRoot tag, registers
 * the binding on the root and calls invalidateAll. Rebinding has no variables to apply, so
 * executeBindings only resets mDirtyFlags under the same lock that hasPendingBindings reads.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanvarel.shimeji.live.shimejilife.R;

public class PackListBindingImpl extends ConstraintRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.packListViewHome, 1);
    }

    /**
     * Starts nonzero, so hasPendingBindings() reports true until executeBindings() sets it back to zero.
     */
    private long mDirtyFlags = -1L;

    public PackListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at index 0, which no id in sViewsWithIds maps to, and
        // packListViewHome at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }


    public void invalidateAll() {
    synchronized (
    this
    ) {
        // Set before requestRebind, so the scheduled pass finds pending work.
        mDirtyFlags = 1L;
    }
    requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
    synchronized (
    this
    ) {
        return mDirtyFlags != 0L;
    }
}

    private PackListBindingImpl(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
