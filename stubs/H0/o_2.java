// Stand-in for androidx.core.content.ContextCompat: its checkSelfPermission.
package H0;

import android.content.Context;

public final class o_2 {
    public static int f(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
