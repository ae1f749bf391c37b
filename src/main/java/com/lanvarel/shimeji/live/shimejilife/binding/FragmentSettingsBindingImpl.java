/*
 * Concrete binding for fragment_settings with no variables. Construction runs mapBindings to place
 * fourteen views that carry ids into fixed array slots. It passes them to the base constructor in
 * its parameter order, then records the binding on the root ScrollView and marks it dirty.
 * executeBindings evaluates nothing and only resets the dirty flag.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The value after each id is its slot in the bindings array. Slot 0 is reserved for the root,
    // so these slots run from 1 to 14, and the constructor's casts read exactly these positions.
    sViewsWithIds.put(R.id.textView5, 1);
    sViewsWithIds.put(R.id.animation_seekBar, 2);
    sViewsWithIds.put(R.id.textView6, 3);
    sViewsWithIds.put(R.id.size_seekBar, 4);
    sViewsWithIds.put(R.id.switchNotification, 5);
    sViewsWithIds.put(R.id.shownotification, 6);
    sViewsWithIds.put(R.id.textInputLayoutSettings, 7);
    sViewsWithIds.put(R.id.editTextTimer, 8);
    sViewsWithIds.put(R.id.setSleepTime, 9);
    sViewsWithIds.put(R.id.textView, 10);
    sViewsWithIds.put(R.id.getWallpaper1, 11);
    sViewsWithIds.put(R.id.setWallpaper1, 12);
    sViewsWithIds.put(R.id.cleardata, 13);
    sViewsWithIds.put(R.id.videowallpaper, 14);
  }
  private final android.widget.ScrollView scrollRoot;

  public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count of 15 covers slot 0 for the root plus the fourteen mapped ids; it must grow if an
    // id is added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base class order rather than slot order. For example, slot 13
    // (cleardata) goes to clearDataButton and slot 11 (getWallpaper1) to getWallpaperButton. Each
    // cast assumes the layout view has that type; otherwise construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
      , (android.widget.SeekBar) bindings[2]
      , (android.widget.Button) bindings[13]
      , (com.google.android.material.textfield.TextInputEditText) bindings[8]
      , (android.widget.Button) bindings[11]
      , (android.widget.Button) bindings[9]
      , (android.widget.Button) bindings[12]
      , (android.widget.TextView) bindings[6]
      , (android.widget.SeekBar) bindings[4]
      , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
      , (com.google.android.material.textfield.TextInputLayout) bindings[7]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.Button) bindings[14]
      );
    this.scrollRoot = (android.widget.ScrollView) bindings[0];
    // Clears the root ScrollView's tag before setRootTag records this binding on root.
    this.scrollRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the layout has no variables. It keeps hasPendingBindings true
        // until the next executeBindings.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to zero is the only work of a pass, which ends the pending state.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
