/*
 * Concrete binding for a LinearLayout with a TabLayout and a ViewPager2, found through the ids
 * tab_layoutT2 and view_pagerT2, and with no binding expressions. mapBindings places the root in
 * slot 0 and the two children in slots 1 and 2, and the constructor forwards slots 1 and 2 to
 * TabPagerBinding. invalidateAll and executeBindings only set and clear a pending flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class TabPagerBindingImpl extends TabPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the indices read in the private constructor, and the
        // count of 3 passed to mapBindings covers slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layoutT2, 1);
        sViewsWithIds.put(R.id.view_pagerT2, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so hasPendingBindings stays true until a pass runs
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
