/*
 * Holds the root of the floating button's close area, built from a given root view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.selnevio.arknightstools.R;

public final class ComponentFloatButtonCloseAreaBinding {
    public final ConstraintLayout root;

    public ComponentFloatButtonCloseAreaBinding(ConstraintLayout root, AppCompatImageView iconView) {
        this.root = root;
    }

    /**
     * The root must be a ConstraintLayout; iconView is looked up by id through RequiredViews.find.
     */
    public static ComponentFloatButtonCloseAreaBinding bind(View root) {
        return new ComponentFloatButtonCloseAreaBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.iconView));
    }
}
