/*
 * Binds one announcement item to a layout made of a cut-outline container, a title view and a body
 * view. setVariable stores and observes the item, onFieldChange turns its change events into dirty
 * bits, and executeBindings snapshots and clears those bits under the lock, then updates only the
 * views they select. Bit 1 means the item was replaced or fully changed, bit 2 that its field 2
 * changed, and bit 4 that everything is invalid.
 */
package app.binding;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.characters.items.AnnouncementItem;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Announcement;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class AnnouncementItemBinding extends AnnouncementBaseBinding {
    public final CutOutlineLinearLayout cutOutlineLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView bodyView;
    public long dirtyFlags;

    public AnnouncementItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three view slots are mapped from the root, in the order container, title, body.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // The views are mapped once before the super constructor runs.
    private AnnouncementItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        this.cutOutlineLayout = (CutOutlineLinearLayout) bindings[0];
        this.cutOutlineLayout.setTag( null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag( null);
        this.bodyView = (AppCompatTextView) bindings[2];
        this.bodyView.setTag( null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting at bit 4 makes the first pass bind every view.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives mid-pass sets
            // fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String message = null;
        String formattedDate = null;
        AnnouncementItem item = this.announcement;
        // Mask 7 catches any bit, while mask 5 catches only replacement or full invalidation. So a
        // field-2 change alone (flags 2) re-renders the body but leaves the title as it is.
        long changed = 7L & flags;
        if (changed != 0L) {
            Announcement model = null;
            if (item != null) {
                model = item.model;
            }

            if (model != null) {
                message = model.message;
            }

            if ((flags & 5L) != 0L && item != null) {
                formattedDate = item.formattedDate;
            }
        }

        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, formattedDate);
        }

        if (changed != 0L) {
            TextView body = this.bodyView;
            // A flags argument of 0 selects the legacy HTML mode on API 24 and later, where the
            // single-argument form is deprecated.
            body.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, 0) : Html.fromHtml(message));
            body.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            AnnouncementItem item = (AnnouncementItem) object;
            // Field 0 sets the same bit as replacing the item, and field 2 marks only the body as
            // stale. Other fields return false, so no rebind follows.
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            } else if (fieldId == 2) {
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        // Only variable id 3 is handled; any other id returns false and leaves the binding
        // untouched.
        if (3 == variableId) {
            AnnouncementItem item = (AnnouncementItem) variable;
            // The item is registered as local field 0 so its changes reach onFieldChange().
            this.updateRegistration(0, item);
            this.announcement = item;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(3);
            this.requestRebind();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
