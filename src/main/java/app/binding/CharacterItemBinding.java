/*
 * Binds one character row: a title, a rare-level subtitle, three extra texts shown or hidden from
 * the character's flags, an image passed to ImageLoader.loadImage from the item's imageUrl, and a
 * click handler on the whole row. setVariable stores the CharacterItem, registers it for change
 * notices and marks it dirty. executeBindings later reads the dirty bits under the lock and
 * updates only the views those bits cover. Bit 1 means the model was set or reported fieldId 0,
 * bit 2 a fieldId 2 change, and bit 4 a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.characters.items.CharacterItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Character;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class CharacterItemBinding extends CharacterItemBaseBinding {
    /**
     * Puts the view with id arrowImageView in slot 7; mapBindings fills the other slots from the
     * layout.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Created lazily, then reused and retargeted to the current model on each pass.
     */
    public ArrowClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final CutOutlineLinearLayout cutOutline;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    static {
        VIEW_IDS.put(R.id.arrowImageView, 7);
    }

    public CharacterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private CharacterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 fills the first view parameter and slot 1 becomes arrowView, the view that later
        // receives the loaded image.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.arrowView.setTag(null);
        this.cutOutline = (CutOutlineLinearLayout) bindings[0];
        this.cutOutline.setTag(null);
        this.firstText = (AppCompatTextView) bindings[4];
        this.firstText.setTag(null);
        this.secondText = (AppCompatTextView) bindings[5];
        this.secondText.setTag(null);
        this.thirdText = (AppCompatTextView) bindings[6];
        this.thirdText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 makes the first pass update every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharacterItem viewModel = mViewModel;
        // Any of bits 1, 2 or 4 means the text and visibility views must be recomputed.
        long changedFlags = flags & 7L;
        String imageUrl = null;
        int firstTextVisibility = 0;
        String title;
        int secondTextVisibility;
        String rareLevelText1;
        int thirdTextVisibility;
        CharacterItemBinding.ArrowClickListener arrowClickListener;
        if (changedFlags != 0L) {
            // A null model or character leaves the title and subtitle null and both flags false,
            // so the second and third texts are hidden.
            Character character = viewModel != null ? viewModel.model : null;
            boolean recruitable1;
            boolean eventOnly;
            if (character != null) {
                recruitable1 = character.getCanBeRecruited();
                title = character.name;
                rareLevelText1 = character.getRareLevelText();
                eventOnly = character.isEventOnly();
            } else {
                title = null;
                rareLevelText1 = null;
                eventOnly = false;
                recruitable1 = false;
            }
            if (changedFlags != 0L) {
                flags |= recruitable1 ? 0x10L : 0x8L;
            }
            if ((flags & 7L) != 0L) {
                flags |= eventOnly ? 0x40L | 0x100L : 0x20L | 0x80L;
            }
            // For example, a recruitable character that is not event-only shows the first and
            // second texts and hides the third; an event-only one hides the first, shows the third
            // and sets the second from its recruitable flag.
            secondTextVisibility = recruitable1 ? View.VISIBLE : View.GONE;
            thirdTextVisibility = eventOnly ? View.VISIBLE : View.GONE;
            if (eventOnly) {
                firstTextVisibility = View.GONE;
            }
            // The image and listener follow only bits 1 and 4, so a fieldId 2 change refreshes the
            // texts but leaves the image and click target as they were.
            if ((flags & 5L) != 0L && viewModel != null) {
                arrowClickListener = clickListener;
                if (arrowClickListener == null) {
                    arrowClickListener = new ArrowClickListener();
                    clickListener = arrowClickListener;
                }
                arrowClickListener.viewModel = viewModel;
                imageUrl = viewModel.imageUrl;
            } else {
                arrowClickListener = null;
            }
        } else {
            arrowClickListener = null;
            rareLevelText1 = null;
            title = null;
            thirdTextVisibility = 0;
            secondTextVisibility = 0;
        }
        // With a null model this passes a null URL to the loader and clears the row's click
        // listener.
        if ((flags & 5L) != 0L) {
            ImageLoader.loadImage(this.arrowView, imageUrl);
            this.cutOutline.setOnClickListener(arrowClickListener);
        }
        if ((flags & 7L) != 0L) {
            this.firstText.setVisibility(firstTextVisibility);
            this.secondText.setVisibility(secondTextVisibility);
            this.thirdText.setVisibility(thirdTextVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, rareLevelText1);
        }
    }

    /**
     * Only slot 0, the model registered in setVariable, is observed; fieldIds other than 0 and 2
     * return false and mark nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        CharacterItem object0 = (CharacterItem) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // 3 is the binding id of the view model variable
        if (3 == variableId) {
            CharacterItem viewModel = (CharacterItem) variable;
            // Moves observation to the new model at slot 0, so notices from the previous one no
            // longer reach onFieldChange.
            updateRegistration(0, viewModel);
            mViewModel = viewModel;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(3);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 4, which alone passes every mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Forwards row clicks to the model executeBindings last pointed it at; it is attached only
     * when that model is non-null.
     */
    public static class ArrowClickListener implements View.OnClickListener {
        public CharacterItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.click(view);
        }
    }
}
