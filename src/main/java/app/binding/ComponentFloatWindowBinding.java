package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the root, icon and list; the name text argument is not stored.
 */
public final class RecyclerFrameBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView icon;
    public final RecyclerView recyclerView;

    public RecyclerFrameBinding(FrameLayout rootView, AppCompatImageView icon
            , AppCompatTextView name, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.icon = icon;
        this.recyclerView = recyclerView;
    }
}
