// Stand-in for androidx.core.view.ViewCompat: the static map WebViewCompatAdapter loads with the class.
package N;

import java.util.WeakHashMap;

public final class S_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
