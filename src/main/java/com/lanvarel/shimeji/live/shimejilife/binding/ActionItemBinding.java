/*
 * Declares the typed view references and bindable variables for a list row with a title, a
 * subtitle, a thumbnail, a progress bar and two buttons. A concrete subclass supplies the views
 * from the inflated layout through the constructor and implements the five setters. Callers use
 * the public view fields for direct access, and they pass listeners and the view model through the
 * setters instead of writing to the views.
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
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel;

public abstract class ActionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * The four listener fields and item are written by the subclass setters and read during a
   * binding pass, so a view gets a new value on the next pass and not when the field is assigned.
   */
  protected View.OnClickListener titleClickListener;

  protected View.OnClickListener subtitleClickListener;

  protected View.OnClickListener firstButtonClickListener;

  protected View.OnClickListener secondButtonClickListener;

  protected ShimejiDetailViewModel item;

  /**
   * The views arrive already resolved from the layout, and _localFieldCount tells the base class
   * how many observable sources the subclass may register.
   */
  protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ConstraintLayout container, TextView subtitleText,
      ProgressBar progressBar, MaterialButton firstButton, ImageView thumbImage,
      MaterialButton secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
    this.firstButton = firstButton;
    this.thumbImage = thumbImage;
    this.secondButton = secondButton;
  }

  public abstract void setTitleClickListener(@Nullable View.OnClickListener titleClickListener);

  public abstract void setSubtitleClickListener(
      @Nullable View.OnClickListener subtitleClickListener);

  public abstract void setFirstButtonClickListener(
      @Nullable View.OnClickListener firstButtonClickListener);

  public abstract void setSecondButtonClickListener(
      @Nullable View.OnClickListener secondButtonClickListener);

  public abstract void setItem(@Nullable ShimejiDetailViewModel item);
}
