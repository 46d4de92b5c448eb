/*
 * Forwards each page-progress update to the default WebChromeClient handling, adding nothing.
 */
package xyz.selnevio.arknightstools.fragment

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
