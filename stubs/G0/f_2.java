// Stand-in for androidx.activity's EdgeToEdgeImpl and WindowCompat.setDecorFitsSystemWindows, on the platform Window API.
package G0;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import b.E_2;

public abstract class f_2 {
    // Draws behind transparent bars; API 29+ lets the system keep the navigation bar readable.
    public void Q(E_2 statusBarStyle, E_2 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        O(window, false);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarColor(0);
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(true);
        } else {
            window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarIsDark));
        }
    }

    // Lets content reach into the display cutout.
    public void d(Window window) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = Build.VERSION.SDK_INT >= 30
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    public static void O(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
        } else {
            View decor = window.getDecorView();
            int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~layoutFlags : flags | layoutFlags);
        }
    }
}
