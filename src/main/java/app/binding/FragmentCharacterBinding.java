/*
 * Gives typed access to the character list screen's views: inflate builds the layout with no
 * parent and passes it to bind, which looks up the ad view, list, search box and refresh layout
 * under the root, throwing a NullPointerException that names any missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mopub.mobileads.MoPubView;

import xyz.selnevio.arknightstools.R;

/**
 * Holds the character list screen: search box, refreshable list and ad view.
 */
public final class FragmentCharacterBinding {
    public final ConstraintLayout root;
    public final MoPubView moPubView;
    public final RecyclerView recyclerView;
    public final AppCompatEditText searchEdit;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentCharacterBinding(ConstraintLayout root, MoPubView moPubView, RecyclerView recyclerView,
            AppCompatEditText searchEdit, SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.moPubView = moPubView;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * The root is not attached to any parent, so the caller places binding.root itself.
     */
    public static FragmentCharacterBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_character, null, false));
    }

    /**
     * Arguments run left to right, so a root that is not a ConstraintLayout fails the cast before
     * any lookup, and the first missing view in field order is the one reported.
     */
    public static FragmentCharacterBinding bind(View root) {
        return new FragmentCharacterBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.moPubView),
                RequiredViews.find(root, R.id.recyclerView), RequiredViews.find(root, R.id.searchEdit),
                RequiredViews.find(root, R.id.swipeRefreshLayout));
    }
}
