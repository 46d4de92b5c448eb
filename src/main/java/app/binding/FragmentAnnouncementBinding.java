/*
 * Gives typed access to the announcement screen's views: inflate builds the layout with no parent
 * and hands it to bind, which looks up the ad view, list and refresh layout under the root,
 * throwing a NullPointerException that names any missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mopub.mobileads.MoPubView;

import xyz.selnevio.arknightstools.R;

/**
 * Holds the announcement screen: refreshable list and ad view.
 */
public final class FragmentAnnouncementBinding {
    public final ConstraintLayout root;
    public final MoPubView moPubView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentAnnouncementBinding(ConstraintLayout root, MoPubView moPubView, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.moPubView = moPubView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * With no parent the root is not attached, so the caller adds binding.root to its container
     * itself.
     */
    public static FragmentAnnouncementBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_announcement, null, false));
    }

    /**
     * A root that is not a ConstraintLayout fails the cast.
     */
    public static FragmentAnnouncementBinding bind(View root) {
        return new FragmentAnnouncementBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.moPubView),
                RequiredViews.find(root, R.id.recyclerView), RequiredViews.find(root, R.id.swipeRefreshLayout));
    }
}
