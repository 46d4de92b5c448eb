package xyz.selnevio.arknightstools

import org.robolectric.shadows.ShadowLooper
import standin.JsonServer

/**
 * The stand-in JSON host, started once: ApiProvider reads its URL when it is first used and keeps it.
 */
val server: JsonServer by lazy { JsonServer.start() }

/**
 * Idles the main looper until [value] gives a result, so Rx and Task results posted to it arrive.
 */
fun <T> waitFor(value: () -> T?): T {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
