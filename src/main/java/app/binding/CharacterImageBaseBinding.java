/*
 * Abstract data-binding base holding one image view, handed in by the subclass constructor, and
 * the character item whose picture that subclass binds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class CharacterImageBaseBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public CharacterItem character;

    public CharacterImageBaseBinding(Object component, View root, int dirtyFlag, AppCompatImageView imageView) {
        super(component, root, dirtyFlag);
        this.imageView = imageView;
    }
}
