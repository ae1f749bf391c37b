/*
 * Abstract data-binding base that exposes no views; subclasses pass the component, root and
 * tracked-field count straight to the base class.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {
  protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
