// Stand-in for androidx.core.view.WindowInsetsCompat: platform insets, equal when the platform ones are.
package N;

import android.view.WindowInsets;

public final class x0_2 {
    public final v0_2 a;

    public x0_2(WindowInsets insets) {
        this.a = new v0_2(insets);
    }

    // getSystemWindowInsetTop.
    public int d() {
        return a.b.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof x0_2 && a.b.equals(((x0_2) o).a.b);
    }

    @Override
    public int hashCode() {
        return a.b.hashCode();
    }
}
