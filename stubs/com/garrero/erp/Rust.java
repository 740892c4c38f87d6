// Stand-in for the app's native core (the Rust library the web view talks to): it hands what reaches the core to a listener that the host sets.
package com.garrero.erp;

public final class Rust {
    public interface Listener {
        void ipc(String webViewId, String url, String message);

        void onEval(String webViewId, int id, String result);
    }

    public static volatile Listener listener;

    public static void ipc(String webViewId, String url, String message) {
        Listener current = listener;
        if (current != null) {
            current.ipc(webViewId, url, message);
        }
    }

    public static void onEval(String webViewId, int id, String result) {
        Listener current = listener;
        if (current != null) {
            current.onEval(webViewId, id, result);
        }
    }
}
