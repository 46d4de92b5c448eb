package app.binding;

import android.view.View;

/**
 * Looks up the views a view binding keeps; a missing one throws and names its id.
 */
final class RequiredViews {

    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the id in the form package:type/entry.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
