/*
 * Binds one CombinationItem to a row. setVariable() registers the item in observable slot 0 and
 * marks it dirty, and onFieldChange() converts field 0 and field 2 callbacks into bits 0x1 and
 * 0x2. executeBindings() drains those bits under the lock. On item replacement or a full rebind,
 * it builds a colored description from the model's combination text and tag lists, points the
 * shared click handler at the item and sets it on the root. On any dirty bit, it sets the
 * visibility of the must and suggest labels and writes the character name.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.characters.items.CombinationItem;
import app.span.UnderlineStyleSpan;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.CharacterCombination;

public class CombinationItemBinding extends BaseCombinationBinding {
    /**
     * Created on the first bind of a non-null item and reused afterwards; only its value field is
     * repointed.
     */
    public CombinationClickHandler clickHandler;
    /**
     * Uses the same bit layout as the other card bindings: 0x1 for the item or its field 0, 0x2
     * for field 2, and 0x4 for a full rebind.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public CombinationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped, with index 0 as the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                null, null));
    }

    private CombinationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding positions map to views as 1 image, 6 main, 4 must, 3 third, 2 fourth and 5
        // fifth.
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[5]);
        this.imageView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.mainText.setTag(null);
        this.mustText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Full-rebind bit, so the first executeBindings() writes every view.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCombination((CombinationItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCombination(CombinationItem OldCombination, int fieldId) {
        // Field 0 is treated as a whole-item change and gets 0x1, which covers both the
        // description and the labels.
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
        boolean variableSet = false;
        // Any other variable id is rejected with false and leaves the flags untouched.
        if (3 == variableId) {
            CombinationItem combination = (CombinationItem) variable;
            // Registering slot 0 routes the new item's callbacks to onChangeCombination().
            updateRegistration(0, combination);
            this.combination = combination;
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
        // Starts at 0 but is written to a view only after the mask 7 branch has assigned it.
        int charactersSuggestVISIBLEVISIBLEGONE = 0;
        CombinationItem combination = this.combination;
        String charactersName;
        int charactersMustGONEVISIBLEGONE;
        CombinationClickHandler combinationClickHandler;
        SpannableStringBuilder descriptionBuilder;

        if ((dirtyFlags & 7L) != 0) {
            CharacterCombination combination_model = null;
            if (combination != null) {
                combination_model = combination.model;
            }
            boolean charactersMustGONEVISIBLEGONECharactersCharactersCharactersSuggestCharactersCharactersCharactersSuggestCharacters = false;
            xyz.selnevio.arknightstools.data.Character characters = null;
            boolean combination_model_suggest = false;
            // A null item or model leaves must and suggest false and the name null, so both labels
            // become GONE and thirdText is cleared.
            if (combination_model != null) {
                charactersMustGONEVISIBLEGONECharactersCharactersCharactersSuggestCharactersCharactersCharactersSuggestCharacters = combination_model.getMust();
                characters = combination_model.getCharacter();
                combination_model_suggest = combination_model.getSuggest();
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= charactersMustGONEVISIBLEGONECharactersCharactersCharactersSuggestCharactersCharactersCharactersSuggestCharacters ? 64 : 32;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= combination_model_suggest ? 16 : 8;
            }

            charactersSuggestVISIBLEVISIBLEGONE = View.GONE;
            // Example: with must true and suggest false, mustText becomes VISIBLE and fifthText
            // becomes GONE.
            charactersMustGONEVISIBLEGONE = charactersMustGONEVISIBLEGONECharactersCharactersCharactersSuggestCharactersCharactersCharactersSuggestCharacters ? View.VISIBLE : View.GONE;
            if (combination_model_suggest) {
                charactersSuggestVISIBLEVISIBLEGONE = View.VISIBLE;
            }
            charactersName = characters != null ? characters.name : null;

            // The description and listener depend on the item itself, so a field 2 change alone
            // (0x2 & 5 = 0) skips this block. That leaves them null, but they are only written
            // under mask 5.
            if ((dirtyFlags & 5L) != 0 && combination != null) {
                // reuse the cached click handler
                combinationClickHandler = clickHandler;
                if (combinationClickHandler == null) {
                    combinationClickHandler = new CombinationClickHandler();
                    clickHandler = combinationClickHandler;
                }
                combinationClickHandler.value = combination;

                descriptionBuilder = new SpannableStringBuilder();
                // This path dereferences model, combination, mustTagList and suggestTagList without
                // null checks, so the item must carry all of them.
                descriptionBuilder.append(((CharacterCombination) combination.model).getCombination().toString());
                // color the red keywords
                for (String keyword : ((CharacterCombination) combination.model).getMustTagList()) {
                    // StringsKt.indexOf searches case-sensitively from index 0 and returns only
                    // the first match, so a keyword that appears twice is colored once. For
                    // example, keyword Defender in Vanguard Defender gives start 9 and a span from
                    // 9 to 17.
                    int start = StringsKt.indexOf(descriptionBuilder, keyword, 0, false);
                    descriptionBuilder.setSpan(new ForegroundColorSpan(-65536), start, keyword.length() + start, 33);
                }
                // mark the green keywords
                for (String keyword : ((CharacterCombination) combination.model).getSuggestTagList()) {
                    int start = StringsKt.indexOf(descriptionBuilder, keyword, 0, false);
                    // Suggest keywords get an UnderlineStyleSpan built with the R.color.c_FF40B34A
                    // color; spans added by the must loop stay in place.
                    descriptionBuilder.setSpan(new UnderlineStyleSpan(MainApplication.getInstance().getColor(R.color.c_FF40B34A)), start, keyword.length() + start,
                            33);
                }
            }
            else {
                // Reached when only 0x2 is set or the item is null. With a null item and mask 5,
                // the null listener and null text are then written to the views.
                descriptionBuilder = null;
                combinationClickHandler = null;
            }
        }
        else {
            // No bit in 7 means nothing below is written, so these assignments only satisfy
            // definite assignment.
            charactersName = null;
            descriptionBuilder = null;
            charactersMustGONEVISIBLEGONE = 0;
            combinationClickHandler = null;
        }

        if ((dirtyFlags & 5L) != 0) {
            ImageLoader.loadImage(this.imageView, null);
            // A null handler clears the root's click listener.
            this.rootLayout.setOnClickListener(combinationClickHandler);
            TextViewBindingAdapter.setText(this.mainText, descriptionBuilder);
            TextViewBindingAdapter.setText(this.fourthText, null);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.mustText.setVisibility(charactersMustGONEVISIBLEGONE);
            TextViewBindingAdapter.setText(this.thirdText, charactersName);
            this.fifthText.setVisibility(charactersSuggestVISIBLEVISIBLEGONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resetting to 4 drops any partial bits, since the full-rebind bit makes both masks
            // pass.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static class CombinationClickHandler implements View.OnClickListener {
        /**
         * Points at the item from the latest item-level bind, and onClick requires it to be
         * non-null.
         */
        public CombinationItem value;

        @Override
        public void onClick(View view) {
            Objects.requireNonNull(this.value);
            // always fails
            throw null;
        }
    }
}
