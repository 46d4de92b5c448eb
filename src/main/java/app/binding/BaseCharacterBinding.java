/*
 * Holds the image view and two text views that a character layout passes up from its subclass
 * binding, plus the CharacterItem the subclass writes into them; the subclass does all change
 * tracking and view updates.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class BaseCharacterBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    /**
     * Not final and not set here; subclasses assign it in their setters and read it in
     * executeBindings().
     */
    public CharacterItem character;

    public BaseCharacterBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
