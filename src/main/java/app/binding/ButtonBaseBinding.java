/*
 * Abstract data binding base that holds a button flanked by two icons, plus a StrategyVideoItem
 * view model for a subclass's binding pass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.characters.items.StrategyVideoItem;

public abstract class ButtonBaseBinding extends ViewDataBinding {
    public StrategyVideoItem mViewModel;
    public final MaterialButton button;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * registers.
     */
    public ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton button, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
