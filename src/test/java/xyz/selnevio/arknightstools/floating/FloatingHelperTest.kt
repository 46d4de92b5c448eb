/*
 * Drives the floating recruitment helper end to end under Robolectric, through
 * FloatingButtonServices started with ACTION_START. The file-level helpers below the class do what
 * the platform and other screens would: loadServedData runs the splash start so characters and
 * requirements are saved from the JSON host, answerProjectionRequest answers the capture request
 * with a proxy projection, and deliverCapture hands a bitmap to the callback the service's capture
 * is waiting on. startHelper calls useAppWindowManager before each service is built, so the
 * overlays the service adds and the windows list read the same window manager. Results posted to
 * the main looper are read only after it is idled, through waitFor.
 */
package xyz.selnevio.arknightstools.floating

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.floating.FloatingButton
import app.network.AppGlobals
import app.recognition.RecognizeTextStep
import app.recognition.SpeedUpLevel1Function
import app.recognition.SpeedUpLevel2Function
import app.recognition.recognizeText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.activity.MediaProjectionActivity
import xyz.selnevio.arknightstools.activity.SplashActivity
import xyz.selnevio.arknightstools.data.Requirement
import xyz.selnevio.arknightstools.server
import xyz.selnevio.arknightstools.waitFor
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The floating recruitment helper as a user runs it, on a 1280x720 landscape screen like the
 * game's: service actions, the button, the capture, the recognition and the result panel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class FloatingHelperTest {

    @Test
    fun userTapsButtonGrantsCaptureAndGetsGroupsOfTheScreensTags() {
        // Characters and requirements must be saved before recognition, or the tags read from the
        // shot have nothing to match.
        loadServedData()
        val service = startHelper().get()
        val button = service.floatingView.buttonBinding.root
        // A press and release at the same point count as a tap, which starts
        // MediaProjectionActivity; answerProjectionRequest then takes that request.
        touch(button, MotionEvent.ACTION_DOWN, 1256f, 60f)
        touch(button, MotionEvent.ACTION_UP, 1256f, 60f)
        answerProjectionRequest(granted = true)
        // The shot holds 高級資深幹員, 遠程位, 輸出 / 召喚, 近戰位 in the game's tag boxes.
        service.deliverCapture(screenshot())

        val panel = service.floatingButton
        // Idles the main looper until the result handler has filled the panel.
        waitFor { panel.adapter.items.takeIf { it.isNotEmpty() } }
        // Tags come in the order the OCR reads them, so groups are compared with sorted tags; the
        // panel holds them best first.
        assertEquals(setOf(
            "高級資深幹員: 能天使", "遠程位 高級資深幹員: 能天使", "輸出 高級資深幹員: 能天使",
            "輸出 遠程位 高級資深幹員: 能天使", "輸出: 拉普蘭德", "輸出 近戰位: 拉普蘭德",
            "近戰位: 德克薩斯 拉普蘭德 食鐵獸 夜刀 Castle-3", "召喚: 深海色", "召喚 遠程位: 深海色",
            "遠程位: 深海色 炎熔 安賽爾"),
            panel.adapter.items.map { g -> "${g.recruitmentTags.sorted().joinToString(" ")}: ${g.items.items.joinToString(" ") { it.model.name }}" }.toSet())
        // Ten items against a set of ten strings also shows that no group appears twice.
        assertEquals(10, panel.adapter.items.size)
        // Checks that the panel lists its groups by score, highest first.
        assertEquals(panel.adapter.items.map { it.model.score() }.sortedDescending(), panel.adapter.items.map { it.model.score() })
        // Waits until the RecyclerView has laid out at least one row.
        waitFor { panel.binding.recyclerView.getChildAt(0) }
        assertEquals(0, (panel.binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // In landscape the panel is 426 wide and the full 720 high.
        assertEquals(listOf(426, 720), listOf(panel.layoutParams.width, panel.layoutParams.height))
        // The button stays on screen while the panel is shown.
        assertTrue(panel.binding.root in windows && button in windows)
        // Once the result arrives the button is back in WAITING, ready for the next tap.
        assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)

        // single() fails unless the first group's row holds exactly one nested RecyclerView, the
        // list of its characters.
        val firstGroup = panel.binding.recyclerView.getChildAt(0) as ViewGroup
        val characters = (0 until firstGroup.childCount).map(firstGroup::getChildAt).filterIsInstance<RecyclerView>().single()
        // Tapping a character toasts its stars and its name; 能天使 shows six stars.
        characters.getChildAt(0).performClick()
        assertEquals("★★★★★★ 能天使", ShadowToast.getTextOfLatestToast())
        // The panel's icon closes only the panel's window.
        panel.binding.icon.performClick()
        assertFalse(panel.binding.root in windows)
        assertTrue(button in windows)
    }

    @Test
    fun serviceActionsShowHideAndTheNotificationsStopTearDown() {
        // Each command below uses the next start id, 2, 3 and 4 after the first start's 1.
        val controller = startHelper()
        val service = controller.get()
        val button = service.floatingView.buttonBinding.root
        assertTrue(button in windows)
        val foreground = shadowOf(service)
        // The service runs in the foreground under notification id 17, and that notification's
        // only action sends ACTION_STOP back to the service.
        assertEquals(17, foreground.lastForegroundNotificationId)
        val stop = shadowOf(foreground.lastForegroundNotification.actions.single().actionIntent)
        assertTrue(stop.isService && stop.savedIntent.action == "ACTION_STOP")

        controller.withIntent(Intent("ACTION_HIDE")).startCommand(0, 2)
        // The hide is checked only after the looper is idled, while the show that follows is seen
        // at once.
        ShadowLooper.idleMainLooper()
        assertFalse(button in windows)
        controller.withIntent(Intent("ACTION_SHOW")).startCommand(0, 3)
        assertTrue(button in windows)

        ShadowLooper.idleMainLooper() // the button is drawn before it is tapped
        button.performClick()
        // The host is kept so the stop can be checked to reach the projection.
        val host = answerProjectionRequest(granted = true)
        // After a grant a capture callback is waiting in the service.
        assertNotNull(pendingCapture(service))
        // overlayHelper is set to a fresh Disposable, so the stop can be seen to dispose whatever
        // work it holds.
        val recognition = Disposable.empty()
        service.overlayHelper = recognition
        // Stops through the notification action's own intent, as a user's tap would.
        controller.withIntent(stop.savedIntent).startCommand(0, 4)
        // Stopping disposes overlayHelper, calls stop() on the projection, clears it and the
        // waiting callback, removes the button and leaves the foreground.
        assertTrue(recognition.isDisposed && host.stopped)
        assertNull(service.mediaProjection)
        assertNull(pendingCapture(service))
        assertFalse(button in windows)
        assertTrue(foreground.isForegroundStopped)
    }

    @Test
    fun rotationMovesTheShownButtonAndDestroyCleansUp() {
        val controller = startHelper()
        val button = controller.get().floatingView
        // Rotates by switching qualifiers and broadcasting the configuration change, which the
        // service hears through its registered receiver.
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp-port-mdpi")
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        ShadowLooper.idleMainLooper()
        // The new bounds are ±336 across and ±616 down, each 24 short of half the 720x1280
        // portrait screen.
        assertEquals(listOf(-336, 336, -616, 616), listOf(button.minX, button.maxX, button.minY, button.maxY))
        // The button stays on the right edge, x equal to the new maxX.
        assertEquals(listOf(336, -600), listOf(button.layoutParams.x, button.layoutParams.y))
        // Reads the window's own attributes, so the new position must have reached the window
        // manager and not only the params object.
        val window = (button.buttonBinding.root.parent as ViewRootImpl).mWindowAttributes
        assertEquals(listOf(336, -600), listOf(window.x, window.y))
        // The close strip spans the full 720 width and is 213 high.
        assertEquals(listOf(720, 213), listOf(button.closeAreaLayoutParams.width, button.closeAreaLayoutParams.height))

        val configChange = Intent(Intent.ACTION_CONFIGURATION_CHANGED)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(configChange))
        ShadowSettings.setCanDrawOverlays(true)
        // Destroying the service unregisters its receiver, cancels its notification and removes
        // the button.
        controller.destroy()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(configChange))
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertFalse(button.buttonBinding.root in windows)
    }

    @Test
    fun buttonTapsDragsSnapsAndStopsTheHelperWhenDroppedOnTheStrip() {
        val service = startHelper().get()
        val button = service.floatingView
        val root = button.buttonBinding.root
        // In PROGRESS a tap starts nothing; in WAITING it starts MediaProjectionActivity.
        button.setState(FloatingButton.ButtonState.PROGRESS)
        root.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        button.setState(FloatingButton.ButtonState.WAITING)
        root.performClick()
        assertEquals(MediaProjectionActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // The button starts at (616, -320): the drag below moves it 300 left and 200 down and it
        // lands at (316, -120).
        touch(root, MotionEvent.ACTION_DOWN, 1256f, 60f)
        touch(root, MotionEvent.ACTION_MOVE, 1236f, 80f)
        // The first small move right after the press does not yet add the close strip.
        assertFalse(windows.any { it.layoutParams === button.closeAreaLayoutParams })
        Thread.sleep(110) // the button times the drag with the wall clock
        touch(root, MotionEvent.ACTION_MOVE, 956f, 260f)
        ShadowLooper.idleMainLooper()
        // Follows the finger: (616 - 300, -320 + 200).
        assertEquals(listOf(316, -120), listOf(button.layoutParams.x, button.layoutParams.y))
        // While the drag runs the close strip is on screen.
        assertTrue(windows.any { it.layoutParams === button.closeAreaLayoutParams })
        touch(root, MotionEvent.ACTION_UP, 956f, 260f)
        // Gives the snap animation 400 ms of looper time; x 316 is right of centre, so the button
        // ends on the right edge at 616.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(616, button.layoutParams.x)
        // Releasing away from the strip removes it and leaves the service running.
        assertFalse(windows.any { it.layoutParams === button.closeAreaLayoutParams })
        assertFalse(shadowOf(service).isStoppedBySelf)

        // A drag from (956, 260) released at (956, 700), near the bottom over the strip, stops the
        // service and removes the button.
        touch(root, MotionEvent.ACTION_DOWN, 956f, 260f)
        touch(root, MotionEvent.ACTION_UP, 956f, 700f)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(root in windows)
    }

    @Test
    fun captureAsksOnceReusesTheProjectionAndAsksAgainWhenItFails() {
        val service = startHelper().get()
        val root = service.floatingView.buttonBinding.root
        root.performClick()
        // A refused grant leaves no projection and returns the button to WAITING.
        answerProjectionRequest(granted = false)
        assertNull(service.mediaProjection)
        assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)

        root.performClick()
        // A grant starts the capture, and the button shows PROGRESS until it ends.
        answerProjectionRequest(granted = true)
        assertEquals(FloatingButton.ButtonState.PROGRESS, service.floatingView.state)
        // A null bitmap is a failed capture: the helper toasts the error and goes back to WAITING.
        service.deliverCapture(null)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_capture_error), ShadowToast.getTextOfLatestToast())
        assertEquals(FloatingButton.ButtonState.WAITING, service.floatingView.state)

        // With a projection still held, a tap asks for nothing new and goes straight to a waiting
        // capture.
        root.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(FloatingButton.ButtonState.PROGRESS, service.floatingView.state)
        assertNotNull(pendingCapture(service))

        // A projection the host has given up: creating its virtual display throws.
        service.mediaProjection = MediaProjection(RuntimeEnvironment.getApplication(), HostProjection().impl, null)
        // The button must be in WAITING, or the tap below is ignored.
        service.floatingView.setState(FloatingButton.ButtonState.WAITING)
        // Creating the virtual display throws for this projection, so the helper asks for a grant
        // again.
        root.performClick()
        assertEquals(MediaProjectionActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun screenshotGoesThroughTheThreeStepsToItsFiveTagsWithBoxes() {
        // Saves the recruitment requirements the steps match text against.
        loadServedData()
        val shot = screenshot()
        // ref is shared by every step, and after the chain it holds the last list found.
        val ref = Ref.ObjectRef<Any>()
        // Runs the recognition chain: the text read from the shot, then RecognizeTextStep, then
        // both speed-up steps over the same shot.
        val found = recognized(recognizeText(shot).flatMap(RecognizeTextStep<Any>(ref, 0))
            .flatMap(SpeedUpLevel1Function<Any>(ref, shot)).flatMap(SpeedUpLevel2Function<Any>(ref, shot)))
        // The areas of the game's tag boxes; each found tag's bounds must lie inside its own.
        val tagBoxes = mapOf("高級資深幹員" to Rect(380, 300, 600, 360), "遠程位" to Rect(640, 300, 860, 360),
            "輸出" to Rect(900, 300, 1120, 360), "召喚" to Rect(380, 400, 600, 460), "近戰位" to Rect(640, 400, 860, 460))
        assertEquals(tagBoxes.keys, found.map { it.name }.toSet())
        assertTrue(found.size == 5 && found.all { tagBoxes.getValue(it.name).contains(it.bounds) })
        // ref holds the very list the chain returned, not a copy.
        assertTrue(ref.element === found)

        // With tags missing, a speed-up step reads the band of the found ones again and merges,
        // the new boxes moved back down by the band's top.
        val partial = found.filter { it.name == "高級資深幹員" || it.name == "召喚" }
        // Only the speed-up step is run, on two of the five tags.
        val merged = recognized(Observable.just(partial).flatMap(SpeedUpLevel1Function<Any>(ref, shot)))
        // The tags passed in keep the first two places, in their order.
        assertEquals(partial, merged.take(2))
        assertEquals(tagBoxes.keys, merged.map { it.name }.toSet())
        assertTrue(merged.size == 5 && merged.all { tagBoxes.getValue(it.name).contains(it.bounds) })
        assertTrue(ref.element === merged)
    }

    /**
     * Subscribes and idles the main looper until a list arrives; a chain that ends with no value
     * fails in waitFor with "timed out".
     */
    private fun recognized(steps: Observable<List<Requirement>>): List<Requirement> {
        var result: List<Requirement>? = null
        steps.subscribe { result = it }
        return waitFor { result }
    }

    /**
     * Decodes the screenshot bundled with the tests; !! fails if the resource is not there.
     */
    private fun screenshot(): Bitmap =
        javaClass.getResourceAsStream("/floating/recruitment-screen.png")!!.use { BitmapFactory.decodeStream(it) }
}

/** The app's start saves the served characters and recruitment requirements. */
private fun loadServedData() {
    // Starts the host before the splash reads its URL.
    server
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // Waits for the activity the splash opens, taken as the end of its start.
    waitFor { shadowOf(splash).nextStartedActivity }
}

/**
 * AppGlobals keeps the first test's window manager for the whole JVM, while Robolectric gives each
 * test a new WindowManagerGlobal, so a removed overlay would be forgotten by the wrong one. As in
 * the app's one process, WindowManagerGlobal is set back to the one AppGlobals adds to.
 */
internal fun useAppWindowManager() =
    ReflectionHelpers.setStaticField(WindowManagerGlobal::class.java, "sDefaultWindowManager",
        ReflectionHelpers.getField<WindowManagerGlobal>(AppGlobals.windowManager, "mGlobal"))

/** Starts the helper service with ACTION_START, as the main screen's helper entry does. */
private fun startHelper(): ServiceController<FloatingButtonServices> {
    // Must come before buildService, so the service's overlays are added where windows reads them.
    useAppWindowManager()
    // Start id 1; later commands in a test use the next ids.
    return Robolectric.buildService(FloatingButtonServices::class.java, Intent("ACTION_START")).create().startCommand(0, 1)
}

/** The overlay windows the app has added. */
internal val windows: List<View>
    get() = Shadow.extract<ShadowWindowManagerImpl>(AppGlobals.windowManager).views

/**
 * Sends one freshly made event straight to the view, with down and event times both 0.
 */
internal fun touch(view: View, action: Int, x: Float, y: Float) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
}

/** The host's side of a projection: its IMediaProjection, which notes stop(). */
private class HostProjection {
    /**
     * Set when the projection's stop() is called through the proxy.
     */
    var stopped = false
    /**
     * Answers every IMediaProjection method with no real host behind it.
     */
    val impl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
        if (method.name == "stop") stopped = true
        // Returns a default for each return type, since a null returned for a primitive type would
        // fail when the proxy unboxes it.
        when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
    } as IMediaProjection
}

/**
 * Answers the screen-capture request that MediaProjectionActivity makes, as the system dialog
 * does: granted, the result carries the projection's binder.
 */
private fun answerProjectionRequest(granted: Boolean): HostProjection {
    // Takes the request the button's tap started.
    val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    // The activity makes its own startActivityForResult for the capture, which is answered below.
    val activity = Robolectric.buildActivity(MediaProjectionActivity::class.java, request).setup().get()
    val host = HostProjection()
    // queryLocalInterface returns the proxy, so the platform's asInterface uses host.impl directly
    // instead of making a remote call.
    val binder = object : Binder() {
        override fun queryLocalInterface(descriptor: String) = host.impl
    }
    // The extra the platform's MediaProjectionManager reads the projection binder from.
    val data = Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
    // Answers the activity's own pending request; a refusal carries the same data, marked
    // RESULT_CANCELED.
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
        if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    // Clears the start queue, so later nextStartedActivity checks see only starts made after this
    // answer.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    return host
}

@Suppress("UNCHECKED_CAST")
private fun pendingCapture(service: FloatingButtonServices): ((Bitmap?) -> Unit)? {
    // Reads the private screenCapture field and then its onResult callback through reflection; the
    // result is null when no capture is waiting, and both field names must match the service.
    val capture = FloatingButtonServices::class.java.getDeclaredField("screenCapture").apply { isAccessible = true }.get(service)
    return capture.javaClass.getDeclaredField("onResult").apply { isAccessible = true }.get(capture) as ((Bitmap?) -> Unit)?
}

/**
 * The capture device is the host's: the frame is handed to ScreenCapture's waiting result callback,
 * where the projection's image arrives as a bitmap. Robolectric's ImageReader never runs out of
 * frames, so acquireLatestImage cannot be driven here.
 */
private fun FloatingButtonServices.deliverCapture(bitmap: Bitmap?) {
    // !! fails if no capture is waiting.
    pendingCapture(this)!!.invoke(bitmap)
    // Lets the results the callback posts to the main looper arrive before the caller checks them.
    ShadowLooper.idleMainLooper()
}
