package app.characters.items;

import android.view.View;

import androidx.annotation.NonNull;

import f.q_2;
import f.w.b.p_2;
import f.w.c.j_2;
import f.w.c.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.model.RecruitedCharactersByRequirements;
import app.support.BindingListAdapter;

import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Character;

/**
 * Group of characters that match one set of recruitment requirements, shown with the group's tags.
 */
public final class RecruitmentGroupItem extends ModelItem<RecruitedCharactersByRequirements> {

    @NonNull
    public final BindingListAdapter<CharacterItem> items;

    @NonNull
    public final List<String> recruitmentTags;

    public RecruitmentGroupItem(
            @NonNull RecruitedCharactersByRequirements recruitedCharactersByRequirements,
            @NonNull p_2<? super RecruitedCharactersByRequirements, ? super Character, q_2>
                    onCharacterClick
    ) {
        super(recruitedCharactersByRequirements);

        j_2.e(recruitedCharactersByRequirements, "recruitedCharactersByRequirements");
        j_2.e(onCharacterClick, "onCharacterClick");

        // Single or high-rarity-only groups use the badge3 layout and all others use badge2; both
        // adapters are given 3 as their second argument.
        this.items = recruitedCharactersByRequirements.isSingle()
                || recruitedCharactersByRequirements.isHighRarityOnly()
                ? new BindingListAdapter<>(R.layout.item_character_badge3, 3)
                : new BindingListAdapter<>(R.layout.item_character_badge2, 3);

        // Tags are copied from the model's requirements at construction, so later changes to the
        // model are not reflected here.
        this.recruitmentTags = f.s.h.X(this.model.requirements);

        List<CharacterItem> itemList = this.items.items;
        Iterable characters = this.model.characters;

        // 10 is only the starting-capacity hint passed for the list; the list still takes any
        // number of characters.
        Collection destination = new ArrayList(n.a.a.h.a.D(characters, 10));
        Iterator iterator = characters.iterator();
        while (iterator.hasNext()) {
            Character character = (Character) iterator.next();
            // Each character gets its own callback that drops the view and reports the whole group
            // together with the clicked character.
            class CharacterClick extends l_2 implements p_2<View, Character,
                    q_2> {
                @Override
                public q_2 invoke(View view, Character clicked) {
                    j_2.e(view, "<anonymous parameter 0>");
                    j_2.e(clicked, "character");

                    onCharacterClick.invoke(
                            RecruitmentGroupItem.this.model,
                            clicked
                    );

                    return q_2.a;
                }

                CharacterClick() {
                    super(2);
                }
            }

            destination.add(new CharacterItem(character, new CharacterClick()));
        }

        // The items are added to the adapter after the loop in one call; an empty characters list
        // adds nothing.
        itemList.addAll((Collection<? extends CharacterItem>) destination);
    }
}
