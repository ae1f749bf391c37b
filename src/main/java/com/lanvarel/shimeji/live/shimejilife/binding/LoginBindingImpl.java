/*
 * Concrete binding for the login layout: it maps the root, a text view and a button into a
 * three-slot array and passes the button and the text view to LoginBinding. It accepts a
 * CoinViewModel variable, but executeBindings writes no views, so the dirty flags only report
 * whether a rebind is pending.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root view is kept here because the base constructor receives only the two child views.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    private static final int NUM_BINDINGS = 3;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots must match the constructor's indexes: slot 1 is the text view and slot 2 the
        // button.
        sViewsWithIds.put(R.id.loginText, 1);
        sViewsWithIds.put(R.id.loginButton, 2);
    }
    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, NUM_BINDINGS, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (TextView) bindings[1]
            );
        // bindings[0] is the root; it must be a ConstraintLayout or this cast throws
        // ClassCastException.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks a pending rebind until executeBindings resets it to 0.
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
    public void setViewModel(@Nullable CoinViewModel ViewModel) {
        // Only stores the model: no dirty bit is set, no rebind is requested, and executeBindings
        // reads nothing from it.
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable id this binding accepts; any other id returns false.
        if (6 == variableId) {
            setViewModel((CoinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
