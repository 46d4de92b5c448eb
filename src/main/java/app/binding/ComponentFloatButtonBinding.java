package app.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root and icon; the progress bar argument is not stored.
 */
public final class ProgressItemBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView iconView;

    public ProgressItemBinding(ConstraintLayout rootView, AppCompatImageView iconView
            , ProgressBar progress) {
        this.rootView = rootView;
        this.iconView = iconView;
    }
}
