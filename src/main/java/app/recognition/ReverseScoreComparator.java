/*
 * Sorts recruitment groups so the highest score comes first.
 */
package app.recognition;

import java.util.Comparator;

import app.model.RecruitedCharactersByRequirements;

/**
 * Orders recruitment groups by score, highest first.
 */
public final class ReverseScoreComparator<T> implements Comparator<RecruitedCharactersByRequirements> {

    @Override
    public int compare(RecruitedCharactersByRequirements a, RecruitedCharactersByRequirements b) {
        // The arguments are swapped, so scores 3 and 5 give a positive result and 5 sorts first.
        return Integer.compare(b.score(), a.score());
    }
}
