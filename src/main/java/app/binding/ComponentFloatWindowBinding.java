/*
 * Plain holder for a floating window's root frame, icon and list; it does no lookup, so the caller
 * supplies every view to the constructor.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ComponentFloatWindowBinding {
    public final FrameLayout root;
    public final AppCompatImageView icon;
    public final RecyclerView recyclerView;

    public ComponentFloatWindowBinding(FrameLayout root, AppCompatImageView icon
            , AppCompatTextView name, RecyclerView recyclerView) {
        this.root = root;
        this.icon = icon;
        this.recyclerView = recyclerView;
    }
}
