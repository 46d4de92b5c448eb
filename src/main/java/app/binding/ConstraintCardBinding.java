/*
 * Binds one CharacterItem to a clickable card. setVariable() registers the item in observable slot
 * 0, onFieldChange() converts field 0 and field 2 callbacks into dirty bits, and executeBindings()
 * drains those bits under the lock. Item replacement or a full rebind reloads the icon, sets the
 * root's background color and attaches the shared click handler. Any dirty bit rewrites the name
 * and rarity texts. The click handler forwards taps to the bound item's click().
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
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

public class ConstraintCardBinding extends BaseCharacterBinding {
    /**
     * Created on the first item-level bind of a non-null item and reused on later binds.
     */
    public CharacterClickHandler clickHandler;
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 for the item or its field 0, 0x2 for field 2, and 0x4 for a full rebind, which the
     * constructor and invalidateAll() set.
     */
    public long dirtyFlags = -1L;

    public ConstraintCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped, with index 0 as the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, null));
    }

    private ConstraintCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2]);
        iconView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        primaryText.setTag(null);
        secondaryText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The full-rebind bit makes the first executeBindings() write every view.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCharacter((CharacterItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCharacter(CharacterItem OldCharacter, int fieldId) {
        // Field 0 is a whole-item change and gets 0x1, which covers the icon, background and
        // listener.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is rejected with false and leaves the flags untouched.
        boolean variableSet = false;
        if (3 == variableId) {
            CharacterItem character = (CharacterItem) variable;
            // Registers the item in slot 0 so its change callbacks arrive through onFieldChange().
            updateRegistration(0, character);
            this.character = character;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String characterRareLevelToString = null;
        CharacterItem character = this.character;
        String characterName = null;
        // This 0 stays in place for a null item, so the background becomes a fully transparent
        // ColorDrawable.
        int characterBackgroundColor = 0;
        CharacterClickHandler characterClickHandlerNull = null;
        String characterImageUrl = null;

        if ((dirtyFlags & 7L) != 0) {
            // Example: a field 2 change alone gives 0x2 & 5 = 0, so the background, icon and
            // listener keep their earlier values and are not rewritten.
            if ((dirtyFlags & 5L) != 0 && character != null) {
                characterBackgroundColor = character.backgroundColor;
                // reuse the cached click handler
                characterClickHandlerNull = clickHandler;
                if (characterClickHandlerNull == null) {
                    characterClickHandlerNull = new CharacterClickHandler();
                    clickHandler = characterClickHandlerNull;
                }
                // Repointing value instead of creating a new handler keeps one listener object per
                // binding across rebinds.
                characterClickHandlerNull.value = character;
                characterImageUrl = character.imageUrl;
            }

            xyz.selnevio.arknightstools.data.Character character_model = null;
            if (character != null) {
                character_model = character.model;
            }
            Enum<?> characterData = null;
            if (character_model != null) {
                characterName = character_model.name;
                characterData = character_model.rareLevel;
            }
            // The rarity is shown through the enum's toString(), which is its constant name unless
            // the enum overrides it.
            if (characterData != null) {
                characterRareLevelToString = characterData.toString();
            }
        }

        if ((dirtyFlags & 5L) != 0) {
            ImageLoader.loadImage(this.iconView, characterImageUrl);
            // A new ColorDrawable is created on every item-level rebind.
            this.rootLayout.setBackground(new ColorDrawable(characterBackgroundColor));
            // With a null item this passes null, and the root loses its click listener.
            this.rootLayout.setOnClickListener(characterClickHandlerNull);
        }
        if ((dirtyFlags & 7L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, characterName);
            TextViewBindingAdapter.setText(this.secondaryText, characterRareLevelToString);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resetting to 4 drops any partial bits, since the full-rebind bit makes both masks
            // pass.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 alone, counts as a pending binding.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the click to whichever item was last bound. value is set before the listener is
     * attached in executeBindings().
     */
    public static class CharacterClickHandler implements View.OnClickListener {
        public CharacterItem value;

        @Override
        public void onClick(View view) {
            // value is the item last set in executeBindings(); the listener is attached only when
            // that item is non-null.
            value.click(view);
        }
    }
}
