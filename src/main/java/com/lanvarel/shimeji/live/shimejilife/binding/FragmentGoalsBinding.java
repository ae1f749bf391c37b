/*
 * Abstract data-binding base for the goals layout: its constructor passes the binding component,
 * root view and observed-field count to ViewDataBinding and stores the constraint layout root,
 * while the concrete GoalsBindingImpl supplies the mapped views.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;

public abstract class FragmentGoalsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    protected FragmentGoalsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView goals, TextView goalsubs, ConstraintLayout root, TextRoundCornerProgressBar listProgressBar, TextView subscribers, TextView textView16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
