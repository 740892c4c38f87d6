// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup: its hover handler and the menus it shows, outermost first.
package l;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class g_2 {
    public final Handler i = new Handler(Looper.getMainLooper());
    public final ArrayList<f_2> k = new ArrayList<>();
}
