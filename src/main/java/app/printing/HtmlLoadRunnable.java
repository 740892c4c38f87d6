/*
 * Builds a WebView on the held activity, loads the HTML string into it and attaches a
 * PrintWebViewClient carrying paper size, copy count and the plugin call, which takes over once
 * the page loads. Because run creates a View, it must run on the UI thread.
 */
package app.printing;

import android.app.Activity;
import android.webkit.WebView;

import app.tauri.plugin.Invoke;

public final class HtmlLoadRunnable implements Runnable {
    public final app.holder.ActivityHolder activityHolder;
    public final String html;
    public final String paperWidth;
    public final String paperHeight;
    public final int copies;
    public final Invoke invoke;

    public HtmlLoadRunnable(
            app.holder.ActivityHolder activityHolder,
            String html,
            String paperWidth,
            String paperHeight,
            int copies,
            Invoke invoke) {
        this.activityHolder = activityHolder;
        this.html = html;
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.copies = copies;
        this.invoke = invoke;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) activityHolder.activity;

        WebView webView = new WebView(activity);

        webView.setWebViewClient(new PrintWebViewClient(
                activityHolder, paperWidth, paperHeight, copies, invoke));

        // The base URL gives the inline HTML an origin against which relative references resolve.
        webView.loadDataWithBaseURL("https://localhost/", html, "text/html", "UTF-8", null);
    }
}
