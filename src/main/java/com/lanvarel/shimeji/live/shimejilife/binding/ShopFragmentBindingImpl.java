/*
 * Fills the fragment_shop binding from an inflated view tree whose root is a NestedScrollView.
 * mapBindings collects 34 slots, with the root in slot 0 and each ID-table view in slots 1 to 33.
 * The constructor passes those 33 views to the base class in its parameter order. No expression
 * reads a variable, so a binding pass only clears the one dirty bit that invalidateAll sets.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class ShopFragmentBindingImpl extends ShopFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 1 to 33; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shopFragment, 1);
        sViewsWithIds.put(R.id.materialCardView2, 2);
        sViewsWithIds.put(R.id.textView7, 3);
        sViewsWithIds.put(R.id.materialCardView3, 4);
        sViewsWithIds.put(R.id.titleMonth, 5);
        sViewsWithIds.put(R.id.priceMonth, 6);
        sViewsWithIds.put(R.id.priceYear, 7);
        sViewsWithIds.put(R.id.button, 8);
        sViewsWithIds.put(R.id.button2, 9);
        sViewsWithIds.put(R.id.titleYear, 10);
        sViewsWithIds.put(R.id.normalpriceYear, 11);
        sViewsWithIds.put(R.id.normalpriceMonth, 12);
        sViewsWithIds.put(R.id.despuesyear, 13);
        sViewsWithIds.put(R.id.despuesMonth, 14);
        sViewsWithIds.put(R.id.materialCardView4, 15);
        sViewsWithIds.put(R.id.textView8, 16);
        sViewsWithIds.put(R.id.textView31, 17);
        sViewsWithIds.put(R.id.textView9, 18);
        sViewsWithIds.put(R.id.textView10, 19);
        sViewsWithIds.put(R.id.textView11, 20);
        sViewsWithIds.put(R.id.textView12, 21);
        sViewsWithIds.put(R.id.textView14, 22);
        sViewsWithIds.put(R.id.textView15, 23);
        sViewsWithIds.put(R.id.textView32, 24);
        sViewsWithIds.put(R.id.textView33, 25);
        sViewsWithIds.put(R.id.textView34, 26);
        sViewsWithIds.put(R.id.textView39, 27);
        sViewsWithIds.put(R.id.textView35, 28);
        sViewsWithIds.put(R.id.textView36, 29);
        sViewsWithIds.put(R.id.textView37, 30);
        sViewsWithIds.put(R.id.textView38, 31);
        sViewsWithIds.put(R.id.textView40, 32);
        sViewsWithIds.put(R.id.textView13, 33);
    }
    // views
    private final NestedScrollView rootLayout;

    public ShopFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 34 is the root plus the 33 ID-table views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ShopFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical parameters, so slots jump around.
        // despuesMonth is slot 14 and comes before despuesyear at slot 13, and textView13 at slot
        // 33 sits between textView12 and textView14.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // The cast requires the layout root to be a NestedScrollView; any other root throws
        // ClassCastException here.
        this.rootLayout = (NestedScrollView) bindings[0];
        // Clears the root's data-binding tag now that it has been found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass after all fields are set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit, and it means a full rebind.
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
        switch (localFieldId) {
            default:
                // There are no observable fields, so no field change ever schedules a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the pass only clears the bit, and hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable ID as accepted without storing the value.
        return true;
    }
}
