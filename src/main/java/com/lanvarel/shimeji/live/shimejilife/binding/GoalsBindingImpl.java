/*
 * Concrete binding for the goals layout that has no variables and no observed fields. The
 * constructor maps five child views and the root into a six-slot array and passes them, reordered,
 * to FragmentGoalsBinding. The remaining methods only track whether a rebind is pending.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.lanvarel.shimeji.live.shimejilife.R;

public class GoalsBindingImpl extends FragmentGoalsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the first executeBindings, so a new binding always reports pending
     * work.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the indexes the private constructor reads; for example
        // goalsubs sits in slot 4 and is passed as the second view argument.
        sViewsWithIds.put(R.id.goals, 1);
        sViewsWithIds.put(R.id.subscribers, 2);
        sViewsWithIds.put(R.id.listProgressBar, 3);
        sViewsWithIds.put(R.id.goalsubs, 4);
        sViewsWithIds.put(R.id.textView16, 5);
    }
    public GoalsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root ConstraintLayout; each cast below throws ClassCastException if the
     * mapped view has another type.
     */
    private GoalsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextRoundCornerProgressBar) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value means a rebind is pending; requestRebind schedules
            // executeBindings, which resets it to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id without storing the value.
        return true;
    }
}
