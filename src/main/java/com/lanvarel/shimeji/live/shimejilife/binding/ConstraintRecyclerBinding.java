/*
 * Abstract data-binding base that keeps a layout's ConstraintLayout root in a public field, with
 * subclasses passing their mapped views into its constructor, which forwards the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ConstraintRecyclerBinding extends ViewDataBinding {
    // views
    public final ConstraintLayout constraintRoot;

    protected ConstraintRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout constraintRoot
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
    }
}
