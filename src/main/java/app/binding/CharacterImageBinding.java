/*
 * Loads a character item's image URL into a single image view inside a constraint-layout root,
 * building on the badge base that supplies the image view and the character field. Its dirty bits
 * are narrower than in the other item bindings: bit 1 covers a new item or a field-0 change, bit 2
 * covers full invalidation, and field 2 sets no bit.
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

public class CharacterImageBinding extends ItemCharacterBadgeBaseBinding {
    public final ConstraintLayout root;
    public long dirtyFlags;

    public CharacterImageBinding(DataBindingComponent bindingComponent, View root) {
        // The two slots are 0 root layout and 1 image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped once and handed to the super constructor.
    private CharacterImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[1]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Here bit 2 plays the invalidate-all role, so the first pass binds everything.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String imageUrl = null;
        CharacterItem item = this.character;
        // Mask 3 covers both bits, so any set bit reloads the image; with no item bound, the URL
        // passed stays null.
        if ((flags & 3L) != 0L && item != null) {
            imageUrl = item.imageUrl;
        }

        if ((flags & 3L) != 0L) {
            ImageLoader.loadImage(this.imageView, imageUrl);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            CharacterItem item = (CharacterItem) object;
            // Only field 0 schedules a rebind; a field-2 change returns false and leaves the image
            // as loaded.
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
        requestRebind();
    }
}
