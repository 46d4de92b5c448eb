package xyz.selnevio.arknightstools

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.recognition.loadCharacters
import app.recognition.saveAppConfig
import app.support.CrashlyticsTree
import com.mopub.common.MoPub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import xyz.selnevio.arknightstools.activity.SplashActivity
import xyz.selnevio.arknightstools.data.AppConfig

/**
 * The launcher's version gate (the passing start is AppStartTest): an outdated install is held at the
 * update dialog, whose buttons lead to the store, the direct download or out; an unreachable host
 * leaves the saved config in force.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateGateTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The host is shared by the whole JVM, so names taken down here must be put back.
     */
    @After
    fun hostBack() = server.down.clear()

    @Test
    fun outdatedInstallGetsUpdateDialogWhoseButtonsOpenStoreOrDownloadOrClose() {
        // The host is started before the launcher asks it for the config.
        server
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0

        // Close: the launcher ends, nothing opens, nothing is loaded.
        var splash = launch()
        press(next(R.string.dialog_update_message), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Closing at the gate leaves no characters saved.
        assertTrue(loadCharacters().isEmpty())

        // Update without the store app: the second dialog offers the direct download, or closes.
        splash = launch()
        // No store app is installed yet, so Update leads to the second dialog.
        press(next(R.string.dialog_update_message), DialogInterface.BUTTON_POSITIVE)
        press(next(R.string.dialog_update_message_github), DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
        assertView(shadowOf(splash).nextStartedActivity, "https://github.com/example-dev/example-resources/releases/latest")
        splash = launch()
        press(next(R.string.dialog_update_message), DialogInterface.BUTTON_POSITIVE)
        press(next(R.string.dialog_update_message_github), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Update with the store app: its page opens.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        splash = launch()
        press(next(R.string.dialog_update_message), DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
        assertView(shadowOf(splash).nextStartedActivity,
            "https://play.google.com/store/apps/details?id=xyz.selnevio.arknightstools")
    }

    @Test
    fun applicationIsSetUpAndUnreachableHostLeavesSavedMinimumVersionInForce() {
        // The application's own start-up has already run before the case.
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        // The remote config defaults are logged with the resource id they were set from.
        assertTrue(ShadowLog.getLogsForTag("FirebaseRemoteConfig").any { it.msg == "defaults ${R.xml.remote_config_defaults}" })
        assertTrue(MoPub.isSdkInitialized())

        // Installed versionCode 1; the config saved last time asks for 2, and neither host nor fallback answers.
        server.down += "getAppConfig"
        saveAppConfig(AppConfig("AKfycbxStandInScriptId", 2, "https://play.example/", "https://download.example/"))
        val splash = launch()
        // The saved minimum of 2 is above the installed 1, so the dialog shows without any answer
        // from the network.
        next(R.string.dialog_update_message)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * getLatestDialog keeps returning a dismissed dialog, so the last one seen is remembered to
     * wait for a new one.
     */
    private var last: AlertDialog? = null

    /** Waits for the next showing dialog, checks that it can't be cancelled and shows [message]. */
    private fun next(message: Int): AlertDialog {
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== last && it.isShowing } }
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(app.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        last = dialog
        return dialog
    }

    private fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // The button's handling can be posted, so the dismissal is waited for.
        waitFor { true.takeIf { !dialog.isShowing } }
    }

    private fun assertView(intent: Intent, url: String) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }
}
