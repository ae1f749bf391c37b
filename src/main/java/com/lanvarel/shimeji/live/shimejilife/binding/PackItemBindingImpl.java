/*
 * Keeps a pack item's texts in step with its PackItemViewModel. The item's description and name
 * LiveData are registered as local observable fields 0 and 1, so a new value calls onFieldChange,
 * which marks a dirty bit and lets the next pass reread only that field. setItem and
 * setClickHandler mark their own bits, and invalidateAll marks 0x10, which every mask in
 * executeBindings includes. executeBindings snapshots the bits, fetches and registers only the
 * LiveData it needs, then writes the title, the description and the card's listener.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackItemViewModel;

/**
 * Binds a PackItemViewModel: name LiveData to promoTitle, description LiveData to promoDescription,
 * and clickHandler onto promoCard. promoImage is only looked up.
 */
public class PackItemBindingImpl extends PackItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image has an ID entry; the card and the two texts carry expressions and fill
        // slots 1 to 3 apart from this table.
        sViewsWithIds.put(R.id.promoBannerCard, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public PackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root, card, description, title and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields, matching slots 0 and 1 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.promoCard.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.promoTitle.setTag(null);
        this.promoDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x10 appears in every mask of executeBindings, so a full pass rebinds all three
            // views.
            mDirtyFlags = 0x10L;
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
        // Slot 0 holds the description LiveData and slot 1 the name LiveData; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSubtitle(androidx.lifecycle.LiveData<java.lang.String> ItemSubtitle, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass refetch and reset the description only.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change needs a rebind.
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(androidx.lifecycle.LiveData<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 covers the name only; other fieldId values return false and schedule
                    // nothing.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setItem(PackItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new item makes both LiveData be fetched and
            // registered again.
            mDirtyFlags |= 0x8L;
        }
        // 6 is the variable ID of item, as setVariable checks.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        PackItemViewModel item = mItem;
        java.lang.String itemTitleGetValue = null;
        LiveData<java.lang.String> itemSubtitle = null;
        LiveData<java.lang.String> itemTitle = null;
        java.lang.String itemSubtitleGetValue = null;

        // 0x1b = 0x1 | 0x2 | 0x8 | 0x10, so a pass caused only by the handler (0x4) skips the item
        // block.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 combines the description, item and full bits; when a new description gives
            // flags 0x1, only this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {
                if (item != null) {
                    // read item.description
                    itemSubtitle = item.getDescription();
                }
                // Runs even when item is null, so the observer on the previous description
                // LiveData is replaced or removed.
                updateLiveDataRegistration(0, itemSubtitle);
                // With a null item, or no value posted yet, itemSubtitleGetValue stays null and
                // the description text is set to null.
                if (itemSubtitle != null) {
                    // read item.description.getValue()
                    itemSubtitleGetValue = itemSubtitle.getValue();
                }
            }
            // 0x1a combines the name, item and full bits.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (item != null) {
                    // read item.name
                    itemTitle = item.getName();
                }
                updateLiveDataRegistration(1, itemTitle);
                if (itemTitle != null) {
                    // read item.name.getValue()
                    itemTitleGetValue = itemTitle.getValue();
                }
            }
        }
        // 0x14 combines the handler and full bits.
        if ((dirtyFlags & 0x14L) != 0) {
            this.promoCard.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.promoTitle, itemTitleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.promoDescription, itemSubtitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.subtitle
        flag 1 (0x2L): item.title
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes ID 6 to setItem and ID 3 to setClickHandler; any other ID returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((PackItemViewModel) variable);
        } else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
