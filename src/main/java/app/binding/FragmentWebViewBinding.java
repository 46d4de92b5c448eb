/*
 * Plain view binding for the web-view fragment layout, with no data-binding observers. inflate
 * builds the layout detached from any parent and passes the root to bind, which casts it to a
 * constraint layout and looks up the progress indicator and the web view by id through
 * RequiredViews.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import xyz.selnevio.arknightstools.R;

public final class FragmentWebViewBinding {
    public final ConstraintLayout root;
    public final LinearProgressIndicator progressIndicator;
    public final WebView webView;

    public FragmentWebViewBinding(ConstraintLayout root, LinearProgressIndicator progressIndicator, WebView webView) {
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_web_view, null, false));
    }

    public static FragmentWebViewBinding bind(View root) {
        return new FragmentWebViewBinding((ConstraintLayout) root,
                RequiredViews.find(root, R.id.progressIndicator), RequiredViews.find(root, R.id.webView));
    }
}
