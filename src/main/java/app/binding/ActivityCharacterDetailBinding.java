/*
 * Binds the character detail screen: a toolbar, an ad frame and ad view, and a scroll view that
 * hosts an included character layout whose binding is held as drawerContent. Setting the view
 * model marks a dirty bit and schedules a rebind. executeBindings then hands the model to the
 * included binding and runs that binding's own pass every time. Dirty bits live in mDirtyFlags
 * under the instance lock: 1 for a change reported on slot 0, 2 for the view model and 4 for a
 * full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mopub.mobileads.MoPubView;

import app.characters.items.CharacterItem;
import xyz.selnevio.arknightstools.R;

/**
 * Binds the character detail screen; the included drawer binding is refreshed whenever this binding runs, so
 * its pending state counts as this binding's.
 */
public class ActivityCharacterDetailBinding extends BaseToolbarBinding {
    /**
     * Six binding slots; slot 1 (the scroll view) includes layout item_character_big, whose
     * binding lands in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray SPARSE_IDS;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 4 before any binding
     * pass.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout constraintRoot;
    public final ScrollView scrollView;

    static {
        String[] includeNames = {"item_character_big"};
        int[] includeIndexes = {2};
        int[] includeLayouts = {R.layout.item_character_big};
        INCLUDES.layouts[1] = includeNames;
        INCLUDES.indexes[1] = includeIndexes;
        INCLUDES.layoutIds[1] = includeLayouts;
        SPARSE_IDS = new SparseIntArray();
        // mapBindings puts the views with these ids in slots 3, 4 and 5, which the constructor
        // reads as toolbar, ad frame and ad view.
        SPARSE_IDS.put(R.id.toolBar, 3);
        SPARSE_IDS.put(R.id.adLayout, 4);
        SPARSE_IDS.put(R.id.moPubView, 5);
    }

    public ActivityCharacterDetailBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, INCLUDES, SPARSE_IDS));
    }

    private ActivityCharacterDetailBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 2
                , (FrameLayout) bindings[4], (CharacterInfoBaseBinding) bindings[2], (MoPubView) bindings[5],
                (MaterialToolbar) bindings[3]);
        // Registers this binding as the container of the included one.
        setContainedBinding(drawerContent);
        constraintRoot = (ConstraintLayout) bindings[0];
        constraintRoot.setTag(null);
        scrollView = (ScrollView) bindings[1];
        scrollView.setTag(null);
        // Tags the root with this binding, so a later lookup of the root's binding returns this
        // instance.
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CharacterItem viewModel = mViewModel;
        // Only bits 2 and 4 push the model. For example, flags 2 gives 2 & 6 = 2 and calls
        // setCharacter, while flags 1 alone gives 0 and skips it.
        if ((flags & 6L) != 0L) {
            drawerContent.setCharacter(viewModel);
        }
        // Runs the included binding on every pass, even when no bit here asked for it.
        executeBindingsOn(drawerContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (drawerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping bits 1 and 2, because bit 4 alone already passes
            // the 6 mask in executeBindings.
            mDirtyFlags = 4L;
        }
        drawerContent.invalidateAll();
        requestRebind();
    }

    /**
     * Slot 0 is treated as the included binding and slot 1 as the view model registered in
     * setViewModel; only fieldId 0 marks a bit, and any other id returns false and triggers
     * nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                CharacterInfoBaseBinding object0 = (CharacterInfoBaseBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                CharacterItem object1 = (CharacterItem) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the binding id of the view model variable
        if (3 == variableId) {
            setViewModel((CharacterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CharacterItem viewModel) {
        // Registers the model as observed slot 1, so its change notices come back through
        // onFieldChange case 1.
        updateRegistration(1, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
