/*
 * Binds a card layout holding a MaterialCardView, an ImageView and a TextView to typed public
 * fields. inflate builds the view tree from list_element_wallpapers_home_cards_danbooru and hands
 * it to bind. bind finds each required child by id and either returns a binding or throws a
 * NullPointerException naming the first absent view. The root must be a FrameLayout, since bind
 * casts it when constructing the binding.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.View;

import com.lanvarel.shimeji.live.shimejilife.R;

public final class DanbooruCardBinding implements androidx.viewbinding.ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.google.android.material.card.MaterialCardView cardTag;
    public final android.widget.ImageView imgTag;
    public final android.widget.TextView txtTagName;

    private DanbooruCardBinding(android.widget.FrameLayout rootView
            , com.google.android.material.card.MaterialCardView cardTag
            , android.widget.ImageView imgTag
            , android.widget.TextView txtTagName) {
            this.rootView = rootView;
        this.cardTag = cardTag;
        this.imgTag = imgTag;
        this.txtTagName = txtTagName;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false so the parent only supplies layout params, then adds the
     * view itself when attachToParent is true; a null parent therefore works only when
     * attachToParent is false.
     */
    public static DanbooruCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_element_wallpapers_home_cards_danbooru, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DanbooruCardBinding bind(View rootView) {

            // id holds the last id tried, so when a lookup returns null and control breaks out of
            // the labelled block, the message names that view; for example, a layout lacking
            // imgTagDanbooru yields "Missing required view with ID: " followed by that id's
            // resource name.
            int id;
            missingId: {
                id = R.id.cardTagDanbooru;
                com.google.android.material.card.MaterialCardView cardTag = rootView.findViewById(id);
                if (cardTag != null) {
                    id = R.id.imgTagDanbooru;
                    android.widget.ImageView imgTag = rootView.findViewById(id);
                    if (imgTag != null) {
                        id = R.id.txtTagNameDanbooru;
                        android.widget.TextView txtTagName = rootView.findViewById(id);
                        if (txtTagName != null) {
                            return new DanbooruCardBinding((android.widget.FrameLayout) rootView, cardTag, imgTag, txtTagName);
                        }
                    }
                }
                break missingId;
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
}
