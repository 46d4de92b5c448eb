/*
 * Connects the data binding runtime to this app's layouts. getDataBinder turns a layout resource
 * id into a small local code through sLayoutIds, checks the root view's tag, and builds the
 * matching binding class. getLayoutId runs the other way, from a tag string to the layout id,
 * through InnerLayoutIdLookup. collectDependencies lists one more mapper, from the base adapters
 * library, for the runtime to consult as well. Both tables list the same thirteen layouts, and
 * every accepted tag ends in "_0".
 */
package xyz.selnevio.arknightstools;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.binding.AnnouncementItemBinding;
import app.binding.CharacterCardBinding;
import app.binding.CharacterDetailItemBinding;
import app.binding.CharacterImageBinding;
import app.binding.CharacterItemBinding;
import app.binding.ItemCharacterBadge2Binding;
import app.binding.CombinationItemBinding;
import app.binding.ConstraintCardBinding;
import app.binding.ActivityCharacterDetailBinding;
import app.binding.RedeemCodeItemBinding;
import app.binding.StrategyVideoItemBinding;
import app.binding.TagListItemBinding;
import app.binding.YoutubeVideoItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so a 0 in
     * getDataBinder means the layout id is not one of these.
     */
    private static final int LAYOUT_ACTIVITYCHARACTERDETAIL = 1;

    private static final int LAYOUT_ITEMANNOUNCEMENT = 2;

    private static final int LAYOUT_ITEMCHARACTER = 3;

    private static final int LAYOUT_ITEMCHARACTERBADGE = 4;

    private static final int LAYOUT_ITEMCHARACTERBADGE2 = 5;

    private static final int LAYOUT_ITEMCHARACTERBADGE3 = 6;

    private static final int LAYOUT_ITEMCHARACTERBIG = 7;

    private static final int LAYOUT_ITEMCHARACTERCOMBINATION = 8;

    private static final int LAYOUT_ITEMCHARACTERLIST = 9;

    private static final int LAYOUT_ITEMRECRUITEDCHARACTERSBYREQUIREMENTS = 10;

    private static final int LAYOUT_ITEMREDEEMCODE = 11;

    private static final int LAYOUT_ITEMSTRATEGYVIDEO = 12;

    private static final int LAYOUT_ITEMYOUTUBEVIDEO = 13;

    /**
     * Maps each R.layout id to its local code; its capacity of 13 fits the entries put below.
     */
    public static final SparseIntArray sLayoutIds = new SparseIntArray(13);

    static {
        sLayoutIds.put(R.layout.activity_character_detail, LAYOUT_ACTIVITYCHARACTERDETAIL);
        sLayoutIds.put(R.layout.item_announcement, LAYOUT_ITEMANNOUNCEMENT);
        sLayoutIds.put(R.layout.item_character, LAYOUT_ITEMCHARACTER);
        sLayoutIds.put(R.layout.item_character_badge, LAYOUT_ITEMCHARACTERBADGE);
        sLayoutIds.put(R.layout.item_character_badge2, LAYOUT_ITEMCHARACTERBADGE2);
        sLayoutIds.put(R.layout.item_character_badge3, LAYOUT_ITEMCHARACTERBADGE3);
        sLayoutIds.put(R.layout.item_character_big, LAYOUT_ITEMCHARACTERBIG);
        sLayoutIds.put(R.layout.item_character_combination, LAYOUT_ITEMCHARACTERCOMBINATION);
        sLayoutIds.put(R.layout.item_character_list, LAYOUT_ITEMCHARACTERLIST);
        sLayoutIds.put(R.layout.item_recruited_characters_by_requirements, LAYOUT_ITEMRECRUITEDCHARACTERSBYREQUIREMENTS);
        sLayoutIds.put(R.layout.item_redeem_code, LAYOUT_ITEMREDEEMCODE);
        sLayoutIds.put(R.layout.item_strategy_video, LAYOUT_ITEMSTRATEGYVIDEO);
        sLayoutIds.put(R.layout.item_youtube_video, LAYOUT_ITEMYOUTUBEVIDEO);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency; a new base adapters mapper is created on every
        // call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id not in the table this yields 0, the check below fails, and the method
        // returns null without touching the view.
        int localizedLayoutId = sLayoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view of each known layout carries a fixed tag, for example
            // "layout/item_redeem_code_0" for item_redeem_code. The layout id picks the case and
            // the tag only confirms it.
            Object tag = view.getTag();
            // A known layout whose view has no tag fails with a RuntimeException rather than
            // returning null, so it cannot be mistaken for an unknown layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the one string its layout should carry. A mismatch,
            // such as a tag ending in "_1" for a known layout, throws IllegalArgumentException
            // naming the layout and the tag received.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCHARACTERDETAIL: {
                    // Calling equals on the literal means a tag that is not a String simply fails
                    // to match and falls through to the throw.
                    if ("layout/activity_character_detail_0".equals(tag)) {
                        // Class names do not follow layout names; for example,
                        return new ActivityCharacterDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_character_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMANNOUNCEMENT: {
                    if ("layout/item_announcement_0".equals(tag)) {
                        return new AnnouncementItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTER: {
                    if ("layout/item_character_0".equals(tag)) {
                        return new ConstraintCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERBADGE: {
                    if ("layout/item_character_badge_0".equals(tag)) {
                        return new CharacterImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_badge is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERBADGE2: {
                    if ("layout/item_character_badge2_0".equals(tag)) {
                        return new ItemCharacterBadge2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_badge2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERBADGE3: {
                    if ("layout/item_character_badge3_0".equals(tag)) {
                        return new CharacterDetailItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_badge3 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERBIG: {
                    if ("layout/item_character_big_0".equals(tag)) {
                        return new CharacterCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_big is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERCOMBINATION: {
                    if ("layout/item_character_combination_0".equals(tag)) {
                        return new CombinationItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_combination is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHARACTERLIST: {
                    if ("layout/item_character_list_0".equals(tag)) {
                        return new CharacterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_character_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECRUITEDCHARACTERSBYREQUIREMENTS: {
                    if ("layout/item_recruited_characters_by_requirements_0".equals(tag)) {
                        return new TagListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recruited_characters_by_requirements is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMREDEEMCODE: {
                    if ("layout/item_redeem_code_0".equals(tag)) {
                        return new RedeemCodeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_redeem_code is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTRATEGYVIDEO: {
                    if ("layout/item_strategy_video_0".equals(tag)) {
                        return new StrategyVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_strategy_video is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMYOUTUBEVIDEO: {
                    if ("layout/item_youtube_video_0".equals(tag)) {
                        return new YoutubeVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_youtube_video is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id missing from sLayoutIds. Every local code from 1 to 13 has
        // a case that either returns a binding or throws.
        return null;
    }

    /**
     * Overload for several root views. It returns null in every case that does not throw. For a
     * layout in sLayoutIds it first requires the first view to carry a tag and throws
     * RuntimeException otherwise.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This check has to come before views[0] is read below, or an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLayoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Gives the layout id for a root view tag such as "layout/item_announcement_0"; 0 for null or
     * any other tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key, so a null tag just misses. The null check then keeps the
        // unboxing to int from throwing.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Id 0 is the "every property" id and 3 the view model variable, the only one these bindings
     * accept.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : localId == 3 ? "viewModel" : null;
    }

    /**
     * The reverse table sits in a nested class, so it is built only when getLayoutId first touches
     * it, not when the mapper class loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the tags getDataBinder checks and values are R.layout ids, the keys of
         * sLayoutIds. Following the chain, "layout/item_youtube_video_0" gives
         * R.layout.item_youtube_video, which sLayoutIds turns into code 13, whose case accepts
         * that very tag and builds YoutubeVideoItemBinding. Adding a layout means updating both
         * tables and a case together.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

        static {
            sKeys.put("layout/activity_character_detail_0", R.layout.activity_character_detail);
            sKeys.put("layout/item_announcement_0", R.layout.item_announcement);
            sKeys.put("layout/item_character_0", R.layout.item_character);
            sKeys.put("layout/item_character_badge_0", R.layout.item_character_badge);
            sKeys.put("layout/item_character_badge2_0", R.layout.item_character_badge2);
            sKeys.put("layout/item_character_badge3_0", R.layout.item_character_badge3);
            sKeys.put("layout/item_character_big_0", R.layout.item_character_big);
            sKeys.put("layout/item_character_combination_0", R.layout.item_character_combination);
            sKeys.put("layout/item_character_list_0", R.layout.item_character_list);
            sKeys.put("layout/item_recruited_characters_by_requirements_0", R.layout.item_recruited_characters_by_requirements);
            sKeys.put("layout/item_redeem_code_0", R.layout.item_redeem_code);
            sKeys.put("layout/item_strategy_video_0", R.layout.item_strategy_video);
            sKeys.put("layout/item_youtube_video_0", R.layout.item_youtube_video);
        }
    }
}
