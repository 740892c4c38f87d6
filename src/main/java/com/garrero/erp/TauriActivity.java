/*
 * Base activity that builds the web view, its client and the "ipc" JavaScript bridge, then loads
 * the hardware and printing plugins into one PluginManager. Pause, resume, destroy and permission
 * results are forwarded to that manager, so plugins follow the activity's lifecycle.
 */
package com.garrero.erp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.tauri.plugin.PluginManager;

/** Hosts the web view and the native plugins, and hands the activity lifecycle on to them. */
public abstract class TauriActivity extends AppCompatActivity {
    public final PluginManager pluginManager = new PluginManager();
    public RustWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view and the bridge exist before any plugin loads, so plugins can rely on them
        // in their constructors.
        webView = new RustWebView(this);
        RustWebViewClient client = new RustWebViewClient();
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the Ipc object under the name "ipc"; it holds the client so it can
        // read the current URL.
        webView.addJavascriptInterface(new Ipc(webView, client), "ipc");
        setContentView(webView);
        try {
            // A failure here ends onCreate before the printing plugin is loaded.
            pluginManager.load("hardware", new HardwarePlugin(this));
        } catch (Exception e) {
            throw new IllegalStateException("The Android keystore is unavailable", e);
        }
        pluginManager.load("printing", new PrintingPlugin(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        pluginManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pluginManager.onResume();
    }

    @Override
    public void onDestroy() {
        // Plugins are destroyed before super.onDestroy, while the activity is still whole.
        pluginManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is forwarded; plugins do not receive the permissions or the grant
        // results.
        pluginManager.onRequestPermissionsResult(requestCode);
    }
}
