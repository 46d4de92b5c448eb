package app.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds the root layout and its progress bar and web view.
 */
public final class WebViewProgressBinding {
    public final ConstraintLayout root;
    public final LinearProgressIndicator progressBar;
    public final WebView webView;

    public WebViewProgressBinding(ConstraintLayout root, LinearProgressIndicator progressBar, WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
