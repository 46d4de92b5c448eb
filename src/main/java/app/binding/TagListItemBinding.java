/*
 * Binds one recruitment group row: a tag group, a list whose adapter and layout manager come from
 * the RecruitmentGroupItem, and two texts whose visibility follows the group's model. setVariable
 * registers the item and marks bit 1, and onFieldChange maps fieldIds 0, 2 and 1 to bits 1, 2 and
 * 4. invalidateAll sets bit 8. executeBindings tests each output against its own mask, so a change
 * refreshes only the views that depend on it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import app.characters.items.RecruitmentGroupItem;
import app.model.RecruitedCharactersByRequirements;
import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout;

public class TagListItemBinding extends TextPairBaseBinding {
    public long mDirtyFlags = -1L;
    public final CutOutlineLinearLayout cutOutline;
    public final TagGroup tagGroup;
    public final RecyclerView recyclerView;

    public TagListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TagListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 become titleText and subtitleText; slot 0 is the root, slot 1 the tag
        // group and slot 4 the list.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        this.cutOutline = (CutOutlineLinearLayout) bindings[0];
        this.cutOutline.setTag(null);
        this.tagGroup = (TagGroup) bindings[1];
        this.tagGroup.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 passes every mask in executeBindings, so the first pass sets every view.
            mDirtyFlags = 0x8L;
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
        RecruitmentGroupItem viewModel = mViewModel;
        List<String> tags;
        int secondTextVisibility = 0;
        int firstTextVisibility = 0;
        RecyclerView.Adapter adapter;
        LinearLayoutManager layoutManager;
        // 15 is the union of all four bits; when none is set, the outputs stay null and nothing
        // below is applied.
        if ((flags & 15L) != 0L) {
            // Adapter and tags are taken from the item on bits 1 and 8 only.
            if ((flags & 9L) != 0L && viewModel != null) {
                adapter = viewModel.items;
                tags = viewModel.recruitmentTags;
            } else {
                adapter = null;
                tags = null;
            }
            // Bits 1, 4 and 8 rebuild the layout manager: a four-column grid unless the model is
            // single or high-rarity-only, in which case a vertical list.
            if ((flags & 13L) != 0L && viewModel != null) {
                if (!viewModel.model.isSingle() && !viewModel.model.isHighRarityOnly()) {
                    layoutManager = new GridLayoutManager(MainApplication.getInstance(), 4);
                } else {
                    MainApplication.getInstance();
                    layoutManager = new LinearLayoutManager(MainApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
                }
            } else {
                layoutManager = null;
            }
            // Bits 1, 2 and 8 recompute visibility: titleText is shown only when the model is
            // single, and subtitleText only when it is high-rarity-only; a null item or model
            // hides both.
            long visibilityFlags = flags & 11L;
            if (visibilityFlags != 0L) {
                RecruitedCharactersByRequirements model = viewModel != null ? viewModel.model : null;
                boolean recruitable;
                boolean highRarityOnly;
                if (model != null) {
                    recruitable = model.isSingle();
                    highRarityOnly = model.isHighRarityOnly();
                } else {
                    highRarityOnly = false;
                    recruitable = false;
                }
                if (visibilityFlags != 0L) {
                    flags |= recruitable ? 0x80L : 0x40L;
                }
                if ((flags & 11L) != 0L) {
                    flags |= highRarityOnly ? 0x20L : 0x10L;
                }
                secondTextVisibility = recruitable ? View.VISIBLE : View.GONE;
                firstTextVisibility = highRarityOnly ? View.VISIBLE : View.GONE;
            }
        } else {
            layoutManager = null;
            adapter = null;
            tags = null;
        }
        // A null view model leaves adapter and tags null, and the row is left as it is.
        if ((flags & 9L) != 0L && adapter != null) {
            this.tagGroup.setTags(tags);
            // The adapter is set before the data-changed call.
            this.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Each pass through this mask installs a newly built layout manager, or null when the item
        // is null.
        if ((flags & 13L) != 0L) {
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // For example, flags 4 from a fieldId 1 change passes only the 13 mask, so the list gets a
        // new layout manager while its adapter, the tags and the texts stay as they were.
        if ((flags & 11L) != 0L) {
            this.titleText.setVisibility(secondTextVisibility);
            this.subtitleText.setVisibility(firstTextVisibility);
        }
    }

    /**
     * Only slot 0, the item registered in setVariable, is observed; fieldIds other than 0, 1 and 2
     * return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        RecruitmentGroupItem object0 = (RecruitmentGroupItem) object;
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
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 4L;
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
            RecruitmentGroupItem viewModel = (RecruitmentGroupItem) variable;
            // Moves observation to the new item, so a replaced item's notices stop arriving.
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
            // Replaces all bits with 8, which alone satisfies the 9, 13 and 11 masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
