/*
 * Holds a layout's root ConstraintLayout, supplied by the caller.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootConstraintBinding {
    public final ConstraintLayout rootView;

    public RootConstraintBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }
}
