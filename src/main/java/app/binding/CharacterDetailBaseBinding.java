/*
 * Abstract data-binding base for a character detail row. It keeps the image, name and description
 * views plus a divider view, all handed in by the subclass constructor, and a character item field
 * that the subclass binds from.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class CharacterDetailBaseBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView nameView;
    public final AppCompatTextView descriptionView;
    public final View divider;
    public CharacterItem character;

    public CharacterDetailBaseBinding(
            Object component, View root, int dirtyFlag,
            AppCompatImageView imageView, AppCompatTextView nameView, AppCompatTextView descriptionView,
            View divider) {
        super(component, root, dirtyFlag);
        this.imageView = imageView;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
        this.divider = divider;
    }
}
