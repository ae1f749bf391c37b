/*
 * Fills the fragment_akimejit2 binding from an inflated view tree and keeps one expression live:
 * the click handler on the enable switch. mapBindings collects 27 slots, with the root in slot 0,
 * the switch in slot 1 and the ID-table views in slots 2 to 26. setClickHandler and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock, and sets the switch's listener when either bit is present.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class AkimejiFragmentBindingImpl extends AkimejiFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 2 to 26; the root and the switch, which carries a binding expression,
     * are not in this table and take slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_fragmentT2, 2);
        sViewsWithIds.put(R.id.horizontalScrollViewT2, 3);
        sViewsWithIds.put(R.id.cardThumb0, 4);
        sViewsWithIds.put(R.id.activeThumb0, 5);
        sViewsWithIds.put(R.id.cardThumb1, 6);
        sViewsWithIds.put(R.id.activeThumb1, 7);
        sViewsWithIds.put(R.id.cardThumb2, 8);
        sViewsWithIds.put(R.id.activeThumb2, 9);
        sViewsWithIds.put(R.id.cardThumb3, 10);
        sViewsWithIds.put(R.id.activeThumb3, 11);
        sViewsWithIds.put(R.id.cardThumb4, 12);
        sViewsWithIds.put(R.id.activeThumb4, 13);
        sViewsWithIds.put(R.id.cardThumb5, 14);
        sViewsWithIds.put(R.id.activeThumb5, 15);
        sViewsWithIds.put(R.id.cardThumb6, 16);
        sViewsWithIds.put(R.id.activeThumb6, 17);
        sViewsWithIds.put(R.id.cardThumb7, 18);
        sViewsWithIds.put(R.id.activeThumb7, 19);
        sViewsWithIds.put(R.id.cardThumb8, 20);
        sViewsWithIds.put(R.id.activeThumb8, 21);
        sViewsWithIds.put(R.id.materialCardViewt2, 22);
        sViewsWithIds.put(R.id.rewardadst2, 23);
        sViewsWithIds.put(R.id.bannerMikust2, 24);
        sViewsWithIds.put(R.id.banner, 25);
        sViewsWithIds.put(R.id.bannerakimejit2fragment, 26);
    }
    // views
    private final ConstraintLayout rootLayout;

    public AkimejiFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 covers slots 0 through 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private AkimejiFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order; for example, banner is slot 25 but comes before
        // bannerMikust2 at slot 24, so any change to the ID table must be matched here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (com.zhpan.bannerview.BannerViewPager) bindings[25]
            , (com.zhpan.bannerview.BannerViewPager) bindings[24]
            , (com.google.android.gms.ads.AdView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.HorizontalScrollView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the data-binding tags on the root and the switch now that they have been found.
        this.enableSwitch.setTag(null);
        setRootTag(root);
        // Called last so the first rebind sees every field set; it also replaces the all-ones
        // initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. Because executeBindings tests 0x3, a full rebind sets
            // the switch listener even when no handler was ever given, in which case the listener
            // is null.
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
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed; it is ORed in so a pending full rebind is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the variable ID of clickHandler, the same one setVariable checks.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setter that runs during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        // 0x3 covers the handler bit and the full-rebind bit. After only setClickHandler, the
        // flags are 0x1 and 0x1 & 0x3 = 0x1, so the listener is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.enableSwitch.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ID 3 is accepted; any other ID returns false and leaves state unchanged, and a
        // value of the wrong type throws ClassCastException from the cast.
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
