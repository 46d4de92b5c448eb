/*
 * Abstract data-binding base for a row with a button, two image views and a video item; the
 * subclass passes in the mapped views and reads the item field when it rebinds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.characters.items.YoutubeVideoItem;

public abstract class ButtonRowBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final AppCompatImageView iconView;
    public final AppCompatImageView thumbView;
    public YoutubeVideoItem item;

    public ButtonRowBinding(Object component, View root, int dirtyFlag, MaterialButton button, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
        super(component, root, dirtyFlag);
        this.actionButton = button;
        this.iconView = leftIcon;
        this.thumbView = rightIcon;
    }
}
