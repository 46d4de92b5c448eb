/*
 * Binds one CharacterItem to a card. setCharacter() registers the item for change callbacks and
 * marks it dirty, and onFieldChange() turns those callbacks into dirty bits. executeBindings()
 * then drains the bits under the lock and writes only the views those bits cover. The image is
 * reloaded only on item replacement or a full rebind, while a field 2 change refreshes the three
 * texts alone. Every access to dirtyFlags is synchronized on this binding, and
 * hasPendingBindings() reports any leftover bit.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import app.characters.items.CharacterItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class CharacterCardBinding extends CharacterInfoBaseBinding {
    public final CutOutlineLinearLayout cutOutLayout;
    public final AppCompatTextView nameText;
    /**
     * The bits read in executeBindings() are 0x1 (item replaced, or its field 0 changed), 0x2 (field 2 changed)
     * and 0x4 (full rebind). The -1 start value is overwritten with 4 in the constructor.
     */
    public long dirtyFlags = -1L;

    public CharacterCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout and returns five views indexed by their binding position,
        // with index 0 as the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CharacterCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot count of 1 matches the single observable that setCharacter() registers in slot 0.
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2]);
        // Clearing each mapped view's tag removes the marker mapBindings used to find it.
        imageView.setTag(null);
        cutOutLayout = (CutOutlineLinearLayout) bindings[0];
        cutOutLayout.setTag((Object) null);
        nameText = (AppCompatTextView) bindings[4];
        nameText.setTag((Object) null);
        titleView.setTag((Object) null);
        subtitleView.setTag((Object) null);
        // Storing this binding on the root under R.id.dataBinding lets the binding be fetched from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 4 forces the first executeBindings() to pass both masks (4 & 7 and 4 & 5 are non-zero), so every
            // view is written once.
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
        // Field 0 means the whole item changed, so it gets bit 0x1, which also triggers the image
        // reload.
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
        // Any other field id is ignored, and false tells the caller that nothing needs rebinding.
        return false;
    }

    @Override
    public void setCharacter(CharacterItem Character) {
        // Slot 0 is the one onFieldChange() maps to onChangeCharacter, so changes on the new item reach this
        // binding.
        updateRegistration(0, Character);
        this.character = Character;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 3 is the same variable id that setVariable() routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setCharacter((CharacterItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock keeps bits set by callbacks during this pass for the
        // next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharacterItem character = this.character;
        String imageUrl = null;
        String rareLevelText = null;
        String nameTextNameText = null;
        String nameTextTitleViewTitleViewNameTextCharacterRequirementsToString = null;

        if ((dirtyFlags & 7L) != 0) {
            xyz.selnevio.arknightstools.data.Character characterModel = null;
            // A null item or a null model leaves every text null, which clears the three text
            // views.
            if (character != null) {
                characterModel = character.model;
            }
            List<String> character_model_requirements = null;
            if (characterModel != null) {
                rareLevelText = characterModel.getRareLevelText();
                character_model_requirements = characterModel.requirements;
                nameTextNameText = characterModel.name;
            }
            if (character_model_requirements != null) {
                // The requirements list is shown in its toString() form (for a standard list,
                // something like [A, B]) in nameText, while the name goes to titleView.
                nameTextTitleViewTitleViewNameTextCharacterRequirementsToString = character_model_requirements.toString();
            }
            // the image only depends on the item itself
            if ((dirtyFlags & 5L) != 0 && character != null) {
                imageUrl = character.imageUrl;
            }
        }

        // Example: right after setCharacter() the flags are 0x1, so this block and the text block
        // both run; after only a field 2 change the flags are 0x2 and this block is skipped.
        if ((dirtyFlags & 5L) != 0) {
            ImageLoader.loadImage(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 7L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextTitleViewTitleViewNameTextCharacterRequirementsToString);
            TextViewBindingAdapter.setText(this.titleView, nameTextNameText);
            TextViewBindingAdapter.setText(this.subtitleView, rareLevelText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Reset to the full-rebind bit only, so the next executeBindings() rewrites every view.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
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

}
