/*
 * Concrete binding for FragmentHomeBinding's layout that resolves its views into an array and runs
 * one binding step: putting the stored click listener on the switch. mapBindings fills the array
 * from the id table and from view tags, the constructor hands the slots to FragmentHomeBinding,
 * and invalidateAll schedules the first pass. Afterwards, setOnClickListener or setVariable sets a
 * dirty bit and requests a rebind. executeBindings then consumes the bits under the object's lock.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragmentBinding extends FragmentHomeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the 30-entry array that mapBindings builds; the table covers slots
     * 2 to 29, while slot 0 (the root) and slot 1 (the switch) are found through their binding
     * tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.main_fragment, 3);
        sViewsWithIds.put(R.id.materialCardView, 4);
        sViewsWithIds.put(R.id.rewardads, 5);
        sViewsWithIds.put(R.id.bannerMikus, 6);
        sViewsWithIds.put(R.id.horizontalScrollView, 7);
        sViewsWithIds.put(R.id.cardThumb0, 8);
        sViewsWithIds.put(R.id.activeThumb0, 9);
        sViewsWithIds.put(R.id.cardThumb1, 10);
        sViewsWithIds.put(R.id.activeThumb1, 11);
        sViewsWithIds.put(R.id.cardThumb2, 12);
        sViewsWithIds.put(R.id.activeThumb2, 13);
        sViewsWithIds.put(R.id.cardThumb3, 14);
        sViewsWithIds.put(R.id.activeThumb3, 15);
        sViewsWithIds.put(R.id.cardThumb4, 16);
        sViewsWithIds.put(R.id.activeThumb4, 17);
        sViewsWithIds.put(R.id.cardThumb5, 18);
        sViewsWithIds.put(R.id.activeThumb5, 19);
        sViewsWithIds.put(R.id.cardThumb6, 20);
        sViewsWithIds.put(R.id.activeThumb6, 21);
        sViewsWithIds.put(R.id.cardThumb7, 22);
        sViewsWithIds.put(R.id.activeThumb7, 23);
        sViewsWithIds.put(R.id.cardThumb8, 24);
        sViewsWithIds.put(R.id.activeThumb8, 25);
        sViewsWithIds.put(R.id.banner, 26);
        sViewsWithIds.put(R.id.goalsListView, 27);
        sViewsWithIds.put(R.id.packListViewHome, 28);
        sViewsWithIds.put(R.id.bannermainfragment, 29);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads a fixed slot, so this list and the table must change together; the
        // thumbnails sit in odd slots 9 to 25, each right after its card in an even slot from 8 to
        // 24.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (BannerViewPager) bindings[26]
            , (BannerViewPager) bindings[6]
            , (com.google.android.gms.ads.AdView) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.HorizontalScrollView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the switch carried the tags that mapBindings used for slots 0 and 1; both
        // tags are cleared now that the views are held, and setRootTag links this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.switchMaterial.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags, which is assigned after super
        // returns, with 0x4, so the first executeBindings applies the listener even if none has
        // been set.
        invalidateAll();
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener viewClickListener) {
        this.onClickListener = viewClickListener;
        // The bit is set under the same lock that executeBindings uses to snapshot the flags, so a
        // listener set during a pass keeps 0x1 set for the rebind requested next.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, for example 0x4 from construction until the first
     * pass runs.
     */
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
        // Copies and clears the bits in one locked step, so any bit set after the copy survives
        // for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // For example, after construction the bits are 0x4, and 0x4 & 0x5 is nonzero, so the
            // switch receives the current listener, possibly null; after setOnClickListener the
            // bits include 0x1 and the switch is updated again.
            android.view.View.OnClickListener onClickListener = this.onClickListener;

        // rebind when the listener changed or everything was invalidated
        if ((dirtyFlags & 0x5L) != 0) {
            this.switchMaterial.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and its value is cast to OnClickListener, so a value of
        // another type throws ClassCastException; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
