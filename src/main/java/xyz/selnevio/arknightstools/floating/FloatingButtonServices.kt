package xyz.selnevio.arknightstools.floating

import android.accessibilityservice.AccessibilityService
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.os.Bundle
import android.view.Gravity
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import f.a.a.a.v0.m.k1.c

import n.a.a.c.b

import app.tools.core.ScreenCapture
import app.floating.CaptureCallback
import app.tools.core.floating.FloatingView
import app.floating.FloatingWindow
import app.network.AppGlobals

import xyz.selnevio.arknightstools.MainApplication
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.activity.MediaProjectionActivity

/**
 * Accessibility service hosting the floating overlay, projection-driven screen capture and a
 * foreground notification.
 */
class FloatingButtonServices : AccessibilityService() {
    var overlayHelper: b? = null
    var mediaProjection: MediaProjection? = null
    private var toast: Toast? = null


    private lateinit var notificationManager: NotificationManager

    private val screenCapture = ScreenCapture(MainApplication.appContext())

    /**
     * Stopping from the overlay hides it and ends the whole service.
     */
    private val floatingView = FloatingView(MainApplication.appContext()).apply {
        onStop = {
            hide()
            this@FloatingButtonServices.stopSelf()
        }
        // The first action asks for projection permission; later actions reuse the stored
        // projection.
        onAction = {
            val mp = mediaProjection
            if (mp == null) {
                requestProjection()
            } else {
                startCapture(mp)
            }
        }
    }

    /**
     * The button and the view are exclusive: showing one hides the other.
     */
    private val floatingButton = FloatingWindow(MainApplication.appContext()).apply {
        onShow = {
            floatingView.hide()
        }
        onHide = {
            floatingView.show()
        }
    }

    /**
     * Cancels any pending toast before capturing so it does not appear in the screenshot.
     */
    private fun startCapture(mp: MediaProjection) {
        Firebase.analytics.logEvent("徵才神器_開始分析", Bundle())
        floatingView.setState(FloatingView.State.PROGRESS)
        toast?.cancel()
        try {
            screenCapture.start(mp, CaptureCallback(this))
        } catch (e: Exception) {
            requestProjection()
        }
    }

    /**
     * The callback stores the projection for reuse and captures at once; a null result (user
     * declined) is ignored.
     */
    fun requestProjection() {
        MediaProjectionActivity.projectionCallback = {
            it?.let {
                mediaProjection = it
                startCapture(it)
            }
        }
        val intent = Intent(this, MediaProjectionActivity::class.java)
        // Required because startActivity is called from a service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onCreate() {
        super.onCreate()
        Firebase.analytics.logEvent("徵才神器_啟動", Bundle())
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Same notification id 17 as in onStartCommand, so repeat calls update one notification.
        startForeground(17, c.B0(MainApplication.appContext()))
        // 增加監聽轉向的廣播
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        // Must be paired with unregisterReceiver in onDestroy or the receiver leaks.
        registerReceiver(configReceiver, filter)

    }

    private val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            t.a.a.d.a("onReceive: ${intent?.extras}")
            val sw = c.w()
            val sh = c.v()
            // Recompute the button's movement bounds and position for the new screen size
            floatingView.apply {
                // Position is measured from the screen centre because gravity is CENTER; e.g.
                // width 1080 gives centerX 540 and, with size 100, startX 440.
                centerX = sw / 2
                centerY = sh / 2
                endX = size - centerX
                startX = centerX - size
                startY = size - centerY
                endY = centerY - size
                layoutParams.apply {
                    gravity = Gravity.CENTER
                    x = startX
                    y =
                        c.z(R.dimen.dp_16) + startY
                }
                panelParams.apply {
                    width = sw
                    height = sh / 6
                }
                // updateViewLayout throws for a view not attached, so only a visible button is
                // moved.
                if (buttonViewBinding.root.isAttachedToWindow) {
                    AppGlobals.windowManager.updateViewLayout(
                        buttonViewBinding.root,
                        layoutParams
                    )
                }
            }

        }


    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        t.a.a.d.d("onDestroy")
        Firebase.analytics.logEvent("徵才神器_關閉", Bundle())
        super.onDestroy()
        // Removes the foreground notification even when ACTION_STOP was never sent.
        notificationManager.cancelAll()
        mediaProjection?.stop()
        if (c.l(this)) {
            floatingView.hide()
        }
        unregisterReceiver(configReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        t.a.a.d.d("onStartCommand: $intent")
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            "ACTION_START" -> {
                notificationManager = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                startForeground(17, c.B0(MainApplication.appContext()))

                floatingView.show()
                Firebase.analytics.logEvent("徵才神器_啟動", Bundle())
            }

            "ACTION_STOP" -> {
                // Tears down overlay, projection and capture; the service itself keeps running
                // until stopped elsewhere.
                overlayHelper?.f()
                mediaProjection?.stop()
                // Cleared so the next action requests a fresh projection instead of reusing a
                // stopped one.
                mediaProjection = null
                floatingView.hide()
                screenCapture.stop()
                stopForeground(true)
            }

            "ACTION_HIDE" -> {
                floatingView.hide()
            }

            "ACTION_SHOW" -> {
                floatingView.show()
            }
        }
        // START_STICKY asks the system to recreate the service with a null intent, which matches
        // no branch above.
        return START_STICKY
    }


}
