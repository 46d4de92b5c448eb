/*
 * Abstract data binding base for screens with a toolbar, a content frame and an included character
 * binding; it shares the CharacterItem view model with its subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mopub.mobileads.MoPubView;

import app.characters.items.CharacterItem;

public abstract class BaseToolbarBinding extends ViewDataBinding {
    public static final int NONE = 0;
    /**
     * Set by the subclass's setViewModel and read by its binding pass.
     */
    public CharacterItem mViewModel;
    public final FrameLayout contentFrame;
    public final CharacterInfoBaseBinding drawerContent;
    public final MaterialToolbar toolbar;

    public BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout contentFrame, CharacterInfoBaseBinding drawerContent, MoPubView moPubView,
            MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.drawerContent = drawerContent;
        this.toolbar = toolbar;
    }

    /**
     * The subclass shown stores the model in mViewModel, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(CharacterItem viewModel);
}
