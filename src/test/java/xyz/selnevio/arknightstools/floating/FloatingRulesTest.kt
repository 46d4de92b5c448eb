/*
 * Checks the helper's rules by feeding its parts directly, without capture or OCR: tag lists go to
 * RecruitmentResultHandler against saved characters, a hand-built ML Kit Text goes to
 * TextAnalysis, and touches go to the button. Each test gets a fresh service, built after
 * useAppWindowManager so the windows list sees its overlays. Groups are read from the panel
 * adapter as "tags: names" strings, in the order the panel holds them.
 */
package xyz.selnevio.arknightstools.floating

import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewRootImpl
import app.floating.CaptureCallback
import app.floating.FloatingButton
import app.floating.RecruitmentErrorHandler
import app.floating.RecruitmentResultHandler
import app.image.TextAnalysis
import app.recognition.saveCharacters
import app.recognition.saveRecruitmentRequirement
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa
import com.google.mlkit.vision.text.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.Character.RareLevel
import xyz.selnevio.arknightstools.data.RecruitmentRequirement
import xyz.selnevio.arknightstools.data.Replacement
import xyz.selnevio.arknightstools.data.Requirement
import java.time.Duration

/**
 * The rules the helper's jobs rest on: tag combinations, the top-rarity rule, the order of the
 * groups, the panel's size, text cleaning and matching, and the button's clamp and snap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class FloatingRulesTest {
    /**
     * The service is created but never given a start command; the clamp test shows the button
     * itself.
     */
    private val service = useAppWindowManager().let { Robolectric.buildService(FloatingButtonServices::class.java).create().get() }

    /**
     * Characters are recruitable unless told otherwise.
     */
    private fun character(name: String, rareLevel: RareLevel, vararg tags: String, recruitable: Boolean = true) =
        Character(name, recruitable, false, rareLevel, tags.toList())

    /** Hands recognized tags to the result handler, as the capture's recognition does. */
    private fun recognized(vararg tags: String) {
        // Setting PROGRESS first makes the return to WAITING visible.
        service.floatingView.setState(FloatingButton.ButtonState.PROGRESS)
        // Each read tag becomes a Requirement with no class and no patterns, handed to the handler
        // on the calling thread.
        RecruitmentResultHandler<Any>(CaptureCallback(service)).accept(tags.map { Requirement(it, "", emptyList()) })
        ShadowLooper.idleMainLooper()
    }

    /**
     * Joins each group's tags in the group's own order, then its characters' names.
     */
    private fun groups() = service.floatingButton.adapter.items.map { group ->
        group.recruitmentTags.joinToString(" ") + ": " + group.items.items.joinToString(" ") { it.model.name }
    }

    @Test
    fun fiveTagsGiveEveryOneTwoAndThreeTagCombinationInOrder() {
        val tags = listOf("輸出", "治療", "防護", "減速", "削弱")
        saveCharacters(listOf(character("全能", RareLevel.R3, *tags.toTypedArray())))
        recognized(*tags.toTypedArray())
        // Each digit is an index into tags: 5 single tags, then 10 pairs and 10 triples, all in
        // index order, 25 groups.
        val expected = "0 1 2 3 4 01 02 03 04 12 13 14 23 24 34 012 013 014 023 024 034 123 124 134 234".split(" ")
            .map { combination -> combination.map { tags[it - '0'] }.joinToString(" ") + ": 全能" }
        assertEquals(expected, groups())

        // A tag read twice counts once: four tags give 4 + 6 + 4 combinations.
        recognized("輸出", "治療", "防護", "減速", "輸出")
        assertEquals(14, groups().size)
    }

    @Test
    fun topRarityNeedsItsTagAndTheBestGroupsComeFirst() {
        saveCharacters(listOf(
            character("A", RareLevel.R6, "高級資深幹員", "狙擊幹員"),
            character("B", RareLevel.R5, "狙擊幹員", "輸出"),
            character("C", RareLevel.R3, "輸出", "治療"),
            character("D", RareLevel.R4, "狙擊幹員", "治療"),
            character("E", RareLevel.R6, "高級資深幹員", "狙擊幹員", "輸出", recruitable = false),
            character("F", RareLevel.R1, "支援機械")))
        // No character has 新手, so no group contains it; E is left out for not being recruitable,
        // and F has none of the read tags.
        recognized("高級資深幹員", "狙擊幹員", "輸出", "治療", "新手")
        assertEquals(listOf(
            "高級資深幹員: A", "高級資深幹員 狙擊幹員: A", // top rarity, only with its tag
            "狙擊幹員 輸出: B", // one R5
            "狙擊幹員: B D", // R5 with high rarities only
            "輸出: B C", "狙擊幹員 治療: D", "治療: C D", "輸出 治療: C"), groups())
        // A result with groups returns the button to WAITING.
        assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)
    }

    @Test
    fun otherTagCountsAndFailuresShowTheAnalysisErrorAndWaitAgain() {
        val error = RuntimeEnvironment.getApplication().getString(R.string.toast_recruitment_analysis_error)
        saveCharacters(listOf(character("全能", RareLevel.R3, "輸出", "治療", "防護", "減速", "削弱", "位移")))
        // Four and six tags both fail. The count is taken on the tags as read: five reads with a
        // repeat still give groups, while four different tags do not.
        for (tags in listOf(listOf("輸出", "治療", "防護", "減速"), listOf("輸出", "治療", "防護", "減速", "削弱", "位移"))) {
            ShadowToast.reset()
            recognized(*tags.toTypedArray())
            assertEquals(error, ShadowToast.getTextOfLatestToast())
            assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)
        }
        // After the failures the panel has not been shown.
        assertFalse(service.floatingButton.binding.root in windows)

        ShadowToast.reset()
        service.floatingView.setState(FloatingButton.ButtonState.PROGRESS)
        // A failure in recognition takes the same path: the same toast and back to WAITING.
        RecruitmentErrorHandler<Any>(CaptureCallback(service)).accept(IllegalStateException("no text"))
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)
    }

    @Test
    fun panelIsALeftColumnInLandscapeAndABottomStripInPortrait() {
        val panel = service.floatingButton
        saveCharacters(listOf(character("全能", RareLevel.R3, "輸出", "治療", "防護", "減速", "削弱")))
        recognized("輸出", "治療", "防護", "減速", "削弱")
        assertTrue(panel.binding.root in windows)
        // In landscape the panel is a 426-wide column on the start side, the full 720 high.
        assertEquals(listOf(426, 720, Gravity.START), panel.layoutParams.run { listOf(width, height, gravity) })

        // The panel is closed before the portrait result, so that result opens it anew.
        panel.binding.icon.performClick()
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi")
        recognized("輸出", "治療", "防護", "減速", "削弱")
        // In portrait it becomes a 426-high strip along the bottom, the full 720 wide.
        assertEquals(listOf(720, 426, Gravity.BOTTOM), panel.layoutParams.run { listOf(width, height, gravity) })

        // Still shown when the next result comes after a rotation, the window takes the new size.
        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-mdpi")
        recognized("輸出", "治療", "防護", "減速", "削弱")
        // Reads the window's own attributes, so the shown panel must have been resized in the
        // window manager.
        assertEquals(listOf(426, 720, Gravity.START), (panel.binding.root.parent as ViewRootImpl).mWindowAttributes.run { listOf(width, height, gravity) })
    }

    @Test
    fun textAnalysisCleansLinesAndMatchesNamesBeforePatterns() {
        // The replacements remove spaces and turn 遠稈 into 遠程 before any matching.
        saveRecruitmentRequirement(RecruitmentRequirement(listOf(
            Requirement("資深幹員", "資質", listOf(".+幹員")),
            Requirement("高級資深幹員", "資質", listOf("高.資深幹員")),
            Requirement("遠程位", "位置", listOf("遠.位")),
            Requirement("近戰位", "位置", listOf("近.位")),
            Requirement("輸出", "詞綴", listOf("輸.", ".出")),
            Requirement("召喚", "詞綴", listOf("召.", ".喚"))),
            listOf(Replacement(from = " ", to = ""), Replacement(from = "遠稈", to = "遠程"))))
        // Lines are cleaned and matched in this order; 近戟位 has no box.
        val lines = listOf("\u3000高級資深幹員 " to Rect(10, 20, 110, 50), "遠 稈位" to Rect(200, 20, 260, 50),
            "輸輸出出" to Rect(300, 20, 340, 50), "近戟位" to null, "召喚" to Rect(10, 80, 50, 110),
            "★資深幹員" to Rect(), "招募幹員" to Rect(), "V資深幹員" to Rect(), "輸出" to Rect(), "出" to Rect())
        val text = Text(zbsa("", listOf(zbru("", Rect(), emptyList(), "", lines.map { zbry(it.first, it.second, emptyList(), "", emptyList()) }))))

        // A tag found earlier is passed in and kept with its own bounds.
        val earlier = Requirement("支援", "詞綴", emptyList()).apply { bounds = Rect(1, 2, 3, 4) }
        // The 100 passed here is added to the top and bottom of each new box: Rect(10, 20, 110,
        // 50) becomes Rect(10, 120, 110, 150).
        val found = TextAnalysis(text, listOf(earlier), 100).produce()
        // The earlier tag comes first, then new tags in line order. The wide space and plain
        // spaces are gone from the first line, which takes the name 高級資深幹員 rather than the pattern
        // for 資深幹員; 遠 稈位 is fixed to 遠程位; 近戟位 matches 近.位. No later line adds 資深幹員, and 輸出 is not
        // added twice.
        assertEquals(listOf("支援", "高級資深幹員", "遠程位", "輸出", "近戰位", "召喚"), found.map { it.name })
        // The missing box of 近戰位 comes out as an empty Rect at 0 moved down by 100.
        assertEquals(listOf(Rect(1, 2, 3, 4), Rect(10, 120, 110, 150), Rect(200, 120, 260, 150), Rect(300, 120, 340, 150),
            Rect(0, 100, 0, 100), Rect(10, 180, 50, 210)), found.map { it.bounds })
    }

    @Test
    fun buttonClampsToTheScreenAndSnapsToTheNearerEdge() {
        // The button must be shown and laid out before touches reach it.
        service.floatingView.show()
        val button = service.floatingView
        val root = button.buttonBinding.root
        var taps = 0
        button.onClick = { taps++ }
        ShadowLooper.idleMainLooper()
        fun position() = listOf(button.layoutParams.x, button.layoutParams.y)

        // A press at the screen's centre, then moves far past each edge.
        touch(root, MotionEvent.ACTION_DOWN, 640f, 360f)
        touch(root, MotionEvent.ACTION_MOVE, -5000f, -5000f)
        // Clamped to the bounds: ±616 across and ±336 down, 24 short of half the 1280x720 screen.
        assertEquals(listOf(-616, -336), position())
        touch(root, MotionEvent.ACTION_MOVE, 6000f, 6000f)
        assertEquals(listOf(616, 336), position())
        touch(root, MotionEvent.ACTION_MOVE, 5700f, 300f)
        // A move counts from the last event, not from the press: from the clamped (616, 336), -300
        // across gives 316 and -5700 down clamps to -336.
        assertEquals(listOf(316, -336), position())
        touch(root, MotionEvent.ACTION_UP, 5700f, 300f)
        // 316 is right of centre, so the release snaps to the right edge while y stays at -336.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf(616, -336), position())

        touch(root, MotionEvent.ACTION_DOWN, 600f, 300f)
        // A move of -1000 from x 616 gives -384, left of centre, so the release snaps to -616.
        touch(root, MotionEvent.ACTION_MOVE, -400f, 300f)
        touch(root, MotionEvent.ACTION_UP, -400f, 300f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf(-616, -336), position())

        // Within 5 px of the press a release is a tap; further it is a drag.
        touch(root, MotionEvent.ACTION_DOWN, 100f, 100f)
        // The (4, 4) release counts as a tap although it lies more than 5 px from the press in a
        // straight line; the 6 px release is a drag, so only one tap is counted.
        touch(root, MotionEvent.ACTION_UP, 104f, 104f)
        touch(root, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(root, MotionEvent.ACTION_UP, 106f, 100f)
        assertEquals(1, taps)
    }
}
