/*
 * Abstract data-binding base for a layout holding a badge text view; it passes only the binding
 * component, root and tracked-field count to the base class.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CartBadgeBinding extends ViewDataBinding {
  protected CartBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cartBadge) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
