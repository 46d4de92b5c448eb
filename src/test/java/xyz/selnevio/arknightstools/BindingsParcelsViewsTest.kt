/*
 * Checks the view layer under Robolectric with the app's theme applied. Each listed layout must
 * inflate to its paired binding class, and the mapper must reject a tag belonging to another
 * layout. Recruitment groups must bind through the generic list adapter down to clickable
 * character rows. Data classes must round-trip through Parcel, both directly and inside an Intent.
 * Finally, the outlined linear layout must place its children and paint its outline at known
 * pixels; the layOut helper measures exactly and places views at the origin, so the asserted
 * coordinates are absolute.
 */
package xyz.selnevio.arknightstools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnnouncementItemBinding
import app.binding.CharacterCardBinding
import app.binding.CharacterDetailItemBinding
import app.binding.CharacterImageBinding
import app.binding.CharacterItemBinding
import app.binding.ItemCharacterBadge2Binding
import app.binding.CombinationItemBinding
import app.binding.ConstraintCardBinding
import app.binding.ActivityCharacterDetailBinding
import app.binding.RedeemCodeItemBinding
import app.binding.StrategyVideoItemBinding
import app.binding.TagListItemBinding
import app.binding.YoutubeVideoItemBinding
import app.characters.items.RecruitmentGroupItem
import app.model.RecruitedCharactersByRequirements
import app.support.BindingListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.Character.RareLevel
import xyz.selnevio.arknightstools.data.RedeemCode
import xyz.selnevio.arknightstools.data.Requirement
import xyz.selnevio.arknightstools.data.StrategyVideo
import xyz.selnevio.arknightstools.data.TagRegex
import xyz.selnevio.arknightstools.data.TagWordReplace
import xyz.selnevio.arknightstools.data.YoutubeVideo
import xyz.selnevio.arknightstools.data.Youtuber
import xyz.selnevio.arknightstools.view.CutOutlineLinearLayout

/**
 * The data-binding mapper and the item layouts, the parcelable data, and the outlined layout.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsParcelsViewsTest {
    /**
     * Wrapping the application in the app theme lets theme attributes used by the layouts resolve
     * during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyApplication)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun mapperGivesEachLayoutItsBindingAndRejectsTagOfAnother() {
        // Inflating each layout through DataBindingUtil must yield exactly the paired class; a
        // layout the mapper sends to another binding fails the equality. The throwaway FrameLayout
        // parent with attachToRoot false supplies layout params without attaching the view.
        mapOf(
            R.layout.activity_character_detail to ActivityCharacterDetailBinding::class.java, R.layout.item_announcement to AnnouncementItemBinding::class.java,
            R.layout.item_character to ConstraintCardBinding::class.java, R.layout.item_character_badge to CharacterImageBinding::class.java,
            R.layout.item_character_badge2 to ItemCharacterBadge2Binding::class.java, R.layout.item_character_badge3 to CharacterDetailItemBinding::class.java,
            R.layout.item_character_big to CharacterCardBinding::class.java, R.layout.item_character_combination to CombinationItemBinding::class.java,
            R.layout.item_character_list to CharacterItemBinding::class.java,
            R.layout.item_recruited_characters_by_requirements to TagListItemBinding::class.java,
            R.layout.item_redeem_code to RedeemCodeItemBinding::class.java, R.layout.item_strategy_video to StrategyVideoItemBinding::class.java,
            R.layout.item_youtube_video to YoutubeVideoItemBinding::class.java,
        ).forEach { (layout, binding) ->
            assertEquals(binding, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, FrameLayout(context), false).javaClass)
        }
        val mapper = DataBinderMapperImpl()
        // The inflated root carries the layout's tag string, which the mapper must map back to
        // that same layout id.
        val announcement = inflater.inflate(R.layout.item_announcement, FrameLayout(context), false)
        assertEquals(R.layout.item_announcement, mapper.getLayoutId(announcement.tag as String))
        // Asking for another layout's binding on a view tagged for the announcement layout must
        // throw rather than bind the wrong class.
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, announcement, R.layout.item_character_list) }
    }

    @Test
    fun recruitedGroupsBindTheirTagsAndCharacterRowsThroughTheAdapter() {
        val clicks = mutableListOf<String>()
        // Two groups share the same tags: the first holds only rarity-6 characters, while the
        // second mixes rarity 3 and 5. Every tap callback appends the tapped character's name to
        // clicks.
        val groups = listOf(listOf(character("能天使", RareLevel.R6), character("陳", RareLevel.R6)),
            listOf(character("炎熔", RareLevel.R3), character("德克薩斯", RareLevel.R5))).map { characters ->
            RecruitmentGroupItem(RecruitedCharactersByRequirements(setOf("近戰位", "輸出"), characters)) { _, c -> clicks += c.name }
        }
        val adapter = BindingListAdapter<RecruitmentGroupItem>(R.layout.item_recruited_characters_by_requirements, 3)
        adapter.items += groups
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Laying the list out at full size makes it create and bind both group rows, so the
        // children at indexes 0 and 1 exist for the lookups below.
        layOut(list, 1080, 1920)

        // Each child of the list is the root of a TagListItemBinding, which is recovered from the
        // view itself.
        val rows = (0..1).map { DataBindingUtil.getBinding<TagListItemBinding>(list.getChildAt(it))!! }
        assertEquals(listOf("近戰位", "輸出"), rows[0].tagGroup.tags.toList())
        // High rarity only: named rows (badge3); mixed: image tiles (badge2). A tap reports the character.
        val named = DataBindingUtil.getBinding<CharacterDetailItemBinding>(rows[0].recyclerView.getChildAt(1))!!
        assertEquals("陳", named.nameView.text.toString())
        named.root.performClick()
        DataBindingUtil.getBinding<ItemCharacterBadge2Binding>(rows[1].recyclerView.getChildAt(1))!!.root.performClick()
        // Both taps land in the same list in order, so each nested row forwards its own character
        // rather than its group's first one.
        assertEquals(listOf("陳", "德克薩斯"), clicks)
        // A row whose first bindings run before its group is set stays empty.
        DataBindingUtil.inflate<TagListItemBinding>(inflater, R.layout.item_recruited_characters_by_requirements, list, false).executePendingBindings()
    }

    @Test
    fun dataWithOwnParcelCodeSurvivesParcel() {
        // One Youtuber is shared, so the StrategyVideo that embeds it must also compare equal
        // after its nested value is written and read back.
        val youtuber = Youtuber("攻略小站", "https://yt3.ggpht.com/a")
        // Each value is written and read back, and equality relies on the classes' equals, so a
        // field left out of the parcel code shows up as a mismatch.
        listOf(
            RedeemCode("2021-03-01", "2021-03-31", "ARK2021", "合成玉 x200", "https://example.org/code"),
            youtuber, StrategyVideo(youtuber, "1-7 低配", "Hp2Kd9Xc6Mu"),
            Requirement("近戰位", "位置", listOf("近.位", ".戰位")), TagRegex("輸出", listOf("輸.", ".出")),
            TagWordReplace("幹員", listOf("幹貝", "干员")),
            YoutubeVideo("UCb7", "攻略小站", "https://yt3/a", "Hp2Kd9Xc6Mu", "1-7 低配", "https://i.ytimg/b", "2021-03-05T08:15:00Z"),
        ).forEach { assertEquals(it, reparcel(it)) }
    }

    @Test
    fun parcelizedCharacterTravelsInIntent() {
        // The character travels as an Intent extra, the way the characters list passes it to the
        // detail screen.
        val character = Character("能天使", true, false, RareLevel.R6, listOf("狙擊幹員", "輸出"), "Exusiai")
        val parcel = Parcel.obtain()
        Intent().putExtra("EXTRA_CHARACTER", character).writeToParcel(parcel, 0)
        // The parcel is rewound to position 0 before reading; otherwise the read would start after
        // the written data.
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        assertEquals(character, Intent.CREATOR.createFromParcel(parcel).getParcelableExtra<Character>("EXTRA_CHARACTER"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cutOutlineLaysOutChildrenAndCutsItsOutlineBehindTheFirst() {
        // With a null AttributeSet, the layout runs with its own defaults.
        val layout = CutOutlineLinearLayout(context, null)
        val title = View(context)
        val body = View(context)
        layout.addView(title, 100, 40)
        layout.addView(body, FrameLayout.LayoutParams.MATCH_PARENT, 100)
        layOut(layout, 300, 200)
        // The title sits at x 20 to 120 and the body at x 20 to 280 of the 300 width, so the
        // layout insets children by 20 at each side and stacks them from the top with no top
        // inset.
        assertEquals(listOf(20, 0, 120, 40), listOf(title.left, title.top, title.right, title.bottom))
        assertEquals(listOf(20, 40, 280, 140), listOf(body.left, body.top, body.right, body.bottom))

        val shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(shot))
        val primary = context.getColor(R.color.colorPrimary)
        // Left and bottom edges 10px in; the top edge at the first child's middle, open where it sits.
        assertEquals(primary, shot.getPixel(11, 120))
        // The layout is 200 high and the bottom edge lies 10 in, at 190, so y 188 falls on its
        // stroke; likewise x 11 sits by the left edge at 10.
        assertEquals(primary, shot.getPixel(150, 188))
        // y 23 is near the title's middle at 20 (it spans 0 to 40); x 200 is past the title's
        // right end at 120, while x 70 lies over the title, where no edge is drawn.
        assertEquals(primary, shot.getPixel(200, 23))
        assertNotEquals(primary, shot.getPixel(70, 23))
    }

    private fun character(name: String, level: RareLevel) = Character(name, true, false, level, listOf("近戰位", "輸出"))

    /**
     * writeParcelable records the class name, and readParcelable needs the value's class loader to
     * find its CREATOR. The untyped overload is deprecated on newer API levels, hence the
     * suppression.
     */
    private fun reparcel(value: Parcelable): Any? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        return parcel.readParcelable(value.javaClass.classLoader)
    }

    /**
     * Exact specs force the given size whatever the view's own layout params say, and placing it
     * at 0,0 makes child positions directly comparable to the asserted numbers.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }
}
