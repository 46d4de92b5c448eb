package app.common.core.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Delivers the results on the main thread, so subscribers may touch views.
 */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    observeOn(AndroidSchedulers.mainThread())

/**
 * Logs a screen view; the screen name defaults to the class's simple name.
 */
fun FirebaseAnalytics.logScreenView(screenClass: Class<*>, screenName: String? = null) {
    // These strings are the analytics library's screen-view event and parameter names.
    logEvent("screen_view", Bundle().apply {
        putString("screen_class", screenClass.simpleName)
        // Anonymous classes have an empty simple name, so they log an empty screen name.
        putString("screen_name", screenName ?: screenClass.simpleName)
    })
}

/**
 * Every combination of size items, in index order: [a, b, c] with size 2 gives [a, b], [a, c],
 * [b, c].
 */
fun <T> combinations(items: List<T>, size: Int): List<List<T>> =
    if (size == 0) listOf(emptyList())
    else items.indices.flatMap { i ->
        combinations(items.subList(i + 1, items.size), size - 1).map { listOf(items[i]) + it }
    }
