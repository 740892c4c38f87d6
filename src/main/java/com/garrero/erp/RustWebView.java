/*
 * A WebView that receives an id from a static counter when it is constructed, so that script
 * results can be routed back to the right view.
 */
package com.garrero.erp;

import android.content.Context;
import android.webkit.WebView;

/** The web view the native core drives; each one gets an id the core knows it by. */
public final class RustWebView extends WebView {
    public static int instanceCounter;
    private final String webViewId;

    public RustWebView(Context context) {
        super(context);
        // The first view gets "webview-1" and the second "webview-2". The counter is never reset
        // here, so ids are not reused while the process lives.
        instanceCounter++;
        webViewId = "webview-" + instanceCounter;
    }

    public final String getWebViewId() {
        return webViewId;
    }
}
