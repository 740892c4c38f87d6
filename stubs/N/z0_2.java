// Stand-in for androidx.core.view.WindowInsetsControllerCompat's Impl26 (API 26 to 29).
package N;

import android.view.Window;

import G1.c_2;

public final class z0_2 extends y0_2 {
    public z0_2(Window window, c_2 keyboardController) {
        super(window, keyboardController);
    }
}
