/*
 * Turns the recognized recruitment tags into groups of characters that match each tag combination,
 * logs the outcome to analytics and shows the groups in the floating window. Each combination of
 * one to three tags keeps the recruitable characters that hold all of its tags. The top rarity is
 * admitted only when its own tag is in the combination, and non-empty groups are sorted by
 * ReverseScoreComparator. The window is then sized for the current orientation and added or
 * updated, and its list and the floating button are updated through posts on its root view. The
 * button ends in WAITING after either branch.
 */
package app.floating;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import app.characters.items.RecruitmentGroupItem;
import app.common.core.util.UtilKt;
import app.model.RecruitedCharactersByRequirements;
import app.network.AppGlobals;
import app.recognition.PrefsKt;
import app.recognition.ReverseScoreComparator;
import xyz.selnevio.arknightstools.MainApplication;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.data.Character;
import xyz.selnevio.arknightstools.data.Requirement;
import xyz.selnevio.arknightstools.floating.FloatingButtonServices;

public final class RecruitmentResultHandler<T> implements Consumer {
    public final CaptureCallback capture;

    @Override
    public void accept(Object o) {
        List requirements = (List) o;
        // Any count other than exactly five recognized requirements counts as a failed analysis
        // and goes to the error toast in the else branch.
        if (requirements.size() == 5) {
            ArrayList requirementNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requirements, 10));
            Iterator iterator = requirements.iterator();
            while (iterator.hasNext()) {
                requirementNames.add(((Requirement) iterator.next()).name);
            }
            // Converting to a set drops repeated names, so a tag read twice forms fewer
            // combinations.
            Set tags = CollectionsKt.toSet(requirementNames);
            System.currentTimeMillis();
            List tagList = CollectionsKt.toList(tags);
            // every combination of one, two and three tags
            ArrayList tagCombinations = new ArrayList<>();
            // With five distinct tags this gives 5 + 10 + 10 = 25 combinations, single tags first;
            // four distinct tags give 4 + 6 + 4 = 14.
            tagCombinations.addAll(UtilKt.combinations(tagList, 1));
            tagCombinations.addAll(UtilKt.combinations(tagList, 2));
            tagCombinations.addAll(UtilKt.combinations(tagList, 3));
            Iterable characters = PrefsKt.loadCharacters();
            ArrayList recruitableCharacters = new ArrayList<>();
            for (Object item : characters) {
                if (((Character) item).getCanBeRecruited()) {
                    recruitableCharacters.add(item);
                }
            }
            // characters having at least one of the recognized tags
            ArrayList matchingCharacters = new ArrayList<>();
            for (Object item : recruitableCharacters) {
                Character character = (Character) item;
                List<String> characterTags = character.requirements;
                boolean anyMatch = false;
                // A character with an empty requirement list never matches and is dropped here.
                if (!characterTags.isEmpty()) {
                    for (String tag : characterTags) {
                        if (tags.contains(tag)) {
                            anyMatch = true;
                            break;
                        }
                    }
                }
                if (anyMatch) {
                    matchingCharacters.add(item);
                }
            }
            // LinkedHashMap keeps groups in combination order, and sortedWith is stable, so groups
            // that the comparator ties stay in that order.
            LinkedHashMap groups = new LinkedHashMap<>();
            for (List testTags : (ArrayList<List>) tagCombinations) {
                ArrayList groupCharacters = new ArrayList<>();
                for (Object item : matchingCharacters) {
                    Character character = (Character) item;
                    // A character qualifies only if it has every tag of the combination; e.g. tags
                    // [A, B] admit a character with A, B and C but not one with only A.
                    boolean containsAll = character.requirements.containsAll(testTags);
                    Character.RareLevel topRarity = Character.RareLevel.R6;
                    // top rarity characters only show up when their tag is part of the combination
                    boolean rarityAllowed = testTags.contains(topRarity.getRequirementName()) || character.rareLevel != topRarity;
                    if (containsAll && rarityAllowed) {
                        groupCharacters.add(item);
                    }
                }
                // Only non-empty groups are stored, which is what lets first() below read a
                // character from every highlighted group.
                if (!groupCharacters.isEmpty()) {
                    groups.put(testTags, groupCharacters);
                }
            }
            ArrayList results = new ArrayList<>(groups.size());
            for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
                results.add(new RecruitedCharactersByRequirements(CollectionsKt.toSet((Iterable) entry.getKey()),
                        (List) entry.getValue()));
            }
            Iterable sortedResults = CollectionsKt.sortedWith(results, new ReverseScoreComparator<>());
            Bundle bundle = new Bundle();
            ArrayList loggedNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requirements, 10));
            Iterator nameIterator = requirements.iterator();
            while (nameIterator.hasNext()) {
                loggedNames.add(((Requirement) nameIterator.next()).name);
            }
            // The tag names are joined with ", " and the -1 limit means the list is never
            // truncated to "...".
            bundle.putString("\u6a19\u7c64", CollectionsKt.joinToString(loggedNames, ", ", "", "", -1, "...", null));
            ArrayList highlightedResults = new ArrayList<>();
            for (Object item : sortedResults) {
                RecruitedCharactersByRequirements result = (RecruitedCharactersByRequirements) item;
                // Only groups that are single or high-rarity-only count towards the rarity logged
                // below.
                if (result.isSingle() || result.isHighRarityOnly()) {
                    highlightedResults.add(item);
                }
            }
            // The loop keeps the first-character rareLevel that comes earliest in RareLevel's
            // declaration order, because compareTo > 0 replaces the current value with the smaller
            // one. When no group is highlighted, R1 is logged.
            Enum bestRarity;
            if (highlightedResults.isEmpty()) {
                bestRarity = Character.RareLevel.R1;
            } else {
                Iterator resultIterator = highlightedResults.iterator();
                if (!resultIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                bestRarity = CollectionsKt.first(((RecruitedCharactersByRequirements) resultIterator.next()).characters).rareLevel;
                while (resultIterator.hasNext()) {
                    Enum rareLevel = CollectionsKt.first(((RecruitedCharactersByRequirements) resultIterator.next()).characters).rareLevel;
                    if (((Comparable) bestRarity).compareTo(rareLevel) > 0) {
                        bestRarity = rareLevel;
                    }
                }
            }
            bundle.putString("\u6700\u4f73\u7a00\u6709\u5ea6", bestRarity.name());
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("\u5168\u5883\u5fb5\u624d", bundle);
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedResults, 10));
            for (RecruitedCharactersByRequirements result : (Iterable<RecruitedCharactersByRequirements>) sortedResults) {
                items.add(new RecruitmentGroupItem(result, new CharacterToastFunction(this)));
            }
            FloatingWindow floatingWindow = capture.service.floatingButton;
            int screenWidth = MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams layoutParams = floatingWindow.layoutParams;
            int gravity;
            // In landscape, a 2340x1080 screen gives a 780x1080 window at the start edge; in
            // portrait, 1080x2340 gives 1080x780 at the bottom.
            if (screenWidth > screenHeight) {
                layoutParams.width = screenWidth / 3;
                layoutParams.height = screenHeight;
                gravity = Gravity.START;
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenHeight / 3;
                gravity = Gravity.BOTTOM;
            }
            layoutParams.gravity = gravity;
            FrameLayout root = floatingWindow.binding.root;
            // The root is added only when it is detached and has no parent; onShow and the show
            // event run only on that path, not on a layout update.
            if (!root.isAttachedToWindow()) {
                FrameLayout detachedRoot = floatingWindow.binding.root;
                if (detachedRoot.getParent() == null) {
                    AppGlobals.windowManager.addView(floatingWindow.binding.root, floatingWindow.layoutParams);
                    floatingWindow.onShow.invoke();
                    AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("FloatingWindow", null);
                }
            } else {
                // Already shown, for example after a rotation: the window takes the new size.
                AppGlobals.windowManager.updateViewLayout(root, layoutParams);
            }
            FloatingWindow resultWindow = capture.service.floatingButton;
            // The new items are applied through a post, so the adapter changes on the UI thread
            // after the window add or update above.
            resultWindow.binding.root.post(new ItemsUpdateRunnable(resultWindow, items));
            // Posted too, so the button that onShow removed is gone before it is added again.
            resultWindow.binding.root.post(capture.service.floatingView::show);
        } else {
            // Same single-toast pattern as the other handlers: cancel what is showing, then store
            // the new toast in service.toast and show it.
            Toast toast = capture.service.toast;
            if (toast != null) {
                toast.cancel();
            }
            FloatingButtonServices service = capture.service;
            service.toast = Toast.makeText(service.getApplicationContext(), R.string.toast_recruitment_analysis_error,
                    Toast.LENGTH_SHORT);
            Toast shownToast = capture.service.toast;
            if (shownToast != null) {
                shownToast.show();
            }
        }
        // Reached after both branches, so CaptureClickListener accepts the next tap whatever the
        // result.
        capture.service.floatingView.setState(FloatingButton.ButtonState.WAITING);
    }

    public RecruitmentResultHandler(CaptureCallback capture) {
        this.capture = capture;
    }
}
