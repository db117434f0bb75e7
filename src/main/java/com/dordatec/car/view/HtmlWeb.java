package com.dordatec.car.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView and loads a page into it: an http(s) address is loaded as a URL, anything else
 * as HTML text. Links open inside the same WebView.
 */
public class HtmlWeb {

    public interface OnWebListener {
        void onWebStart();

        /**
         * @param isPro true while the page is still loading
         */
        void onProgress(boolean isPro, int progress);

        void onWebErrorRetry();
    }

    private final WebView webView;
    private OnWebListener onWebListener;
    private Runnable loadRunnable;

    public HtmlWeb(WebView webView) {
        this.webView = webView;
        init();
    }

    /**
     * Also registers the WebView's host (its context, the activity) as the page's JavaScript
     * object under the given name.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public HtmlWeb(WebView webView, String jsInterfaceName) {
        this(webView);
        webView.addJavascriptInterface(webView.getContext(), jsInterfaceName);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = webView.getSettings();
        // Pages loaded here need JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page is laid out at its own viewport width and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (onWebListener != null) {
                    // Runs for every navigation, including links opened inside this WebView.
                    onWebListener.onWebStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures ask for a retry. A failed image or script in the page
                // does not.
                if (onWebListener != null && request.isForMainFrame()) {
                    onWebListener.onWebErrorRetry();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (onWebListener != null) {
                    // isPro turns false only at 100.
                    onWebListener.onProgress(newProgress < 100, newProgress);
                }
            }
        });
    }

    public void setOnWebListener(OnWebListener onWebListener) {
        this.onWebListener = onWebListener;
    }

    /**
     * The load is posted to the WebView, so it runs once the view is ready.
     */
    public void startLoad(String urlOrHtml) {
        // A posted load that has not run yet is dropped, so only the latest content loads.
        webView.removeCallbacks(loadRunnable);
        loadRunnable = () -> {
            if (urlOrHtml != null && (urlOrHtml.startsWith("http://") || urlOrHtml.startsWith("https://"))) {
                webView.loadUrl(urlOrHtml);
            } else {
                // Anything else, including null, is treated as HTML text in UTF-8.
                webView.loadDataWithBaseURL(null, urlOrHtml, "text/html", "utf-8", null);
            }
        };
        webView.post(loadRunnable);
    }

    /**
     * Drops a load not yet run and stops the current one; call when the host goes away.
     */
    public void destroyRunnable() {
        webView.removeCallbacks(loadRunnable);
        // Stops a load that is already running. The WebView itself is not destroyed.
        webView.stopLoading();
    }
}
