/*
 * Holds the views of the activity_main layout (drawer, navigation view, frame and toolbar), found
 * by id from an inflated or a given root; there are no binding expressions or dirty state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import xyz.selnevio.arknightstools.R;

public final class ActivityDrawerBinding {
    public final ConstraintLayout rootView;
    public final DrawerLayout drawer;
    public final NavigationView navigationView;
    public final FrameLayout frame;
    public final MaterialToolbar toolbar;

    public ActivityDrawerBinding(ConstraintLayout rootView, DrawerLayout drawer
            , FragmentContainerView fragment, NavigationView navigationView,
            FrameLayout frame, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.drawer = drawer;
        this.navigationView = navigationView;
        this.frame = frame;
        this.toolbar = toolbar;
    }

    public static ActivityDrawerBinding inflate(LayoutInflater inflater) {
        // Because there is no parent, layout parameters on the root element of activity_main are
        // not applied; the caller attaches rootView itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityDrawerBinding bind(View root) {
        // The root must itself be a ConstraintLayout or the cast throws ClassCastException; each
        // other view is fetched by id through RequiredViews.find.
        return new ActivityDrawerBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.drawer),
                RequiredViews.find(root, R.id.fragment), RequiredViews.find(root, R.id.navigationView),
                RequiredViews.find(root, R.id.frame), RequiredViews.find(root, R.id.toolbar));
    }
}
