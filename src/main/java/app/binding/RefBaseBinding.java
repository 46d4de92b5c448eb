/*
 * Abstract data binding base that only carries the RedeemCodeItem view model for its subclass's
 * binding pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.characters.items.RedeemCodeItem;

public abstract class RefBaseBinding extends ViewDataBinding {

    public RedeemCodeItem mViewModel;

    public RefBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
