/*
 * Binds one character item to a detail row: the image is loaded from the item's URL, the model
 * supplies the name and rarity text, and a click listener on the root forwards taps to the item.
 * setVariable stores and observes the item, and onFieldChange turns its change events into dirty
 * bits (1 for replacement or field 0, 2 for field 2, 4 for full invalidation). executeBindings
 * snapshots and clears the bits under the lock and updates only the views those bits select.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.characters.items.CharacterItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;

public class CharacterDetailItemBinding extends CharacterDetailBaseBinding {
    public final ConstraintLayout root;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public CharacterDetailClickHandler clickHandler;
    public long dirtyFlags;

    static {
        // Slot 4 is found by the id R.id.view rather than by a binding tag, and it becomes the
        // divider.
        viewIdMap.put(R.id.view, 4);
    }

    public CharacterDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are 0 root layout, 1 image, 2 description, 3 name and 4 divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are mapped once and handed to the super constructor.
    private CharacterDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2],
                (View) bindings[4]);
        this.dirtyFlags = -1L;

        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameView.setTag(null);
        this.descriptionView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 4 makes the first pass bind every view.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            // Reading and clearing in one locked step keeps any change that arrives mid-pass for
            // the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String name = null;
        String rareLevelText = null;
        String imageUrl = null;
        CharacterDetailItemBinding.CharacterDetailClickHandler listener = null;
        CharacterItem item = this.character;
        // Any bit refreshes the name and rarity, but only bits 1 or 4 (mask 5) refresh the image
        // and listener. So a field-2 change alone (flags 2) leaves the loaded image in place.
        long changed = 7L & flags;
        if (changed != 0L) {
            xyz.selnevio.arknightstools.data.Character model = null;
            if (item != null) {
                model = item.model;
            }

            if (model != null) {
                name = model.name;
                rareLevelText = model.getRareLevelText();
            }

            if ((flags & 5L) != 0L && item != null) {
                CharacterDetailItemBinding.CharacterDetailClickHandler handler = this.clickHandler;
                // One handler is created lazily and reused across passes with only its character
                // repointed, which avoids a new listener object on each rebind.
                if (handler == null) {
                    handler = new CharacterDetailItemBinding.CharacterDetailClickHandler();
                    this.clickHandler = handler;
                }

                handler.character = item;
                listener = handler;
                imageUrl = item.imageUrl;
            }
        }

        if ((flags & 5L) != 0L) {
            ImageLoader.loadImage(this.imageView, imageUrl);
            // When no item is bound, listener is still null here, so the root's click listener is
            // cleared.
            this.root.setOnClickListener(listener);
        }

        if (changed != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.descriptionView, rareLevelText);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            CharacterItem item = (CharacterItem) object;
            // Field 0 counts as replacing the item, and field 2 refreshes only the texts. Other
            // fields return false and schedule nothing.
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
        // Only variable id 3 is handled; other ids return false.
        if (3 == variableId) {
            CharacterItem item = (CharacterItem) variable;
            // The item is registered as local field 0 so its changes reach onFieldChange().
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
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public static class CharacterDetailClickHandler implements View.OnClickListener {
        public CharacterItem character;

        @Override
        public void onClick(View view) {
            // Forwards the tapped view to the bound character item, which executeBindings assigns
            // before installing this handler.
            this.character.click(view);
        }
    }
}
