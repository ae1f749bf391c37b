/*
 * Abstract data binding for R.layout.fragment_welcome with two inflate entry points, both ending
 * in ViewDataBinding.inflateInternal with that layout id. The constructor takes the screen's image
 * and text views in a fixed order, for subclasses to supply.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class WelcomeBinding extends ViewDataBinding {

    protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageViewNavigation, ImageView imageViewBack, ImageView imageViewThemes, AppCompatTextView textViewSubscribe, TextView textViewNavigation, TextView textViewThemes, TextView textViewBack, TextView textViewDone) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Same as the four-argument form, with androidx.databinding.DataBindingUtil.getDefaultComponent() as the component.
     */
    public static WelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _component) {
        // The result is cast to WelcomeBinding, so a different binding type registered for
        // fragment_welcome would throw ClassCastException.
        return (WelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, _component);
    }
}
