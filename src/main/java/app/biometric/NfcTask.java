/*
 * Carries one unit of NFC or printing work, and what each field holds depends on kind. Case 0 does
 * the blocking tag read or write and posts its outcome to the plugin's handler. Success goes out
 * as a finish task and errors as a kind 1 NfcTask, and a busy-clearing finish task is always
 * posted last. Each NFC case first compares its id with sessionCounter and returns when a newer
 * session exists. The print case attaches a hidden WebView sized to the work area and loads the
 * caller's HTML into a page of fixed width.
 */
package app.biometric;

import android.app.Activity;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.html.HtmlUtils;
import app.holder.ActivityHolder;
import app.tauri.plugin.Channel;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.text.NdefText;
import kotlin.io.CloseableKt;
import app.printing.PrintWebViewClient;
import app.printing.TimeoutRunnable;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of three tasks chosen by {@code kind}: 0 reads or writes a tag,
 * 1 reports a failed read or write, 2 renders HTML into an off-screen WebView.
 */
public final class NfcTask implements Runnable {
    public final int kind;
    /**
     * Session id for the NFC kinds; for kind 2 it holds the work-area width in pixels.
     */
    public final int requestId;
    /**
     * Holds the plugin for kinds 0 and 1 and the ActivityHolder for kind 2. argument holds the
     * write request or the HTML, and extra holds the Tag, the Exception or the Invoke.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * For kind 0, extra is the Tag and a null request means a read. For kind 1, extra is the
     * caught Exception.
     */
    public NfcTask(final int requestId, final NfcPlugin plugin, final WriteRequest request, final Object extra, final int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.target = plugin;
        this.argument = request;
        this.extra = extra;
    }

    public NfcTask(final ActivityHolder holder, final int workAreaWidth, final String wrappedHtml, final Invoke invoke) {
        this.kind = 2;
        this.target = holder;
        this.requestId = workAreaWidth;
        this.argument = wrappedHtml;
        this.extra = invoke;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final int requestId = this.requestId;
                final NfcPlugin plugin = (NfcPlugin) this.target;
                final WriteRequest request = (WriteRequest) this.argument;
                final Tag tag = (Tag) this.extra;

                // Drops the tag if scanning was stopped or restarted after this task was queued.
                if (requestId != plugin.sessionCounter) {
                    return;
                }

                try {
                    if (request != null) {
                        NfcPlugin.writeMessage(tag, request.message);
                        // Posted ahead of the finally block's task, so the handler settles the
                        // write first. Example: in session 3, finish(3,0) runs finishWrite and
                        // moves the counter to 4 or 5, so the later finish(3,1) fails its check.
                        plugin.handler.post(new NfcFinishTask(requestId, plugin, 0));
                        return;
                    }

                    // With no write pending this is a read, and a tag without NDEF support yields
                    // null text rather than an error.
                    final Ndef ndef = Ndef.get(tag);

                    String text = null;

                    if (ndef != null) {
                        try {
                            ndef.connect();
                            final NdefMessage message = ndef.getNdefMessage();
                            if (message != null) {
                                final NdefRecord[] records = message.getRecords();

                                if (records != null) {
                                    for (final NdefRecord record : records) {
                                        final String decoded;
                                        // Only well-known Text records are tried; the first one
                                        // that NdefText.decode turns into non-null text wins, and
                                        // the rest are ignored.
                                        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                                                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                                            decoded = NdefText.decode(record.getPayload());
                                        } else {
                                            decoded = null;
                                        }

                                        if (decoded != null) {
                                            text = decoded;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            // Closes the tag with the error attached, then rethrows it to the
                            // outer catch.
                            CloseableKt.closeFinally(ndef, throwable);
                            throw throwable;
                        }

                        CloseableKt.closeFinally(ndef, null);
                    }

                    // The text is null when the tag had no NDEF message or no Text record decoded.
                    plugin.handler.post(new MainThreadTask(requestId, plugin, text, 1));
                    return;
                } catch (final Exception error) {
                    // The error goes to a kind 1 task on the handler, which rejects the write or
                    // sends an error event.
                    plugin.handler.post(new NfcTask(requestId, plugin, request, error, 1));
                    return;
                } finally {
                    // Runs after every path above, including the early returns, so busy is cleared
                    // if this session is still current.
                    plugin.handler.post(new NfcFinishTask(requestId, plugin, 1));
                }
            }
            case 1: {
                final int requestId = this.requestId;
                final NfcPlugin plugin = (NfcPlugin) this.target;
                final WriteRequest request = (WriteRequest) this.argument;
                final Exception error = (Exception) this.extra;

                // Checked again because the session may have changed while this task waited in the
                // queue.
                if (requestId != plugin.sessionCounter) {
                    return;
                }

                if (request != null) {
                    // Example: an exception whose message is "Tag was lost" rejects the Invoke
                    // with the prefix followed by that text.
                    plugin.finishWrite("NFC write failed; verify the tag before retrying: " + error.getMessage());
                } else {
                    // Read errors go to the open channel as an error event; with no channel they
                    // are dropped.
                    final Channel channel = plugin.channel;
                    if (channel != null) {
                        final JSObject event = new JSObject().put("type", "error");
                        final String message = error.getMessage();
                        channel.send(event.put("message", message == null ? "NFC read failed" : message));
                    }
                }

                return;
            }
            default: {
                final ActivityHolder holder = (ActivityHolder) this.target;
                final int workAreaWidth = this.requestId;
                final String print = (String) this.argument;
                final Invoke invoke = (Invoke) this.extra;

                final Activity activity = (Activity) holder.activity;
                final WebView webView = new WebView(activity);
                final ViewGroup root = activity.findViewById(android.R.id.content);

                // Alpha 0 and a 1 px height keep the WebView out of sight while it still takes the
                // full work-area width in the layout.
                webView.setAlpha(0.0f);
                root.addView(webView, new ViewGroup.LayoutParams(workAreaWidth, 1));

                final AtomicBoolean printStarted = new AtomicBoolean(false);

                // Armed 15 seconds ahead, before the page loads; it gets the same printStarted
                // flag, root and WebView as the client set below.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new TimeoutRunnable(printStarted, root, webView, invoke, 0), 15000L);

                final WebSettings settings = webView.getSettings();
                // JavaScript is off, and text zoom and initial scale are pinned at 100 so that
                // font scaling does not change the layout.
                settings.setJavaScriptEnabled(false);
                settings.setUseWideViewPort(true);
                settings.setTextZoom(100);

                webView.setInitialScale(100);
                webView.setBackgroundColor(Color.WHITE);
                webView.measure(
                        View.MeasureSpec.makeMeasureSpec(workAreaWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED));
                webView.layout(0, 0, workAreaWidth, 1);

                webView.setWebViewClient(new PrintWebViewClient(printStarted, workAreaWidth, invoke, root, webView));

                // Example: a width of 384 gives viewport width=384 and html and body 384px wide,
                // with images capped at that width.
                final StringBuilder fitted = new StringBuilder();
                fitted.append("<!doctype html><html><head><meta name=\"viewport\" content=\"width=")
                        .append(workAreaWidth)
                        .append(", initial-scale=1\"><style>html,body{margin:0;padding:0;background:white;color:black;width:")
                        .append(workAreaWidth)
                        .append("px}*{box-sizing:border-box}img{max-width:100%}</style></head><body>");

                // The localhost base URL gives relative links in the HTML something to resolve
                // against.
                webView.loadDataWithBaseURL(
                        "https://localhost/",
                        HtmlUtils.wrap(fitted, print, "</body></html>"),
                        "text/html",
                        "UTF-8",
                        null);
                return;
            }
        }
    }
}
