/*
 * Data binding for a layout with a LinearLayoutCompat root holding a RecyclerView, which fills
 * PurchaseBinding's recyclerView field. The public constructor maps the root and the
 * inapp_inventory view into a two-slot array. The private one splits that array between the base
 * class and inventoryLayout, and invalidateAll then schedules a rebind whose executeBindings only
 * clears the dirty flags.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.lanvarel.shimeji.live.shimejilife.R;

public class InappInventoryBindingImpl extends PurchaseBinding {

    private static final IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.inapp_inventory, 1);
    }

    private final androidx.appcompat.widget.LinearLayoutCompat inventoryLayout;
    /**
     * Nonzero from the start, so hasPendingBindings() is true until the first executeBindings()
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public InappInventoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root at index 0 plus inapp_inventory at index 1; moving an id in
        // sViewsWithIds to a higher index needs a larger size here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    private InappInventoryBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.inventoryLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.inventoryLayout.setTag(null);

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
