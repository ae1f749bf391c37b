/*
 * Abstract data-binding holder for an offline library item with a title, an action button and a
 * thumbnail. Its binding variables are a click listener and a ShimejiDetailViewModel. Subclasses
 * implement both setters and apply the variables to the views during binding.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class OfflineLibraryItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final TextView titleText;

  public final MaterialButton actionButton;

  public final ImageView thumbnail;

  /**
   * Stored by the subclass's setClickListener for use in the next binding pass.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Source of the item's bound data; it is replaced only through setViewModel.
   */
  protected com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.ShimejiDetailViewModel mViewModel;

  protected OfflineLibraryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleText, MaterialButton actionButton,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.thumbnail = thumbnail;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setViewModel(
      com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.ShimejiDetailViewModel viewModel);
}
