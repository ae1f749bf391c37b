/*
 * Concrete binding for the wallpaper home layout. sViewsWithIds assigns each of eleven view ids a
 * slot from 1 to 11, and the public constructor collects the views into a twelve-slot array with
 * the root at 0. The private constructor casts each slot to its type and passes it to
 * WallpaperHomeBinding in parameter order. After construction, invalidateAll requests a rebind;
 * with no variables or observed fields, executeBindings only clears mDirtyFlags.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.zhpan.bannerview.BannerViewPager;

public class WallpaperHomeBindingImpl extends WallpaperHomeBinding {

    private static final IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot here must match the cast in the private constructor. For example,
        // homewallpapersListView is slot 7, which becomes wallpapersList, while
        // homewallpapersListAlbums is slot 8 and becomes albumsList.
        sViewsWithIds.put(R.id.nestedScrollView2, 1);
        sViewsWithIds.put(R.id.bannerWallpaperHome, 2);
        sViewsWithIds.put(R.id.textViewBannerWallpaper, 3);
        sViewsWithIds.put(R.id.cardSearchPhotos, 4);
        sViewsWithIds.put(R.id.inputSearchPhotos, 5);
        sViewsWithIds.put(R.id.txtSearchPhotos, 6);
        sViewsWithIds.put(R.id.homewallpapersListView, 7);
        sViewsWithIds.put(R.id.homewallpapersListAlbums, 8);
        sViewsWithIds.put(R.id.bookmarkswallpaper, 9);
        sViewsWithIds.put(R.id.suscribewallpaper, 10);
        sViewsWithIds.put(R.id.bannerfragmentwallpaperhome, 11);
    }

    private final ConstraintLayout rootView;
    /**
     * Begins at -1L, so a binding is reported as pending before its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WallpaperHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve is the highest slot, 11, plus one; adding an id at slot 12 needs this raised to
        // 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private WallpaperHomeBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // A view whose type differs from its cast, for example slot 11 not being an AdView, throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (BannerViewPager) bindings[2]
                , (AdView) bindings[11], (Button) bindings[9]
                , (MaterialCardView) bindings[4], (RecyclerView) bindings[8]
                , (RecyclerView) bindings[7], (TextInputLayout) bindings[5]
                , (NestedScrollView) bindings[1], (Button) bindings[10]
                , (TextView) bindings[3], (MultiAutoCompleteTextView) bindings[6]);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
