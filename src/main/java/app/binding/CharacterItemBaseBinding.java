/*
 * Abstract data binding base for a character row (an arrow image, a title and a subtitle) that
 * keeps the CharacterItem view model for the subclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;

public abstract class CharacterItemBaseBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setVariable and read at the start of each binding pass.
     */
    public CharacterItem mViewModel;
    public final AppCompatImageView arrowView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public CharacterItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView iconView, AppCompatImageView arrowView,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
