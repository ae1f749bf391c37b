/*
 * Abstract data-binding holder for a promo banner item made of a card, an image and a title. It is
 * bound to a PackViewModel and a click listener. The concrete subclass stores both variables
 * through the setters and updates the card and title from them.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PromoBannerItemBinding extends ViewDataBinding {
  public final MaterialCardView promoBannerCard;

  public final ShapeableImageView promoImage;

  public final TextView promoTitle;

  /**
   * Read on each binding pass to fetch the pack name shown as the title.
   */
  protected com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel mViewModel;

  /**
   * Attached to the banner card, not to the image or the title.
   */
  protected View.OnClickListener mClickListener;

  protected PromoBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView promoBannerCard, ShapeableImageView promoImage, TextView promoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoBannerCard = promoBannerCard;
    this.promoImage = promoImage;
    this.promoTitle = promoTitle;
  }

  public abstract void setViewModel(
      com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
