/*
 * Binds a video item to a row: the channel thumbnail and the video thumbnail load into two image
 * views, the video and channel titles fill two text views, and the action button gets a listener
 * that hands the item's model to the item's onClick callback. setVariable stores and observes the
 * item, and onFieldChange turns its events into dirty bits (1 for replacement or field 0, 2 for
 * field 2, 4 for full invalidation). executeBindings snapshots and clears those bits under the
 * lock and updates only what they select.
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

import app.characters.items.YoutubeVideoItem;
import app.support.ImageLoader;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.YoutubeVideo;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class YoutubeVideoItemBinding extends ButtonRowBinding {
    public final CutOutlineLinearLayout cutOutlineLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public YoutubeVideoClickHandler clickHandler;
    public long dirtyFlags;

    public YoutubeVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // The six slots are 0 container, 1 channel icon, 2 video title, 3 channel title, 4 video
        // thumbnail and 5 action button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    // The views are mapped once and handed to the super constructor.
    private YoutubeVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (MaterialButton) bindings[5], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[4]);
        this.dirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.thumbView.setTag(null);
        this.cutOutlineLayout = (CutOutlineLinearLayout) bindings[0];
        this.cutOutlineLayout.setTag( null);
        this.titleView = (AppCompatTextView) bindings[2];
        this.titleView.setTag( null);
        this.subtitleView = (AppCompatTextView) bindings[3];
        this.subtitleView.setTag( null);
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

        String videoThumbnails = null;
        String videoTitle = null;
        String channelThumbnails = null;
        String channelTitle = null;
        YoutubeVideoItemBinding.YoutubeVideoClickHandler listener = null;
        YoutubeVideoItem videoItem = this.item;
        // Mask 7 catches any bit. Images and titles refresh on any of them, but the button
        // listener refreshes only on bits 1 or 4, so a field-2 change alone (flags 2) keeps the
        // current listener.
        long changed = 7L & flags;
        if (changed != 0L) {
            YoutubeVideo video = null;
            if (videoItem != null) {
                video = videoItem.model;
            }

            // With no item or no model bound, all four strings stay null and are passed to the
            // views as null.
            if (video != null) {
                videoThumbnails = video.getVideoThumbnails();
                videoTitle = video.getVideoTitle();
                channelThumbnails = video.getChannelThumbnails();
                channelTitle = video.getChannelTitle();
            }

            if ((flags & 5L) != 0L && videoItem != null) {
                // The handler is created once and reused with only its item repointed, so every
                // pass that has an item bound installs the same listener object.
                YoutubeVideoItemBinding.YoutubeVideoClickHandler handler = this.clickHandler;
                if (handler == null) {
                    handler = new YoutubeVideoItemBinding.YoutubeVideoClickHandler();
                    this.clickHandler = handler;
                }

                handler.item = videoItem;
                listener = handler;
            }
        }

        if ((flags & 5L) != 0L) {
            // With no item bound, listener is null here and the button's click listener is
            // cleared.
            this.actionButton.setOnClickListener(listener);
        }

        if (changed != 0L) {
            ImageLoader.loadImage(this.iconView, channelThumbnails);
            ImageLoader.loadImage(this.thumbView, videoThumbnails);
            TextViewBindingAdapter.setText(this.titleView, videoTitle);
            TextViewBindingAdapter.setText(this.subtitleView, channelTitle);
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            YoutubeVideoItem videoItem = (YoutubeVideoItem) object;
            // Field 0 counts as replacing the item, and field 2 refreshes only the images and
            // titles. Other fields return false.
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
            YoutubeVideoItem videoItem = (YoutubeVideoItem) variable;
            // The item is registered as local field 0 so its changes reach onFieldChange().
            this.updateRegistration(0, videoItem);
            this.item = videoItem;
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

    public static class YoutubeVideoClickHandler implements View.OnClickListener {
        public YoutubeVideoItem item;

        @Override
        public void onClick(View view) {
            YoutubeVideoItem clicked = this.item;
            // Throws NullPointerException if no item was ever assigned; executeBindings installs
            // this handler only after giving it an item.
            Objects.requireNonNull(clicked);
            // The callback receives the item's model, not the tapped view.
            clicked.onClick.invoke(clicked.model);
        }
    }
}
