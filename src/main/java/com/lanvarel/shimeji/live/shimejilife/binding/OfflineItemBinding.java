/*
 * Abstract data-binding holder for an offline list item with a title, an action button and a
 * thumbnail. Its binding variables are a ShimejiItemViewModel and a click listener. The concrete
 * subclass implements the setters and turns those variables into view updates.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class OfflineItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final TextView titleText;

  public final MaterialButton actionButton;

  public final ImageView thumbnail;

  /**
   * Read by the subclass during each binding pass; it is set only through setViewModel.
   */
  protected com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.ShimejiItemViewModel mViewModel;

  /**
   * Applied by the subclass to the action button when bindings run.
   */
  protected View.OnClickListener mClickListener;

  protected OfflineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleText, MaterialButton actionButton,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(
      com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.ShimejiItemViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
