package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;

public class ImageBindingImpl extends ImageBinding {

    private static final g_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts nonzero, so r() reports true until k() sets it to zero.
     */
    private long mDirtyFlags = -1L;

    public ImageBindingImpl(d_2 bindingComponent, View root) {
        // The count is 1, for the root alone, since no other ids are mapped.
        this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        A();
    }

    @Override
    public boolean r() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean w(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ImageBindingImpl(d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[0]
        );
        // The ImageView is read from index 0, so the layout's root view must itself be an
        // ImageView.
        imageView.setTag(null);
        E(root);
        invalidateAll();
    }

    @Override
    protected void k() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
