/*
 * Shows one web page in a WebView, taken from the EXTRA_URL argument or a fixed fallback address.
 * The WebView client shows a progress indicator while a page loads and hides it when the page
 * finishes. It lets the WebView load http and https links itself and sends every other scheme to
 * an external app through a parsed Intent. A launch that fails is logged and reported with a
 * toast.
 */
package xyz.selnevio.arknightstools.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.FragmentWebViewBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.common.core.util.logScreenView
import timber.log.Timber
import xyz.selnevio.arknightstools.R

class WebViewFragment : Fragment() {
    /**
     * Inflated on first access and then kept for the fragment's lifetime.
     */
    private val binding by lazy { FragmentWebViewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logScreenView(WebViewFragment::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.webView.let {
            it.settings.javaScriptEnabled = true
            // Wide viewport with overview mode lays the page out at its full width, zoomed out to
            // fit the screen.
            it.settings.useWideViewPort = true
            it.settings.loadWithOverviewMode = true
            it.webViewClient = webViewClient
            it.webChromeClient = webChromeClient
        }

        val url = arguments?.getString("EXTRA_URL") ?: "https://line.me/ti/g2/exampleGroupId"

        // Posted to the view's queue, so loading starts after onCreateView has returned the root.
        binding.webView.post {
            binding.webView.loadUrl(url)
        }

        return binding.root
    }

    /**
     * Built with the fragment, so it exists before onCreateView assigns it.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            binding.progressIndicator.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            binding.progressIndicator.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            Timber.d("shouldOverrideUrlLoading: $url")

            // Returning true stops the WebView from loading the link, and super returns false, so
            // web links load in place. A mailto: link, for example, goes to openExternal.
            return if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                // non-web schemes are handed to another app
                openExternal(url)

                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        // Older platform levels call this string form instead, and it applies the same rule.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.d("shouldOverrideUrlLoading: $url")

            return if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                // non-web schemes are handed to another app
                openExternal(url)

                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }

        private fun openExternal(url: String?) = try {
            // URI_INTENT_SCHEME also parses intent: URIs into their target and extras. A parse
            // error, or no activity to handle the intent, ends in the catch.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // a page may only reach browsable activities, not a component it names
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)

            Toast.makeText(context, R.string.web_view_fragment_intent_error_message, Toast.LENGTH_SHORT).show()
        }
    }

    private val webChromeClient = ProgressChromeClient()

    companion object {
        const val NO_ARG = 0
    }
}
