/*
 * Builds log tags: "Tauri" when no names are given, otherwise names joined by slashes, e.g.
 * "Tauri/Nfc/Scan".
 */
package com.garrero.erp;

import android.text.TextUtils;

public final class Logger {

    public static final class Companion {
        public static String tag(String... names) {
            if (names.length == 0) return "Tauri";
            return "Tauri/".concat(TextUtils.join("/", names));
        }
    }
}
