// Stand-in for androidx.fragment.app.FragmentActivity.HostCallbacks: holds the activity's fragment manager.
package a0;

import android.app.Activity;

public final class u_2 {
    public final K_2 g;

    public u_2(Activity activity) {
        this.g = new K_2(activity);
    }
}
