/*
 * Abstract data-binding base for a pack list item, exposing its two text views, progress bar,
 * action button and preview image. It holds the click listener and ShimejiItemViewModel variables,
 * which a subclass sets through the two abstract setters and reads when binding views.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.ShimejiItemViewModel;

public abstract class ItemPackBinding extends ViewDataBinding {
  /**
   * Set by setClickHandler; ItemPackBindingImpl reads it in executeBindings and attaches it to the
   * action button.
   */
  protected View.OnClickListener mOnClickListener;

  /**
   * Source of the LiveData values shown in the item; it may be null, in which case
   * ItemPackBindingImpl writes default values to the views.
   */
  protected ShimejiItemViewModel mViewModel;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView previewImageView;

  protected ItemPackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTextView, ConstraintLayout rootLayout, TextView nameTextView,
      ProgressBar progressBar, MaterialButton actionButton, ImageView previewImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTextView = authorTextView;
    this.rootLayout = rootLayout;
    this.nameTextView = nameTextView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
    this.previewImageView = previewImageView;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener onClickListener);

  public abstract void setViewModel(@Nullable ShimejiItemViewModel viewModel);
}
