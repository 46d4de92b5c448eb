/*
 * Pins the rules behind the screens: character search matching, the retry of a failed request at
 * the Apps Script URL, announcement dates in the local zone, and the ranking of recruitment
 * results. hostUpWithSavedConfig runs before each case, and server.down is cleared after it. The
 * search case saves three characters and drives the character section's search field. The date
 * case swaps the JVM default zone and restores it in finally.
 */
package xyz.selnevio.arknightstools

import app.characters.items.AnnouncementItem
import app.model.RecruitedCharactersByRequirements
import app.network.ApiProvider
import app.recognition.ReverseScoreComparator
import app.recognition.saveCharacters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import xyz.selnevio.arknightstools.activity.MainActivity
import xyz.selnevio.arknightstools.data.Announcement
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.Character.RareLevel
import xyz.selnevio.arknightstools.fragment.CharacterFragment
import java.io.IOException
import java.text.ParseException
import java.util.TimeZone

/**
 * The rules the screens and the helper rest on: the character search, the fallback URL, the
 * announcement date and the order of recruitment results.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Before
    fun launched() = hostUpWithSavedConfig()

    @After
    fun hostBack() = server.down.clear()

    @Test
    fun searchMatchesATermInTheNameOrEveryTermAmongTheTags() {
        // 陳 and Castle-3 share two tags, while 陳 and 能天使 share one; these saved characters are
        // what the character section lists.
        saveCharacters(listOf(Character("陳", false, false, RareLevel.R6, listOf("近衛幹員", "近戰位", "輸出")),
            Character("Castle-3", true, false, RareLevel.R1, listOf("近衛幹員", "近戰位", "支援機械")),
            Character("能天使", true, false, RareLevel.R6, listOf("狙擊幹員", "遠程位", "輸出"))))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.frame) as CharacterFragment
        // Setting the text and reading the list in one expression requires the filter to have been
        // applied by the time setText returns.
        fun search(text: String) = fragment.binding.searchEdit.setText(text).let { names(fragment.binding.recyclerView) }

        // Both terms must appear among the tags: 陳 and Castle-3 have both, while 能天使 has neither.
        // The next line shows that extra and doubled spaces are ignored.
        assertEquals(listOf("陳", "Castle-3"), search("近衛幹員 近戰位"))
        assertEquals(listOf("陳", "Castle-3"), search(" 近衛幹員  近戰位 "))
        assertEquals(listOf("陳", "能天使"), search("輸出"))
        assertEquals(listOf<String>(), search("近衛幹員 遠程位"))
        // 近戰 is only part of a tag, so tags match as whole words, while 天使 below matches part of a
        // name.
        assertEquals(listOf<String>(), search("近戰"))
        assertEquals(listOf("能天使"), search("天使"))
        // 陳 matches by name alone; Castle-3 has the second term as a tag but not the first, and
        // its name holds neither.
        assertEquals(listOf("陳"), search("陳 支援機械"))
        assertEquals(3, search("   ").size)
        assertEquals(3, search("").size)
    }

    @Test
    fun failedHostRequestIsRetriedOnceAtTheScriptWithTheFileNameAsAction() {
        // The first route is the JSON host, with the request name plus .json as the file name.
        assertEquals(server.jsonBaseUrl + "getCharacter.json", ApiProvider.api.getCharacters().blockingFirst().raw().request().url().toString())

        // Once the JSON path is down, the response comes from the retry at the script URL, with
        // the request name passed as the action.
        server.down += "/json/getRecruitmentRequirement"
        val fallback = ApiProvider.api.getRecruitmentRequirement().blockingFirst()
        assertEquals(server.appsScriptBaseUrl + "AKfycbxStandInScriptId/exec?action=getRecruitmentRequirement",
            fallback.raw().request().url().toString())
        assertEquals("高級資深幹員", fallback.body()!!.result.requirements[0].name)

        // With the script call down as well, no further retry happens. blockingFirst rethrows the
        // IOException wrapped in a RuntimeException.
        server.down += "getAppConfig"
        assertTrue(assertThrows(RuntimeException::class.java) { ApiProvider.api.getAppConfig().blockingFirst() }.cause is IOException)
    }

    @Test
    fun announcementDateIsTheDayOfTheUtcInstantInTheLocalZone() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into other tests.
        val zone = TimeZone.getDefault()
        fun day(utc: String, local: String): String {
            TimeZone.setDefault(TimeZone.getTimeZone(local))
            return AnnouncementItem(Announcement(utc, "")).formattedDate
        }
        try {
            // 16:00 UTC plus Taipei's eight hours crosses midnight into March 1, while in UTC the
            // same instant stays on February 28.
            assertEquals("2021-03-01", day("2021-02-28T16:00:00.000Z", "Asia/Taipei"))
            assertEquals("2021-02-28", day("2021-02-28T16:00:00.000Z", "UTC"))
            // 07:59:59.999 UTC is 23:59:59.999 the day before in Los Angeles, which is eight hours
            // behind UTC in winter.
            assertEquals("2021-02-28", day("2021-03-01T07:59:59.999Z", "America/Los_Angeles"))
            assertEquals("2021-01-01", day("2020-12-31T23:30:00.000Z", "Asia/Taipei"))
            // A bare date without a time does not fit the parser's pattern and surfaces as a
            // ParseException.
            assertThrows(ParseException::class.java) { day("2021-02-28", "UTC") }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun recruitmentResultsRankByTopRarityThenSingleThenHighOnlyThenFewer() {
        // Each group's tag set is its own label and its characters carry the given rarities, so
        // the resulting order can be read off the labels.
        fun group(name: String, vararg levels: RareLevel) = RecruitedCharactersByRequirements(setOf(name),
            levels.map { Character(name, true, false, it, listOf(name)) })
        val expected = listOf(group("6", RareLevel.R6, RareLevel.R3), group("5 single", RareLevel.R5),
            group("5 high", RareLevel.R5, RareLevel.R4), group("5 mixed", RareLevel.R5, RareLevel.R3),
            group("4", RareLevel.R4, RareLevel.R4, RareLevel.R4), group("3 single", RareLevel.R3),
            group("3 two", RareLevel.R3, RareLevel.R2), group("3 three", RareLevel.R3, RareLevel.R2, RareLevel.R1))
        // Sorting the reversed list must restore the listed order. Higher top rarity comes first.
        // At top rarity 5, a lone character beats a group whose others are all rarity 4, which
        // beats one holding a 3. At top rarity 3, fewer characters rank higher.
        assertEquals(expected.map { it.requirements }, expected.reversed().sortedWith(ReverseScoreComparator<Any>()).map { it.requirements })
    }
}
