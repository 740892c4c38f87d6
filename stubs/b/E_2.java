// Stand-in for androidx.activity.SystemBarStyle.auto: the scrims for light and dark mode.
package b;

import kotlin.jvm.functions.Function1;

public final class E_2 {
    public final int lightScrim;
    public final int darkScrim;
    public final Function1 detectDarkMode;

    public E_2(int lightScrim, int darkScrim, Function1 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public final int scrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
