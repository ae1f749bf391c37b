/*
 * Abstract data-binding base for the fragment_packs layout, exposing its root, a banner ad view
 * and a recycler view. Callers obtain an instance through the static inflate, which goes through
 * ViewDataBinding.inflateInternal. FragmentPacksBindingImpl fills these fields from the mapped
 * view slots.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class FragmentPacksBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AdView fragmentpacksads;

    @NonNull
    public final RecyclerView packlistview;

    protected FragmentPacksBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, AdView fragmentpacksads, RecyclerView packlistview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.fragmentpacksads = fragmentpacksads;
        this.packlistview = packlistview;
    }

    @NonNull
    public static FragmentPacksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the process-wide default binding component from DataBindingUtil, so callers need
        // not supply one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPacksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_packs and returns the binding the data
        // binding library creates for it, cast to this type.
        return (FragmentPacksBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_packs, parent, attachToParent, component);
    }
}
