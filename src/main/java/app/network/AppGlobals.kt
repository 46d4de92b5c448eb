/*
 * Holds system services and display values taken from the application instance and shared across
 * the process. A Kotlin object is initialised on first access, so each value is read once at that
 * point. screenSize and statusBarHeight are not refreshed afterwards.
 */
package app.network

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Point
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.gms.common.GoogleApiAvailability
import xyz.selnevio.arknightstools.MainApplication
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.floating.FloatingButtonServices

@SuppressLint("ServiceCast")
object AppGlobals {
    @JvmField val windowManager = MainApplication.instances.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val mediaProjectionManager = MainApplication.instances.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    /**
     * Cloned with a themed wrapper so that views inflated through it resolve attributes from
     * Theme_MyApplication even though the application context is used. If cloning returns null,
     * the plain inflater is used instead.
     */
    @JvmField val layoutInflater =
        (MainApplication.instances.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .cloneInContext(ContextThemeWrapper(MainApplication.instances, R.style.Theme_MyApplication))
                ?: MainApplication.instances.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val defaultDisplay =
        windowManager.defaultDisplay
    /**
     * getRealSize fills the point with the full display size, including areas covered by system
     * bars.
     */
    val screenSize: Point =
        Point().also(defaultDisplay::getRealSize)
    val googleApiAvailability =
        GoogleApiAvailability.getInstance()
    val accessibilityManager =
        MainApplication.instances.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val connectivityManager =
        MainApplication.instances.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val clipboardManager =
        MainApplication.instances.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    /**
     * ShortcutManager exists only from API 25, so this is null on older releases and callers must
     * check for null.
     */
    val shortcutManager: ShortcutManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            MainApplication.instances.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        else null
    /**
     * Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
     * found, and the height then stays 0.
     */
    val statusBarHeight: Int =
        MainApplication.instances.run {
            var result = 0
            var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            result
        }
    /**
     * Explicit intent that names FloatingButtonServices as its target class.
     */
    val floatingServiceIntent: Intent =
        Intent().apply {
            setClass(MainApplication.instances, FloatingButtonServices::class.java)
        }

}
