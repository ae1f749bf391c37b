/*
 * Abstract data binding whose only view reference is the ImageView handed in by a subclass; all
 * other setup is left to ViewDataBinding.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
