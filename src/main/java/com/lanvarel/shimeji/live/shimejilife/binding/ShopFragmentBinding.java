/*
 * Declares the binding type for the fragment_shop layout. It keeps two buttons and six title and
 * price text views as final fields. The constructor also receives cards, the inner layout and many
 * labels, which it does not store. The inflate methods resolve the layout through
 * ViewDataBinding.inflateInternal and cast the result to this type. No variables or setters are
 * declared.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class ShopFragmentBinding extends ViewDataBinding {
    /**
     * Only these eight views are kept; the others passed to the constructor are dropped after it
     * returns.
     */
    public final android.widget.Button button;
    public final android.widget.Button button2;
    public final android.widget.TextView normalpriceMonth;
    public final android.widget.TextView normalpriceYear;
    public final android.widget.TextView priceMonth;
    public final android.widget.TextView priceYear;
    public final android.widget.TextView titleMonth;
    public final android.widget.TextView titleYear;

    /**
     * Parameters are in alphabetical order by view name, not slot order. The subclass must pass
     * each view in this position, and the many TextView parameters share a type, so a swap still
     * compiles.
     */
    protected ShopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.Button button2
        , android.widget.TextView despuesMonth
        , android.widget.TextView despuesyear
        , com.google.android.material.card.MaterialCardView materialCardView2
        , com.google.android.material.card.MaterialCardView materialCardView3
        , com.google.android.material.card.MaterialCardView materialCardView4
        , android.widget.TextView normalpriceMonth
        , android.widget.TextView normalpriceYear
        , android.widget.TextView priceMonth
        , android.widget.TextView priceYear
        , androidx.constraintlayout.widget.ConstraintLayout shopFragment
        , android.widget.TextView textView10
        , android.widget.TextView textView11
        , android.widget.TextView textView12
        , android.widget.TextView textView13
        , android.widget.TextView textView14
        , android.widget.TextView textView15
        , android.widget.TextView textView31
        , android.widget.TextView textView32
        , android.widget.TextView textView33
        , android.widget.TextView textView34
        , android.widget.TextView textView35
        , android.widget.TextView textView36
        , android.widget.TextView textView37
        , android.widget.TextView textView38
        , android.widget.TextView textView39
        , android.widget.TextView textView40
        , android.widget.TextView textView7
        , android.widget.TextView textView8
        , android.widget.TextView textView9
        , android.widget.TextView titleMonth
        , android.widget.TextView titleYear
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.button2 = button2;
        this.normalpriceMonth = normalpriceMonth;
        this.normalpriceYear = normalpriceYear;
        this.priceMonth = priceMonth;
        this.priceYear = priceYear;
        this.titleMonth = titleMonth;
        this.titleYear = titleYear;
    }

    public static ShopFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ShopFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the mapper builds another binding type for this
        // layout.
        return (ShopFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot, component);
    }
}
