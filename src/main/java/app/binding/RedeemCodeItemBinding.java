/*
 * Binds one redeem code row: the code and its source URL go into two text views, and a click
 * listener is attached to the icon. setVariable stores the RedeemCodeItem, registers it for change
 * notices and marks bit 1. onFieldChange marks bit 1 for fieldId 0 and bit 2 for fieldId 2, and
 * invalidateAll sets bit 4. executeBindings takes and clears the bits under the lock, then updates
 * only the views those bits cover.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.characters.items.RedeemCodeItem;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.RedeemCode;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

/**
 * The view model field mViewModel comes from RefBaseBinding.
 */
public class RedeemCodeItemBinding extends RefBaseBinding {
    /**
     * Created lazily on the first pass that has a model, and reused afterwards.
     */
    public RedeemClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final CutOutlineLinearLayout cutOutline;
    public final AppCompatTextView nameText;
    public final AppCompatTextView codeText;
    public final AppCompatImageView iconView;
    public final AppCompatTextView valueText;

    public RedeemCodeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    /**
     * Five slots and no id map: slot 0 is the root row, followed by the name, code, icon and value
     * views in slots 1 to 4.
     */
    private RedeemCodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.cutOutline = (CutOutlineLinearLayout) bindings[0];
        this.cutOutline.setTag(null);
        this.nameText = (AppCompatTextView) bindings[1];
        this.nameText.setTag(null);
        this.codeText = (AppCompatTextView) bindings[2];
        this.codeText.setTag(null);
        this.iconView = (AppCompatImageView) bindings[3];
        this.iconView.setTag(null);
        this.valueText = (AppCompatTextView) bindings[4];
        this.valueText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 makes the first pass fill every view.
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
        RedeemCodeItem viewModel = mViewModel;
        // Nonzero when any of bits 1, 2 or 4 is set.
        long changedFlags = flags & 7L;
        String code;
        String sourceUrl;
        RedeemClickListener redeemClickListener;
        if (changedFlags != 0L) {
            // A null model or a null code entry leaves both texts null, so the code and value
            // views are emptied.
            RedeemCode model = viewModel != null ? viewModel.model : null;
            if (model != null) {
                code = model.code;
                sourceUrl = model.sourceUrl;
            } else {
                sourceUrl = null;
                code = null;
            }
            // The listener is retargeted only on bits 1 and 4 and only for a non-null model;
            // otherwise null is passed and the icon's listener is cleared.
            if ((flags & 5L) != 0L && viewModel != null) {
                redeemClickListener = clickListener;
                if (redeemClickListener == null) {
                    redeemClickListener = new RedeemClickListener();
                    clickListener = redeemClickListener;
                }
                redeemClickListener.viewModel = viewModel;
            } else {
                redeemClickListener = null;
            }
        } else {
            sourceUrl = null;
            code = null;
            redeemClickListener = null;
        }
        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, null);
            this.iconView.setOnClickListener(redeemClickListener);
        }
        // For example, flags 2 from a fieldId 2 change gives 2 & 5 = 0, so only the code and value
        // texts are rewritten.
        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(this.codeText, code);
            TextViewBindingAdapter.setText(this.valueText, sourceUrl);
        }
    }

    /**
     * Only slot 0, the registered model, is observed; other fieldIds return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        RedeemCodeItem object0 = (RedeemCodeItem) object;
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
            RedeemCodeItem viewModel = (RedeemCodeItem) variable;
            // Switches observation to the new model, so change notices from a replaced one stop
            // arriving.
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
            // Assigns bit 4 alone, which passes both the 5 and 7 masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class RedeemClickListener implements View.OnClickListener {
        public RedeemCodeItem viewModel;

        @Override
        public void onClick(View view) {
            // Clicking always ends in a NullPointerException.
            throw new NullPointerException();
        }
    }
}
