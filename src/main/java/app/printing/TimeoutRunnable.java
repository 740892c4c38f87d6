/*
 * Delayed fallback that rejects a pending plugin call; logic picks the variant. With 0, host and
 * owner are the container and its rendering WebView, which are removed and destroyed. Any other
 * value treats them as the plugin and a USB permission receiver, which is unregistered. The done
 * flag lets only the first of this timeout and the normal result answer the call.
 */
package app.printing;

import android.view.ViewGroup;
import android.webkit.WebView;

import app.tauri.plugin.Invoke;

import com.garrero.erp.PrintingPlugin;
import com.garrero.erp.UsbPermissionReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutRunnable implements Runnable {
    public final AtomicBoolean done;
    public final Object host;
    public final Object owner;
    public final Invoke invoke;
    public final int logic;

    public TimeoutRunnable(AtomicBoolean done, Object host, Object owner, Invoke invoke, int logic) {
        this.done = done;
        this.host = host;
        this.owner = owner;
        this.invoke = invoke;
        this.logic = logic;
    }

    @Override
    public final void run() {
        switch (logic) {
            case 0: {
                ViewGroup container = (ViewGroup) host;
                WebView webView = (WebView) owner;
                // If compareAndSet fails, the normal path already answered, so nothing is touched
                // here.
                if (done.compareAndSet(false, true)) {
                    container.removeView(webView);
                    webView.destroy();
                    invoke.reject("HTML print rendering timed out");
                }
                return;
            }

            default: {
                PrintingPlugin plugin = (PrintingPlugin) host;
                UsbPermissionReceiver receiver = (UsbPermissionReceiver) owner;
                if (done.compareAndSet(false, true)) {
                    plugin.activity.unregisterReceiver(receiver);
                    invoke.reject("USB permission request timed out");
                }
                return;
            }
        }
    }
}
