/*
 * Abstract data-binding base that holds the announcement item a subclass shows; the subclass reads
 * this field whenever it rebinds its views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.characters.items.AnnouncementItem;

public abstract class AnnouncementBaseBinding extends ViewDataBinding {
    public AnnouncementItem announcement;

    public AnnouncementBaseBinding(Object component, View root, int dirtyFlag) {
        super(component, root, dirtyFlag);
    }
}
