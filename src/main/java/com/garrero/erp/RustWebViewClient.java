/*
 * WebViewClient that records the URL of the page most recently started, for the IPC bridge to
 * read.
 */
package com.garrero.erp;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class RustWebViewClient extends WebViewClient {
    // Read by Ipc on the JavaBridge thread.
    public volatile String currentUrl;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This holds the latest started URL even if that page later fails to load.
        currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }
}
