// Stand-in for androidx.core.view.WindowInsetsControllerCompat's Impl: light-bar appearance and bar visibility on the platform API.
package N;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import G1.c_2;

public class y0_2 {
    public final WindowInsetsController insetsController;
    public final c_2 keyboardController;
    public Window e;

    public y0_2(WindowInsetsController insetsController, c_2 keyboardController) {
        this.insetsController = insetsController;
        this.keyboardController = keyboardController;
    }

    public y0_2(Window window, c_2 keyboardController) {
        this.insetsController = null;
        this.keyboardController = keyboardController;
        this.e = window;
    }

    // Dark status bar icons for a light background.
    public final void D(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // Dark navigation bar icons for a light background.
    public final void C(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    // Shows the system bars.
    public final void G() {
        if (insetsController != null) {
            insetsController.show(WindowInsets.Type.systemBars());
        } else {
            setFlag(false, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // Restores the default bar behaviour.
    public final void p() {
        if (insetsController != null) {
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
        }
    }

    private void setAppearance(boolean on, int appearance, int flag) {
        if (insetsController != null) {
            insetsController.setSystemBarsAppearance(on ? appearance : 0, appearance);
        } else if (Build.VERSION.SDK_INT >= 23) {
            setFlag(on, flag);
        }
    }

    private void setFlag(boolean on, int flag) {
        View decor = e.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
