/*
 * Wraps one WebView with JavaScript and DOM storage on, plus a default WebViewClient so pages
 * navigate inside the view. The caller attaches it, loads pages and pauses it, and finally calls
 * destroy. destroy detaches the view from its parent before destroying it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页课件容器：持有一个 WebView，页面在其内部打开
 */
public class WebContainer {
    private final WebView webView;

    public WebContainer(Activity activity) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(webView, params);
    }

    public void loadUrl(String url) {
        webView.onResume();
        webView.loadUrl(url);
    }

    public void pause() {
        webView.onPause();
    }

    public void destroy() {
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
