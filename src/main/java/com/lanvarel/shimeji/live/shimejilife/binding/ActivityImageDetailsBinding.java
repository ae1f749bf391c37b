/*
 * Holds direct references to the views of the wallpaper detail screen, so callers skip repeated
 * lookups. inflate or bind hands the root to the private constructor, which resolves each field
 * with find and fails at once if the layout lacks any of them, so a built binding holds no null
 * view. The included progress panel is wrapped in its own ProgressLayoutBinding.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.gms.ads.AdView;

import com.lanvarel.shimeji.live.shimejilife.R;

/**
 * View binding for activity_image_details, the wallpaper detail screen: preview, the action
 * buttons, the details card, the banner and the included progress panel.
 */
public final class ActivityImageDetailsBinding implements androidx.viewbinding.ViewBinding {

    public final CoordinatorLayout myCoordinatorLayout;
    public final NestedScrollView scrollView1;
    public final LinearLayout nsw;
    public final ImageView previewImage;
    public final Button applyButton;
    public final Button downloadButton;
    public final Button shareButton;
    public final Button bookmarkButton;
    public final Button originalButton;
    public final LinearLayout imageDetailsTechCard;
    public final TextView authorWallpaper;
    public final TextView resolutionWallpaper;
    public final TextView dateWallpaper;
    public final TextView tagsText;
    public final AdView bannerimagedetails;
    public final ProgressLayoutBinding progressDialog;

    private ActivityImageDetailsBinding(View root) {
        // The root is itself the coordinator layout; the cast throws ClassCastException if bind
        // receives a view of another type.
        this.myCoordinatorLayout = (CoordinatorLayout) root;
        this.scrollView1 = find(root, R.id.scrollView1);
        this.nsw = find(root, R.id.nsw);
        this.previewImage = find(root, R.id.previewImage);
        this.applyButton = find(root, R.id.applyButton);
        this.downloadButton = find(root, R.id.downloadButton);
        this.shareButton = find(root, R.id.shareButton);
        this.bookmarkButton = find(root, R.id.bookmarkButton);
        this.originalButton = find(root, R.id.originalButton);
        this.imageDetailsTechCard = find(root, R.id.imageDetailsTechCard);
        this.authorWallpaper = find(root, R.id.authorWallpaper);
        this.resolutionWallpaper = find(root, R.id.resolutionWallpaper);
        this.dateWallpaper = find(root, R.id.dateWallpaper);
        this.tagsText = find(root, R.id.tagsText);
        this.bannerimagedetails = find(root, R.id.bannerimagedetails);
        // The include's id is the one looked up here, so the included panel must carry
        // R.id.progressDialog rather than its inner id.
        this.progressDialog = ProgressLayoutBinding.bind(find(root, R.id.progressDialog));
    }

    /** Like the generated bindings: a missing view throws with its resource name. */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message names the missing resource by its full name, so a layout mismatch points
            // straight at the absent view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static ActivityImageDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so parent must be non-null
        // whenever attachToParent is true, or addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_image_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any root that contains every required id works here, whether or not inflate produced it.
     */
    public static ActivityImageDetailsBinding bind(View root) {
        return new ActivityImageDetailsBinding(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return myCoordinatorLayout;
    }
}
