/*
 * Abstract data-binding base for a character info row. It keeps an image, a title and a subtitle
 * view handed in by the subclass, plus the character item, and subclasses must supply setCharacter
 * to bind a new item.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class CharacterInfoBaseBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public CharacterItem character;

    public CharacterInfoBaseBinding(Object component, View root, int dirtyFlag, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(component, root, dirtyFlag);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setCharacter(CharacterItem characterItem);
}
