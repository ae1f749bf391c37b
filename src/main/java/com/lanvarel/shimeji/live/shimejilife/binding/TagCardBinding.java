/*
 * Plain view binding for a tag card. inflate loads the card layout, and bind looks up the card,
 * image and name views by id and wraps them. bind fails fast with the resource name of the first
 * view it cannot find, so a layout change surfaces at bind time and not later as a null field.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lanvarel.shimeji.live.shimejilife.R;

public final class TagCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView tagCard;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final TextView tagName;

  private TagCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView tagCard,
      @NonNull ImageView tagImage, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.tagCard = tagCard;
    this.tagImage = tagImage;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand, so root stays the
    // layout's own root for bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_element_wallpapers_home_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      id = R.id.cardTag;
      MaterialCardView cardTag = rootView.findViewById(id);
      if (cardTag == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.txtTagName;
      TextView txtTagName = rootView.findViewById(id);
      if (txtTagName == null) {
        break missingId;
      }

      // The root has to be a FrameLayout; any other root type throws ClassCastException here.
      return new TagCardBinding((FrameLayout) rootView, cardTag, imgTag, txtTagName);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
