/*
 * Drives the main activity and each section reached from its drawer, with hostUpWithSavedConfig
 * before every case and server.down cleared after it. select fires a navigation item and idles the
 * main looper, and open then returns whatever fragment sits in the frame. layOut gives the window
 * a fixed 1080-wide size at a chosen height, so lists create view holders for clicks and scroll
 * checks. Cases mark request names as down to push a screen onto its fallback or error path, then
 * clear them to check the recovery.
 */
package xyz.selnevio.arknightstools

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.AnnouncementItemBinding
import app.binding.CharacterCardBinding
import app.binding.ActivityCharacterDetailBinding
import app.binding.YoutubeVideoItemBinding
import app.characters.items.CharacterItem
import app.recognition.loadCharacters
import app.recognition.saveCharacters
import app.support.BindingListAdapter
import com.google.android.material.navigation.NavigationView
import com.mopub.mobileads.MoPubView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import xyz.selnevio.arknightstools.activity.CharacterDetailActivity
import xyz.selnevio.arknightstools.activity.MainActivity
import xyz.selnevio.arknightstools.activity.YoutubeActivity
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.floating.FloatingButtonServices
import xyz.selnevio.arknightstools.fragment.AnnouncementFragment
import xyz.selnevio.arknightstools.fragment.CharacterFragment
import xyz.selnevio.arknightstools.fragment.WebViewFragment
import xyz.selnevio.arknightstools.fragment.YoutubeVideoFragment
import java.util.TimeZone

/**
 * The main screen and its sections as a user reaches them through the drawer, against the stand-in
 * JSON host; the host is taken down per request name where a case needs it.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Used to read the services the app starts and to resolve its strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun launched() = hostUpWithSavedConfig()

    @After
    fun hostBack() = server.down.clear()

    @Test
    fun drawerSwitchesSectionsAndHelperEntryStartsFloatingService() {
        val main = mainScreen()
        assertTrue(main.section() is CharacterFragment)
        // Each drawer item must put its own fragment class into the frame, and the last entry
        // leaves the characters section in place again.
        mapOf(R.id.menu_announcements to AnnouncementFragment::class.java, R.id.menu_videos to YoutubeVideoFragment::class.java,
            R.id.menu_web to WebViewFragment::class.java, R.id.menu_characters to CharacterFragment::class.java
        ).forEach { (item, section) -> assertEquals(section, main.open(item).javaClass) }
        // A section whose view comes back from the back stack gets a new ad view, not the destroyed one.
        for (item in listOf(R.id.menu_characters, R.id.menu_announcements)) {
            val ad = main.open(item).requireView().requireViewById<MoPubView>(R.id.moPubView)
            // Replacing the section with a web page on the back stack destroys the section's view.
            // Popping brings the same fragment back with a rebuilt view.
            main.supportFragmentManager.beginTransaction().replace(R.id.frame, WebViewFragment()).addToBackStack(null).commit()
            main.supportFragmentManager.executePendingTransactions()
            main.supportFragmentManager.popBackStackImmediate()
            assertNotSame(ad, main.section().requireView().requireViewById<MoPubView>(R.id.moPubView))
        }

        // Without overlay permission, the helper item sends the user to the overlay settings. With
        // it, the same item starts the floating service with ACTION_START.
        ShadowSettings.setCanDrawOverlays(false)
        main.select(R.id.menu_helper)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        main.select(R.id.menu_helper)
        val service = shadowOf(app).nextStartedService
        assertEquals("ACTION_START", service.action)
        assertEquals(FloatingButtonServices::class.java.name, service.component!!.className)
    }

    @Test
    fun charactersListFromSavedDataSearchRefreshFallbackErrorAndDetail() {
        // The one saved character appears right after launch, before any refresh has run.
        saveCharacters(listOf(Character("甲", true, false, Character.RareLevel.R3, listOf("近衛幹員"))))
        val main = mainScreen()
        val fragment = main.section() as CharacterFragment
        val list = fragment.binding.recyclerView
        assertEquals(listOf("甲"), names(list))

        // The host fails: the list comes from the Apps Script fallback, is saved and refiltered.
        fragment.binding.searchEdit.setText("近衛幹員 近戰位")
        // Only the JSON path is down, so the refresh succeeds through the retry at the script URL.
        server.down += "/json/getCharacter"
        fragment.binding.swipeRefreshLayout.pull()
        // The search text set before the pull is applied to the ten loaded characters, leaving the
        // three that carry both tags.
        assertEquals(listOf("陳", "拉普蘭德", "Castle-3"), waitFor { names(list).takeIf { it.isNotEmpty() } })
        assertEquals(10, loadCharacters().size)
        // The spinner is cleared once the load has finished.
        assertFalse(fragment.binding.swipeRefreshLayout.isRefreshing)

        // Both fail: the network toast.
        server.down += "getCharacter"
        // With both routes down, the refresh ends in the network error toast.
        fragment.binding.swipeRefreshLayout.pull()
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals(app.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast())

        // Searching scrolls back to the top.
        main.layOut(480)
        fragment.binding.searchEdit.setText("")
        assertEquals(10, names(list).size)
        list.scrollToPosition(9)
        main.layOut(480)
        // The scroll made with an empty search holds. The next step shows that a new text, even
        // one that still lists all ten, moves the list back to the top.
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        fragment.binding.searchEdit.setText(" ")
        main.layOut(480)
        assertEquals(10, names(list).size)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        fragment.binding.searchEdit.setText("能天")
        assertEquals(listOf("能天使"), names(list))

        // A tall window binds the filtered row, so its view holder exists to be clicked.
        main.layOut(1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CharacterDetailActivity::class.java.name, detail.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(loadCharacters().single { it.name == "能天使" }, detail.getParcelableExtra<Character>("EXTRA_CHARACTER"))
    }

    @Test
    fun characterDetailShowsCardToolbarAndAd() {
        val character = Character("能天使", true, false, Character.RareLevel.R6, listOf("狙擊幹員", "遠程位"), "Exusiai")
        val intent = Intent(app, CharacterDetailActivity::class.java).putExtra("EXTRA_CHARACTER", character)
        val detail = Robolectric.buildActivity(CharacterDetailActivity::class.java, intent).setup().get()
        // The activity's binding is recovered from the first child of android.R.id.content, which
        // is the binding's root.
        val binding = DataBindingUtil.getBinding<ActivityCharacterDetailBinding>(detail.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val card = binding.drawerContent as CharacterCardBinding
        // The title is waited for before any of the card's texts are read.
        waitFor { card.titleView.text.takeIf { it.isNotEmpty() } }
        assertEquals("能天使", card.titleView.text.toString())
        // Rarity 6 shows as six stars, and the tags show as the list's toString.
        assertEquals("★★★★★★", card.subtitleView.text.toString())
        assertEquals("[狙擊幹員, 遠程位]", card.nameText.text.toString())
        // The image URL ends with the character's last constructor value and is kept on the image
        // view under the imageUrl tag.
        assertEquals("https://github.com/example-dev/example-resources/blob/main/images/character/Exusiai.jpg?raw=true",
            card.imageView.getTag(R.id.imageUrl))
        assertEquals(app.getString(R.string.app_name), binding.toolbar.title)
        // The detail screen's content frame holds the ad view as its first child.
        assertTrue(binding.contentFrame.getChildAt(0) is MoPubView)
    }

    @Test
    fun announcementsLoadOnOpenAndRefreshWithLocalDatesLinksAndErrorToast() {
        val zone = TimeZone.getDefault()
        // Dates are formatted in the default zone, so it is fixed to Taipei for the expected days
        // and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        try {
            val main = mainScreen()
            val list = main.open(R.id.menu_announcements).requireView().requireViewById<RecyclerView>(R.id.recyclerView)
            // The block yields a value only once exactly three announcements are bound.
            waitFor { list.adapter!!.itemCount.takeIf { it == 3 } }
            main.layOut(1920)
            val rows = (0..2).map { DataBindingUtil.getBinding<AnnouncementItemBinding>(list.findViewHolderForAdapterPosition(it)!!.itemView)!! }
            // The newest announcement comes first, and each title view holds the local date.
            assertEquals(listOf("2021-03-20", "2021-03-10", "2021-03-01"), rows.map { it.titleView.text.toString() })
            val body = rows[1].bodyView
            assertTrue(body.text.toString().startsWith("歡迎加入 LINE 討論群組"))
            assertEquals("https://line.me/ti/g2/exampleGroupId",
                (body.text as android.text.Spanned).getSpans(0, body.text.length, URLSpan::class.java).single().url)
            assertTrue(body.movementMethod is LinkMovementMethod)

            val swipe = main.section().requireView().requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // With announcements down, the refresh shows the network toast and empties the list.
            // Clearing the down list lets the next pull reload all three.
            server.down += "getAnnouncement"
            swipe.pull()
            waitFor { ShadowToast.getTextOfLatestToast() }
            assertEquals(app.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast())
            assertEquals(0, list.adapter!!.itemCount)
            server.down.clear()
            swipe.pull()
            waitFor { list.adapter!!.itemCount.takeIf { it == 3 } }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun videosLoadFilterAndOpenPlayerWhichPlaysTheIdAndShowsHelperOnCloseWhereItMayDraw() {
        val main = mainScreen()
        val section = main.open(R.id.menu_videos).requireView()
        val list = section.requireViewById<RecyclerView>(R.id.recyclerView)
        val search = section.requireViewById<TextView>(R.id.searchEdit)
        waitFor { list.adapter!!.itemCount.takeIf { it == 4 } }
        // Searching narrows the four videos: one matches a title, and two share the channel name.
        search.text = "新手"
        assertEquals(1, list.adapter!!.itemCount)
        search.text = "攻略小站"
        assertEquals(2, list.adapter!!.itemCount)

        main.layOut(1920)
        // Tapping a row's action first hides the floating helper, then opens the player with that
        // row's video id.
        DataBindingUtil.getBinding<YoutubeVideoItemBinding>(list.findViewHolderForAdapterPosition(1)!!.itemView)!!.actionButton.performClick()
        assertEquals("ACTION_HIDE", shadowOf(app).nextStartedService.action)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, open.component!!.className)
        assertEquals("Vt5Gq1Jn8Rs", open.getStringExtra("YOUTUBE_ID"))

        val player = Robolectric.buildActivity(YoutubeActivity::class.java, open).setup()
        // The system's sticky connectivity broadcast, which the player waits for before it loads.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        // The player's WebView is found by type in the decor tree. Calling sendReady on its
        // JavaScript bridge fires the ready callback the page itself would send.
        val web = find(player.get().window.decorView, WebViewYouTubePlayer::class.java)!!
        (shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).sendReady()
        // After ready, the player calls loadVideo with the id from the intent.
        assertTrue(waitFor { shadowOf(web).lastLoadedUrl?.takeIf { "loadVideo('Vt5Gq1Jn8Rs'" in it } } != null)
        // Overlay permission is granted before the player closes, so destroying it shows the
        // helper again with ACTION_SHOW.
        ShadowSettings.setCanDrawOverlays(true)
        player.get().finish()
        player.pause().stop().destroy()
        assertEquals("ACTION_SHOW", shadowOf(app).nextStartedService.action)

        // Where the app may not draw over others, closing the player leaves the helper hidden.
        ShadowSettings.setCanDrawOverlays(false)
        val closed = Robolectric.buildActivity(YoutubeActivity::class.java, open).setup()
        closed.get().finish()
        closed.pause().stop().destroy()
        // In this case no service start is recorded at all.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun webPageLoadsGivenOrDefaultLinkAndHandsOtherSchemesToApps() {
        val main = mainScreen()
        val default = main.open(R.id.menu_web).requireView().requireViewById<WebView>(R.id.webView)
        // Opened from the drawer with no arguments, the web section loads its default link.
        assertEquals("https://line.me/ti/g2/exampleGroupId", waitFor { shadowOf(default).lastLoadedUrl })

        main.supportFragmentManager.beginTransaction()
            .replace(R.id.frame, WebViewFragment().apply { arguments = Bundle().apply { putString("EXTRA_URL", "https://example.org/page") } }).commitNow()
        val web = main.section().requireView().requireViewById<WebView>(R.id.webView)
        assertEquals("https://example.org/page", waitFor { shadowOf(web).lastLoadedUrl })

        val client = shadowOf(web).webViewClient
        // An http(s) link stays in the WebView (false). Another scheme is handed to apps as a
        // browsable intent (true).
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://example.org/next")))
        assertTrue(client.shouldOverrideUrlLoading(web, request("line://ti/p/abc")))
        val external = shadowOf(main).nextStartedActivity
        assertEquals("line://ti/p/abc", external.dataString)
        assertTrue(external.hasCategory(Intent.CATEGORY_BROWSABLE))

        // checkActivities(true) makes starting an intent with no matching activity fail, so the
        // market link reaches the error path and its toast.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(web, request("market://details?id=x")))
        assertEquals(app.getString(R.string.web_view_fragment_intent_error_message), ShadowToast.getTextOfLatestToast())
    }

    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.section(): Fragment = supportFragmentManager.findFragmentById(R.id.frame)!!

    private fun MainActivity.select(item: Int) {
        // performIdentifierAction runs the same handler as a tap, and idling the looper lets
        // posted fragment transactions complete.
        requireViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.open(item: Int): Fragment = select(item).let { section() }

    private fun MainActivity.layOut(height: Int) = window.decorView.let {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, height)
    }

    /**
     * shouldOverrideUrlLoading takes a WebResourceRequest, so this minimal object varies only the
     * URL and fixes the rest as a main-frame GET made by a gesture.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A depth-first search that returns the first view of the given type, checking the view itself
     * before its children.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}

/** The names the characters list holds. */
@Suppress("UNCHECKED_CAST")
internal fun names(list: RecyclerView) = (list.adapter as BindingListAdapter<CharacterItem>).items.map { it.model.name }

/** The end of a user's pull: the layout hands the refresh to its listener. */
internal fun SwipeRefreshLayout.pull() =
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
        as SwipeRefreshLayout.OnRefreshListener).onRefresh()
