/*
 * Pairs a set of requirement strings with the characters they yield, and rates that pairing.
 * score() ranks results so they can be ordered. It combines a rarity tier, a bonus from isSingle()
 * or isHighRarityOnly(), and a penalty for the number of characters. Both flags and the score are
 * recomputed from the characters list on every call, and nothing is cached.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

import xyz.selnevio.arknightstools.data.Character;

public final class RecruitedCharactersByRequirements {

    public final Set<String> requirements;
    public final List<Character> characters;

    // ranks by the highest rarity present, then favours single and high-rarity-only results, then fewer characters
    public final int score() {
        boolean hasR6 = false;
        for (Character character : this.characters) {
            if (character.rareLevel == Character.RareLevel.R6) {
                hasR6 = true;
                break;
            }
        }

        int score = 0;
        // The tiers are 100000, 10000 and 1000, so the rarest character present decides the tier.
        // The bonus is at most 200, which keeps results from different tiers apart unless a list
        // is very long.
        if (hasR6) {
            score = 100000;
        } else {
            boolean hasR5 = false;
            for (Character character : this.characters) {
                if (character.rareLevel == Character.RareLevel.R5) {
                    hasR5 = true;
                    break;
                }
            }

            if (hasR5) {
                score = 10000;
            } else {
                boolean hasR4 = false;
                for (Character character : this.characters) {
                    if (character.rareLevel == Character.RareLevel.R4) {
                        hasR4 = true;
                        break;
                    }
                }

                if (hasR4) {
                    score = 1000;
                }
            }
        }

        // isSingle is tested first because isHighRarityOnly is false for single results. Worked
        // numbers: one R4 character gives 1000 + 200 - 1 = 1199, two R4 characters give 1000 + 100
        // - 2 = 1098, and R5 with R3 gives 10000 - 2 = 9998.
        if (this.isSingle()) {
            score += 200;
        } else if (this.isHighRarityOnly()) {
            score += 100;
        }

        return score - this.characters.size();
    }

    public final boolean isHighRarityOnly() {
        boolean allHighRarity = true;
        for (Character character : this.characters) {
            // The allowed rarities are R6, R5 and R4, and the list is rebuilt for each character
            // checked.
            if (!CollectionsKt.listOf(new Character.RareLevel[]{Character.RareLevel.R6, Character.RareLevel.R5, Character.RareLevel.R4}).contains(character.rareLevel)) {
                allHighRarity = false;
                break;
            }
        }
        // An empty characters list passes the loop and is not single, so it counts as
        // high-rarity-only. Its score is then 0 + 100 - 0 = 100.
        return allHighRarity && !this.isSingle();
    }

    public RecruitedCharactersByRequirements(Set<String> requirements, List<Character> characters) {
        this.requirements = requirements;
        this.characters = characters;
    }

    public final boolean isSingle() {
        return this.characters.size() == 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof RecruitedCharactersByRequirements) {
                RecruitedCharactersByRequirements recruited = (RecruitedCharactersByRequirements) other;
                if (Intrinsics.areEqual(requirements, recruited.requirements) && Intrinsics.areEqual(characters, recruited.characters)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        Set<String> requirements = this.requirements;
        // The requirements hash is multiplied by 31 and the characters hash is added. Null fields
        // count as 0, consistent with Intrinsics.areEqual in equals.
        int hashCode = (requirements != null ? requirements.hashCode() : 0) * 31;
        List<Character> characters = this.characters;
        return (characters != null ? characters.hashCode() : 0) + hashCode;
    }

    @Override
    public String toString() {
        return "RecruitedCharactersByRequirements(requirements=" + this.requirements + ", characters=" + this.characters + ")";
    }
}
