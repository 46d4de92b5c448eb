/*
 * Replaces the result adapter's whole list with new groups on the UI thread, refreshes every row
 * and scrolls back to the first group.
 */
package app.floating;

import java.util.List;

public final class ItemsUpdateRunnable implements Runnable {
    public final FloatingWindow window;
    public final List items;

    @Override
    public final void run() {
        window.adapter.items.clear();
        window.adapter.items.addAll(items);
        window.adapter.notifyDataSetChanged();
        window.binding.recyclerView.scrollToPosition(0);
    }

    public ItemsUpdateRunnable(FloatingWindow window, List items) {
        this.window = window;
        this.items = items;
    }
}
