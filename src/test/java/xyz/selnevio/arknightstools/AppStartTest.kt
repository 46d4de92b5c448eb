/*
 * Runs the app's launch path under Robolectric. The splash activity is built, and the intent it
 * starts next is checked and then reused to build the main activity, as the launcher hand-off
 * would. Once the main list has rows, the window is given a fixed 1080 by 1920 frame. The view
 * tree is then walked for its visible texts, and the same tree is drawn into a bitmap saved as a
 * PNG.
 */
package xyz.selnevio.arknightstools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recognition.loadRecruitmentRequirement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import xyz.selnevio.arknightstools.activity.MainActivity
import xyz.selnevio.arknightstools.activity.SplashActivity
import java.io.File

/**
 * The app's start, as the launcher runs it, against the stand-in JSON host. It is also the README's
 * start command: it prints the texts the main screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherPassesVersionCheckAndShowsServedCharacters() {
        // A bare expression, evaluated only for its side effect, and done before the splash screen
        // is built.
        server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity is null until the splash has started another activity. Reading it
        // consumes that intent, so next is the single copy used below.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("高級資深幹員", loadRecruitmentRequirement().requirements[0].name)

        // Building the main activity from the captured intent gives it exactly what the splash
        // passed on.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)!!
        // takeIf turns an empty adapter's count into null, so the block yields a value only once
        // at least one row is bound.
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Measuring and laying out the decor view by hand gives every view bounds before the text
        // walk and the drawing.
        main.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }

        val texts = visibleTexts(main.window.decorView)
        println("Main screen shows: $texts")
        assertEquals(10, list.adapter!!.itemCount)
        assertTrue(texts.containsAll(listOf("能天使", "德克薩斯")))

        val shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        main.window.decorView.draw(Canvas(shot))
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * A depth-first walk in child order. A view that is not VISIBLE drops its whole subtree, a
     * TextView adds its text unless it is blank, and any other leaf adds nothing. For example, a
     * hidden group holding visible TextViews contributes no text.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
