// Stand-in for androidx.core.view.WindowInsetsControllerCompat's implementations: light-bar appearance and bar visibility on the platform API.
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public static class Impl {
        public final WindowInsetsController mInsetsController;
        public final SoftwareKeyboardControllerCompat mSoftwareKeyboardControllerCompat;
        public Window mWindow;

        public Impl(WindowInsetsController insetsController, SoftwareKeyboardControllerCompat keyboardController) {
            this.mInsetsController = insetsController;
            this.mSoftwareKeyboardControllerCompat = keyboardController;
        }

        public Impl(Window window, SoftwareKeyboardControllerCompat keyboardController) {
            this.mInsetsController = null;
            this.mSoftwareKeyboardControllerCompat = keyboardController;
            this.mWindow = window;
        }

        // Dark status bar icons for a light background.
        public final void setAppearanceLightStatusBars(boolean light) {
            // Only the view's light-status flag changes here. In androidx, making the status bar
            // light also clears the window's translucent-status flag and sets its
            // draws-system-bar-backgrounds flag.
            setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Dark navigation bar icons for a light background.
        public final void setAppearanceLightNavigationBars(boolean light) {
            setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        public final void showSystemBars() {
            if (mInsetsController != null) {
                mInsetsController.show(WindowInsets.Type.systemBars());
            } else {
                // Only the view flags are cleared here, whereas androidx also clears the window's
                // fullscreen flag when it shows the status bar.
                setFlag(false, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        public final void setDefaultSystemBarsBehavior() {
            if (mInsetsController != null) {
                mInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
            }
        }

        private void setAppearance(boolean on, int appearance, int flag) {
            if (mInsetsController != null) {
                mInsetsController.setSystemBarsAppearance(on ? appearance : 0, appearance);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setFlag(on, flag);
            }
        }

        private void setFlag(boolean on, int flag) {
            View decor = mWindow.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        }
    }

    // The implementation for API 26 to 29.
    public static final class Impl26 extends Impl {
        public Impl26(Window window, SoftwareKeyboardControllerCompat keyboardController) {
            super(window, keyboardController);
        }
    }
}
