/*
 * Runnable that performs one of several small jobs, chosen by kind, against target with payload
 * and an integer token. Kinds 0 and 1 serve NfcPlugin: token is the NFC session captured when the
 * work was scheduled, and each branch does nothing once the plugin's sessionCounter has moved on.
 * Kind 4 runs JavaScript in a RustWebView with token as the callback id. The remaining kinds pass
 * token and payload on to their target objects.
 */
package app.biometric;

import android.content.Intent;
import android.content.IntentSender;
import android.nfc.Tag;
import android.os.SystemClock;

import app.tauri.plugin.Channel;
import app.tauri.plugin.JSObject;

import com.garrero.erp.RustWebView;
import com.garrero.erp.ScriptResultCallback;

public final class MainThreadTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    /**
     * Session number, callback id or request code, depending on kind.
     */
    public final int token;

    // Task whose target is the NFC plugin; kind selects the branch in run()
    public MainThreadTask(int capturedSession, NfcPlugin target, Object tag, int kind) {
        this.kind = kind;
        this.token = capturedSession;
        this.target = target;
        this.payload = tag;
    }

    // Generic task; kind selects the branch in run()
    public MainThreadTask(int capturedSession, int kind, Object target, Object payload) {
        this.kind = kind;
        this.token = capturedSession;
        this.target = target;
        this.payload = payload;
    }

    // evaluateJavascript with callback (kind=4)
    public MainThreadTask(RustWebView webView, String script, int callbackId) {
        this.kind = 4;
        this.token = callbackId;
        this.target = webView;
        this.payload = script;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // NFC tag discovery handler
                int session = token;
                NfcPlugin self = (NfcPlugin) target;
                Tag activeTag = (Tag) payload;
                // busy is set before the tag job is handed to the executor, so tags discovered
                // meanwhile are dropped; pendingWrite is captured now, so the job uses the request
                // current at discovery.
                if (session == self.sessionCounter && self.foreground && !self.busy) {
                    self.busy = true;
                    WriteRequest active = self.pendingWrite;
                    self.executor.execute(new NfcTask(session, self, active, activeTag, 0));
                }
                break;
            }
            case 1: {
                // Emits the tag payload, skipping a repeat of the same payload within two seconds
                int session = token;
                NfcPlugin plugin = (NfcPlugin) target;
                String text = (String) payload;
                // Example: payload "A" emitted at 10000 ms is skipped if seen again at 11500 (1500
                // < 2000) but emitted at 12000; a different payload is emitted at once.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (session == plugin.sessionCounter
                        && text != null
                        && (!text.equals(plugin.lastPayload) || elapsedRealtime - plugin.lastPayloadTime >= 2000L)) {
                    plugin.lastPayload = text;
                    plugin.lastPayloadTime = elapsedRealtime;
                    Channel channel = plugin.channel;
                    // Without a channel the payload is still recorded as last seen, so a repeat
                    // within two seconds stays suppressed.
                    if (channel != null) {
                        channel.send(new JSObject().put("type", "tag").put("payload", text));
                    }
                }
                break;
            }
            case 2: {
                // Delivers a synchronous activity result to its registered callback
                int ok = token;
                Object value = ((x1.a_2) payload).d;
                b.j object = (b.j) target;
                String key = (String) object.a.get(ok);
                // An unknown token does nothing; a known key either has its value stored in
                // object.f or is delivered only if it could still be removed from object.d.
                if (key != null) {
                    d.d_2 contractHolder = (d.d_2) object.e_2.get(key);
                    d.b_2 deliver = contractHolder != null ? contractHolder.a : null;
                    if (deliver == null) {
                        object.g.remove(key);
                        object.f.put(key, value);
                    } else if (object.d.remove(key)) {
                        deliver.b(value);
                    }
                }
                break;
            }
            case 3: {
                // Reports an IntentSender launch failure as an activity result
                int ok = token;
                IntentSender.SendIntentException ex = (IntentSender.SendIntentException) payload;
                b.j target1 = (b.j) target;
                Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex);
                // Result code 0 equals Activity.RESULT_CANCELED, and the exception travels in the
                // intent extra.
                target1.a(ok, 0, intent);
                break;
            }
            case 4: {
                // evaluateJavascript with callback wrapper
                RustWebView webView = (RustWebView) target;
                String script = (String) payload;
                int callbackId = token;
                // ScriptResultCallback receives the script's result together with callbackId.
                webView.evaluateJavascript(script, new ScriptResultCallback(webView, callbackId));
                break;
            }
            default: {
                h0.a_2 holder = (h0.a_2) target;
                int ok = token;
                Object value = payload;
                holder.b.j(ok, value);
                break;
            }
        }
    }
}
