/*
 * Carries the image view and five text views of a combination row, which the subclass constructor
 * hands in, together with the CombinationItem the subclass binds into them. Beyond passing the
 * ViewDataBinding arguments to its parent, the base adds no behavior.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CombinationItem;

public abstract class BaseCombinationBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView mainText;
    public final AppCompatTextView mustText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;
    /**
     * Assigned by the subclass's setVariable() and read on each executeBindings() pass.
     */
    public CombinationItem combination;

    public BaseCombinationBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, AppCompatTextView mainText, AppCompatTextView mustText, AppCompatTextView thirdText, AppCompatTextView fourthText, AppCompatTextView fifthText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.mainText = mainText;
        this.mustText = mustText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }
}
