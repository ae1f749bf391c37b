/*
 * Plain view binding for the albums_danbooru layout. inflate creates the view tree, and bind then
 * looks up four image views and one caption by id. bind fails at once if any of them is absent.
 * The root must be a ConstraintLayout, and the same object also serves as the container field.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class AlbumsDanbooruBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final ImageView photo1;

  public final ImageView photo2;

  public final ImageView photo3;

  public final ImageView photoMain;

  public final TextView caption;

  private AlbumsDanbooruBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView photo1, ImageView photo2,
      ImageView photo3, ImageView photoMain, TextView caption) {
    this.rootView = rootView;
    this.container = container;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photoMain = photoMain;
    this.caption = caption;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AlbumsDanbooruBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added to the parent by hand. This
    // keeps root as the layout's own top view, which bind needs; attaching during inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.albums_danbooru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlbumsDanbooruBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before the null check. Breaking out of this block therefore
    // leaves the id of the first missing view for the error message.
    missingId: {
      // The root itself is the container. A root of any other type makes this cast throw
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.photo1danbooru;
      ImageView photo1 = rootView.findViewById(id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo2danbooru;
      ImageView photo2 = rootView.findViewById(id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo3danbooru;
      ImageView photo3 = rootView.findViewById(id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.photomaindanbooru;
      ImageView photoMain = rootView.findViewById(id);
      if (photoMain == null) {
        break missingId;
      }

      id = R.id.textView3danbooru;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      return new AlbumsDanbooruBinding((ConstraintLayout) rootView, container, photo1, photo2,
          photo3, photoMain, caption);
    }
    // Turns the numeric id into its resource name, for example the name of photo2danbooru, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
