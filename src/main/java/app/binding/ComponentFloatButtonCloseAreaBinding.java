package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root; the icon argument is not stored.
 */
public final class ConstraintRootBinding {
    public final ConstraintLayout rootView;

    public ConstraintRootBinding(ConstraintLayout rootView, AppCompatImageView iconView) {
        this.rootView = rootView;
    }
}
