// Stand-in for androidx.core.view.WindowInsetsCompat.Impl: the platform insets it wraps.
package N;

import android.view.WindowInsets;

public final class v0_2 {
    public final WindowInsets b;

    public v0_2(WindowInsets insets) {
        this.b = insets;
    }

    // isConsumed.
    public boolean m() {
        return b.isConsumed();
    }
}
