/*
 * Callback for evaluateJavascript that passes the script's value, together with the view's id and
 * the callback id, to Rust.onEval.
 */
package com.garrero.erp;

import android.webkit.ValueCallback;

/** Hands a script's result back to the core with the id it was evaluated under. */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final RustWebView webView;
    public final int callbackId;

    public ScriptResultCallback(RustWebView webView, int callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public final void onReceiveValue(String result) {
        // result is the string WebView delivers for the script's value, in JSON form.
        Rust.onEval(webView.getWebViewId(), callbackId, result);
    }
}
