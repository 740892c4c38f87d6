// Stand-in for androidx.activity.EdgeToEdge's default navigation bar scrims.
package b;

import android.graphics.Color;

public final class n_2 {
    public static final int a = Color.argb(230, 255, 255, 255);
    public static final int b = Color.argb(128, 27, 27, 27);
}
