package xyz.selnevio.arknightstools

import app.recognition.saveAppConfig
import org.robolectric.shadows.ShadowLooper
import standin.JsonServer
import xyz.selnevio.arknightstools.data.AppConfig

/**
 * The stand-in JSON host, started once: ApiProvider reads its URL when it is first used and keeps it.
 */
val server: JsonServer by lazy { JsonServer.start() }

/**
 * The host runs, and the config is saved as the launcher leaves it (the fallback needs its script id).
 */
fun hostUpWithSavedConfig() {
    // Touching the host starts it before any API use, so its URL is the one kept.
    server
    saveAppConfig(AppConfig("AKfycbxStandInScriptId", 1, "", ""))
}

/**
 * Idles the main looper until [value] gives a result, so Rx and Task results posted to it arrive.
 */
fun <T> waitFor(value: () -> T?): T {
    // 200 rounds of 50 ms give about 10 seconds before the timeout.
    repeat(200) {
        ShadowLooper.idleMainLooper()
        value()?.let { return it }
        // Sleeping lets work on background threads finish and post its results.
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
