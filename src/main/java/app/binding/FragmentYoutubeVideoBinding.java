/*
 * Plain view binding for the video list fragment layout. inflate builds the layout detached from
 * any parent, and bind casts the root to a constraint layout and looks up the list, search field,
 * search layout and swipe-refresh container by id through RequiredViews.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import xyz.selnevio.arknightstools.R;

public final class FragmentYoutubeVideoBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final AppCompatEditText searchEdit;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentYoutubeVideoBinding(ConstraintLayout root, RecyclerView recyclerView, AppCompatEditText searchEdit, LinearLayout searchLayout, SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static FragmentYoutubeVideoBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller has to add the returned root to a view
        // hierarchy itself.
        return bind(inflater.inflate(R.layout.fragment_youtube_video, null, false));
    }

    public static FragmentYoutubeVideoBinding bind(View root) {
        return new FragmentYoutubeVideoBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.recyclerView),
                RequiredViews.find(root, R.id.searchEdit), RequiredViews.find(root, R.id.searchLayout),
                RequiredViews.find(root, R.id.swipeRefreshLayout));
    }
}
