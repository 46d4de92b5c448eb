/*
 * Wraps one recruitment result as a group of character badges plus its requirement tags. The
 * constructor picks a badge layout, copies the requirements, then builds a CharacterItem for each
 * character. Each character's click is rewritten to report the whole group model together with the
 * clicked character to the caller's callback.
 */
package app.characters.items;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.model.RecruitedCharactersByRequirements;
import app.support.BindingListAdapter;

import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Character;

public final class RecruitmentGroupItem extends ModelItem<RecruitedCharactersByRequirements> {

    @NonNull
    public final BindingListAdapter<CharacterItem> items;

    @NonNull
    public final List<String> recruitmentTags;

    public RecruitmentGroupItem(
            @NonNull RecruitedCharactersByRequirements recruitedCharactersByRequirements,
            @NonNull Function2<? super RecruitedCharactersByRequirements, ? super Character, Unit>
                    onCharacterClick
    ) {
        super(recruitedCharactersByRequirements);

        Intrinsics.checkNotNullParameter(recruitedCharactersByRequirements, "recruitedCharactersByRequirements");
        Intrinsics.checkNotNullParameter(onCharacterClick, "onCharacterClick");

        // Single or high-rarity-only results use item_character_badge3, and every other result
        // uses item_character_badge2.
        this.items = recruitedCharactersByRequirements.isSingle()
                || recruitedCharactersByRequirements.isHighRarityOnly()
                ? new BindingListAdapter<>(R.layout.item_character_badge3, 3)
                : new BindingListAdapter<>(R.layout.item_character_badge2, 3);

        // toList copies the requirements, so later changes to the model's collection do not alter
        // the tags.
        this.recruitmentTags = CollectionsKt.toList(this.model.requirements);

        List<CharacterItem> itemList = this.items.items;
        Iterable characters = this.model.characters;

        // The list is presized to the collection's size, or to 10 when the size is not known.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(characters, 10));
        Iterator iterator = characters.iterator();
        while (iterator.hasNext()) {
            Character character = (Character) iterator.next();
            // The local class captures onCharacterClick and the enclosing item, so one instance is
            // created for each character.
            class CharacterClick extends Lambda<Unit> implements Function2<View, Character,
                    Unit> {
                @Override
                public Unit invoke(View view, Character clicked) {
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(clicked, "character");

                    // It passes the group's current model rather than the model at build time, so
                    // reassigning model changes what later clicks report.
                    onCharacterClick.invoke(
                            RecruitmentGroupItem.this.model,
                            clicked
                    );

                    return Unit.INSTANCE;
                }

                CharacterClick() {
                    super(2);
                }
            }

            destination.add(new CharacterItem(character, new CharacterClick()));
        }

        // The new items are appended to the adapter's own list after anything it already holds.
        itemList.addAll((Collection<? extends CharacterItem>) destination);
    }
}
