/*
 * Holds typed references to the views of the activity_main layout: a drawer layout root, a
 * fragment container, a navigation view and a toolbar. The constructor is private, so instances
 * come only from the inflate methods or from bind. Each inflate creates the layout and hands its
 * root to bind, which looks up each child by ID and builds the immutable holder; getRoot returns
 * that same root.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.lanvarel.shimeji.live.shimejilife.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * The inflated root; drawerLayoutRoot refers to this same view because bind passes the root
     * for both.
     */
    private final DrawerLayout rootView;
    @NonNull
    public final DrawerLayout drawerLayoutRoot;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayoutRoot,
            @NonNull FrameLayout fragmentContainer, @NonNull NavigationView navView,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.drawerLayoutRoot = drawerLayoutRoot;
        this.fragmentContainer = fragmentContainer;
        this.navView = navView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater only uses parent to build layout params, and attaching is
        // done explicitly below. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the failure path after the labeled block can name the
        // view that was not found.
        int id;
        missingId: {
            // The root itself is the drawer layout; a root of another type fails here with
            // ClassCastException instead of the missing-view error.
            DrawerLayout drawerLayoutRoot = (DrawerLayout) rootView;

            id = R.id.iddfragmentinmain;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = rootView.findViewById(id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view, so every public field is non-null
            // as annotated.
            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayoutRoot,
                    fragmentContainer, navView, toolbar);
        }
        // getResourceName turns the failing ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
