/*
 * Abstract data binding that exposes a RecyclerView and inflates R.layout.fragment_make_purchase.
 * The three-argument inflate forwards to the four-argument one with DataBindingUtil's default
 * component. That method has ViewDataBinding.inflateInternal build the view tree and its binding,
 * then casts the result.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class PurchaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected PurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static PurchaseBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PurchaseBinding inflate(LayoutInflater inflater,
                                          ViewGroup root, boolean attachToRoot, Object _component) {
        // The cast assumes the binding created for fragment_make_purchase is a PurchaseBinding;
        // any other type throws ClassCastException.
        return (PurchaseBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_make_purchase, root, attachToRoot, _component);
    }
}
