/*
 * Runs as an accessibility service that keeps a foreground notification and shows an overlay
 * button that starts screen capture through MediaProjection. A click reuses the stored projection,
 * or, when none is held, opens MediaProjectionActivity and continues in its callback, which stores
 * the projection and starts capture. ACTION_START, ACTION_STOP, ACTION_HIDE and ACTION_SHOW
 * intents drive the overlay and the notification, and the notification's action sends ACTION_STOP
 * back here. A receiver registered in onCreate recomputes the button's bounds and position on each
 * configuration change.
 */
package xyz.selnevio.arknightstools.floating

import android.accessibilityservice.AccessibilityService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import androidx.core.app.NotificationCompat

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import timber.log.Timber

import io.reactivex.rxjava3.disposables.Disposable

import app.tools.core.ScreenCapture
import app.floating.CaptureCallback
import app.floating.FloatingButton
import app.floating.dimen
import app.floating.FloatingWindow
import app.network.AppGlobals

import xyz.selnevio.arknightstools.MainApplication
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.activity.MediaProjectionActivity

class FloatingButtonServices : AccessibilityService() {
    @JvmField var overlayHelper: Disposable? = null
    /**
     * Kept after the first grant so later clicks capture again without a new permission prompt; it
     * is cleared on ACTION_STOP.
     */
    var mediaProjection: MediaProjection? = null
    @JvmField var toast: Toast? = null


    private lateinit var notificationManager: NotificationManager

    private val screenCapture = ScreenCapture(MainApplication.instances)

    @JvmField val floatingView = FloatingButton(MainApplication.instances).apply {
        onDrop = {
            hide()
            this@FloatingButtonServices.stopSelf()
        }
        onClick = {
            val mp = mediaProjection
            if (mp == null) {
                requestProjection()
            } else {
                startCapture(mp)
            }
        }
    }

    /**
     * While this window is shown the button is hidden, and hiding the window brings the button
     * back, so at most one of the two is visible.
     */
    @JvmField val floatingButton = FloatingWindow(MainApplication.instances).apply {
        onShow = {
            floatingView.hide()
        }
        onHide = {
            floatingView.show()
        }
    }

    private fun startCapture(mp: MediaProjection) {
        Firebase.analytics.logEvent("徵才神器_開始分析", Bundle())
        floatingView.setState(FloatingButton.ButtonState.PROGRESS)
        toast?.cancel()
        try {
            // Any exception from start falls back to requesting a new projection, which replaces
            // mediaProjection and retries capture from the callback.
            screenCapture.start(mp, CaptureCallback(this))
        } catch (e: Exception) {
            requestProjection()
        }
    }

    fun requestProjection() {
        // The callback is a shared property on MediaProjectionActivity's class, so each request
        // overwrites the previous one; a null result leaves mediaProjection unchanged and starts
        // no capture.
        MediaProjectionActivity.projectionCallback = {
            it?.let {
                mediaProjection = it
                startCapture(it)
            }
        }
        val intent = Intent(this, MediaProjectionActivity::class.java)
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Builds the foreground notification; its action sends ACTION_STOP to this service.
     */
    private fun createNotification(context: Context): Notification {
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel("floating_button",
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW))
        }
        val stopIntent = PendingIntent.getService(context, 0,
            Intent(context, FloatingButtonServices::class.java).setAction("ACTION_STOP"), PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(context, "floating_button")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_title))
            .addAction(0, context.getString(R.string.notification_action_stop), stopIntent)
            .build()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onCreate() {
        super.onCreate()
        Firebase.analytics.logEvent("徵才神器_啟動", Bundle())
        // notificationManager is lateinit and createNotification uses it, so it must be assigned
        // before startForeground runs.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // ACTION_START passes the same id, so a later start replaces this notification instead of
        // adding a second one.
        startForeground(17, createNotification(MainApplication.instances))
        // 增加監聽轉向的廣播
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        registerReceiver(configReceiver, filter)

    }

    private val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive: ${intent?.extras}")
            val sw = MainApplication.instances.resources.displayMetrics.widthPixels
            val sh = MainApplication.instances.resources.displayMetrics.heightPixels
            // Recompute the button's movement bounds and position for the new screen size
            floatingView.apply {
                // Position is measured from the screen centre because gravity is CENTER; e.g.
                // width 1080 gives centerX 540 and, with buttonRadius 100, maxX 440.
                centerX = sw / 2
                // A height of 1920 gives centerY 960 and, with buttonRadius 100, minY -860 and
                // maxY 860.
                centerY = sh / 2
                minX = buttonRadius - centerX
                maxX = centerX - buttonRadius
                minY = buttonRadius - centerY
                maxY = centerY - buttonRadius
                layoutParams.apply {
                    gravity = Gravity.CENTER
                    // x = maxX puts the button at the right limit; y adds dp_16 to minY, which
                    // places it just below the top limit (dp_16 - 860 for a 1920 px height).
                    x = maxX
                    y =
                        R.dimen.dp_16.dimen + minY
                }
                closeAreaLayoutParams.apply {
                    width = sw
                    // The close area spans the full width and a sixth of the height, for example
                    // 320 px on a 1920 px screen.
                    height = sh / 6
                }
                // updateViewLayout only works for an attached view; while the button is hidden,
                // the new values stay in layoutParams and no window update is made.
                if (buttonBinding.root.isAttachedToWindow) {
                    AppGlobals.windowManager.updateViewLayout(
                        buttonBinding.root,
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
        Timber.i("onDestroy")
        Firebase.analytics.logEvent("徵才神器_關閉", Bundle())
        super.onDestroy()
        // Cancels every notification this app has posted, not just the foreground one.
        notificationManager.cancelAll()
        mediaProjection?.stop()
        // hide is skipped when overlay permission has been revoked.
        if (Settings.canDrawOverlays(this)) {
            floatingView.hide()
        }
        unregisterReceiver(configReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("onStartCommand: $intent")
        super.onStartCommand(intent, flags, startId)
        // A null intent, as delivered when START_STICKY restarts the service, matches no branch
        // and changes nothing.
        when (intent?.action) {
            "ACTION_START" -> {
                notificationManager = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                startForeground(17, createNotification(MainApplication.instances))

                floatingView.show()
                Firebase.analytics.logEvent("徵才神器_啟動", Bundle())
            }

            "ACTION_STOP" -> {
                // Releases the projection and clears the field, so the next click asks for
                // permission again; stopForeground(true) removes the notification, but the service
                // itself keeps running.
                overlayHelper?.dispose()
                mediaProjection?.stop()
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
        return START_STICKY
    }


}
