// Stand-in for androidx.core.content.ContextCompat: its getMainExecutor and checkSelfPermission.
package androidx.core.content;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextCompat {
    public static Executor getMainExecutor(Context context) {
        // This requires API 28, whereas androidx also supports older versions.
        return context.getMainExecutor();
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
