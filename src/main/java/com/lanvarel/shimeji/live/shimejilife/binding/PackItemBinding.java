/*
 * Declares the binding type for a pack list item: four promo views as final fields, plus the click
 * handler and PackItemViewModel that the concrete subclass binds to them.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackItemViewModel;

public abstract class PackItemBinding extends ViewDataBinding {
    public final MaterialCardView promoCard;
    public final ShapeableImageView promoImage;
    public final TextView promoTitle;
    public final TextView promoDescription;
    /**
     * Set through setClickHandler and read by the subclass on each binding pass.
     */
    protected View.OnClickListener mClickHandler;
    /**
     * Current item, read on each binding pass; null until setItem is called.
     */
    protected PackItemViewModel mItem;

    protected PackItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView promoCard
        , ShapeableImageView promoImage
        , TextView promoTitle
        , TextView promoDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promoCard = promoCard;
        this.promoImage = promoImage;
        this.promoTitle = promoTitle;
        this.promoDescription = promoDescription;
    }
    public abstract void setClickHandler(View.OnClickListener ClickHandler);

    public abstract void setItem(PackItemViewModel Item);
}
