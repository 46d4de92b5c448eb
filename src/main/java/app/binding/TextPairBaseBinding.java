/*
 * Abstract data binding base that holds a title text view, a subtitle text view and the
 * RecruitmentGroupItem view model its subclass binds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.characters.items.RecruitmentGroupItem;

public abstract class TextPairBaseBinding extends ViewDataBinding {

    /**
     * Stored by the subclass's setVariable and read at the start of each binding pass.
     */
    public RecruitmentGroupItem mViewModel;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public TextPairBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
