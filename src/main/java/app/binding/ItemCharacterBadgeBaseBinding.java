/*
 * Abstract data-binding base holding one image view, handed in by the subclass constructor, and
 * the character item bound into it; CharacterImageBinding builds on it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class ItemCharacterBadgeBaseBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public CharacterItem character;

    public ItemCharacterBadgeBaseBinding(Object component, View root, int dirtyFlag, AppCompatImageView imageView) {
        super(component, root, dirtyFlag);
        this.imageView = imageView;
    }
}
