/*
 * Holds a floating button layout's root and focus image, found by id from a given root view.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.selnevio.arknightstools.R;

public final class ComponentFloatButtonBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView focusImage;

    public ComponentFloatButtonBinding(ConstraintLayout root, AppCompatImageView focusImage
            , ProgressBar progress) {
        this.root = root;
        this.focusImage = focusImage;
    }

    /**
     * The root must be a ConstraintLayout; the focus image and the progress bar are both looked up
     * through RequiredViews.find.
     */
    public static ComponentFloatButtonBinding bind(View root) {
        return new ComponentFloatButtonBinding((ConstraintLayout) root,
                RequiredViews.find(root, R.id.focusImage), RequiredViews.find(root, R.id.progress));
    }
}
