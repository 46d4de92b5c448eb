/*
 * Binds a strategy video item to a row with a cut-outline container, a title, a left avatar icon,
 * a right-hand image and a button. setVariable stores the item in mViewModel and observes it, and
 * onFieldChange turns its events into dirty bits (1 for replacement or field 0, 2 for field 2, 4
 * for full invalidation). executeBindings snapshots and clears those bits under the lock. The
 * title comes from the video's name and the left icon from the youtuber's avatar URL, while the
 * button gets a listener holding the item.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import app.characters.items.StrategyVideoItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.StrategyVideo;
import xyz.selnevio.arknightstools.data.Youtuber;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class StrategyVideoItemBinding extends ButtonBaseBinding {
    public final CutOutlineLinearLayout cutOutlineLayout;
    public final AppCompatTextView titleView;
    public StrategyVideoClickHandler clickHandler;
    public long dirtyFlags;

    public StrategyVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are 0 container, 1 left icon, 2 title, 3 right icon and 4 button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    // The views are mapped once and handed to the super constructor.
    private StrategyVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (MaterialButton) bindings[4], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3]);
        this.dirtyFlags = -1L;
        this.button.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.cutOutlineLayout = (CutOutlineLinearLayout) bindings[0];
        this.cutOutlineLayout.setTag( null);
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag( null);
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
            // Clearing in the same locked step keeps any change that arrives mid-pass for the next
            // pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String avatarUrl = null;
        String name = null;
        Youtuber youtuber = null;
        StrategyVideoClickHandler listener = null;
        StrategyVideoItem item = this.mViewModel;
        // Mask 7 catches any bit: the avatar and title refresh on any of them, while the button
        // and right icon refresh only on bits 1 or 4.
        long changed = 7L & flags;
        if (changed != 0L) {
            StrategyVideo video = null;
            if (item != null) {
                video = item.model;
            }

            if (video != null) {
                name = video.name;
                youtuber = video.youtuber;
            }

            // Each link of item, video and youtuber may be null, and a missing link leaves the
            // remaining values null.
            if (youtuber != null) {
                avatarUrl = youtuber.avatarUrl;
            }

            if ((flags & 5L) != 0L && item != null) {
                // The handler is created once and reused, with only its item repointed on each
                // pass that has an item bound.
                StrategyVideoItemBinding.StrategyVideoClickHandler handler = this.clickHandler;
                if (handler == null) {
                    handler = new StrategyVideoItemBinding.StrategyVideoClickHandler();
                    this.clickHandler = handler;
                }

                handler.item = item;
                listener = handler;
            }
        }

        if ((flags & 5L) != 0L) {
            // With no item bound, listener is null here and the button's click listener is
            // cleared.
            this.button.setOnClickListener(listener);
            ImageLoader.loadImage(this.rightIcon, null);
        }

        if (changed != 0L) {
            ImageLoader.loadImage(this.leftIcon, avatarUrl);
            TextViewBindingAdapter.setText(this.titleView, name);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            StrategyVideoItem item = (StrategyVideoItem) object;
            // Field 0 counts as replacing the item, and field 2 refreshes only the avatar and
            // title. Other fields return false.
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
            StrategyVideoItem item = (StrategyVideoItem) variable;
            // The item is registered as local field 0 before being stored, so its later changes
            // reach onFieldChange().
            this.updateRegistration(0, item);
            this.mViewModel = item;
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

    public static class StrategyVideoClickHandler implements View.OnClickListener {
        public StrategyVideoItem item;

        @Override
        public void onClick(View view) {
            Objects.requireNonNull(this.item);
            // Always ends in a NullPointerException.
            throw null;
        }
    }
}
