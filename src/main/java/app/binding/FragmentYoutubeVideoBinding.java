package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchListBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final AppCompatEditText searchInput;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The searchLayout argument is taken but not kept, so it is reachable only through the root.
     */
    public SearchListBinding(ConstraintLayout root, RecyclerView recyclerView, AppCompatEditText searchInput, LinearLayout searchLayout, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.refreshLayout = refreshLayout;
    }
}
