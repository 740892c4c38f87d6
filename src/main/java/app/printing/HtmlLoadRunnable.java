package app.printing;

import android.app.Activity;
import android.webkit.WebView;

import app.tauri.plugin.Invoke;

public final class HtmlLoadRunnable implements Runnable {
    public final app.holder.ActivityHolder activityHooker;
    public final String html;
    public final String jobName;
    public final String documentTitle;
    public final int timeoutMs;
    public final Invoke invoke;

    public HtmlLoadRunnable(
            app.holder.ActivityHolder activityHooker,
            String html,
            String jobName,
            String documentTitle,
            int timeoutMs,
            Invoke invoke) {
        this.activityHooker = activityHooker;
        this.html = html;
        this.jobName = jobName;
        this.documentTitle = documentTitle;
        this.timeoutMs = timeoutMs;
        this.invoke = invoke;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) activityHooker.activity;

        // WebView must be created on the UI thread, so this runnable has to be posted there.
        WebView webView = new WebView(activity);

        webView.setWebViewClient(new PrintWebViewClient(
                activityHooker, jobName, documentTitle, timeoutMs, invoke));

        // A base URL is given so relative references in the HTML resolve against it.
        // PrintWebViewClient takes over once loading proceeds.
        webView.loadDataWithBaseURL("https://localhost/", html, "text/html", "UTF-8", null);
    }
}
