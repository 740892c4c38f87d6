// Stand-in for androidx.core.content.ContextCompat: its getMainExecutor.
package C;

import android.content.Context;

import java.util.concurrent.Executor;

public final class e {
    public static Executor a(Context context) {
        return context.getMainExecutor();
    }
}
