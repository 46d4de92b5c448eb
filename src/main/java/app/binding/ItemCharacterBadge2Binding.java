/*
 * Binds a character item as a badge: its image URL loads into the image view, and a click listener
 * on the root forwards taps to the item. It uses two dirty bits, bit 1 for a new item or a field-0
 * change and bit 2 for full invalidation. executeBindings snapshots and clears them under the
 * lock, and field-2 changes set no bit.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.characters.items.CharacterItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;

public class ItemCharacterBadge2Binding extends CharacterImageBaseBinding {
    public final ConstraintLayout root;
    public CharacterItemClickHandler clickHandler;
    public long dirtyFlags;

    public ItemCharacterBadge2Binding(DataBindingComponent bindingComponent, View root) {
        // The two slots are 0 root layout and 1 image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped once and handed to the super constructor.
    private ItemCharacterBadge2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[1]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 2 makes the first pass bind everything.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Clearing in the same locked step keeps any change that arrives mid-pass for the next
            // pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String imageUrl = null;
        ItemCharacterBadge2Binding.CharacterItemClickHandler listener = null;
        CharacterItem item = this.character;
        // Either bit rebinds both the image and the listener. The handler is created once and
        // reused, with only its character repointed; with no item bound, listener stays null and
        // the root's click listener is cleared in the next step.
        if ((flags & 3L) != 0L && item != null) {
            ItemCharacterBadge2Binding.CharacterItemClickHandler handler = this.clickHandler;
            if (handler == null) {
                handler = new ItemCharacterBadge2Binding.CharacterItemClickHandler();
                this.clickHandler = handler;
            }

            handler.character = item;
            listener = handler;
            imageUrl = item.imageUrl;
        }

        if ((flags & 3L) != 0L) {
            ImageLoader.loadImage(this.imageView, imageUrl);
            this.root.setOnClickListener(listener);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            CharacterItem item = (CharacterItem) object;
            // Only field 0 schedules a rebind; field 2 and any other field return false.
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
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
        // Only variable id 3 is handled; other ids return false.
        if (3 == variableId) {
            CharacterItem item = (CharacterItem) variable;
            this.updateRegistration(0, item);
            this.character = item;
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
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public static class CharacterItemClickHandler implements View.OnClickListener {
        public CharacterItem character;

        @Override
        public void onClick(View view) {
            // Forwards the tapped view to the bound item's click method; executeBindings sets the
            // character before installing this handler.
            this.character.click(view);
        }
    }
}
