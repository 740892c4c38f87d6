// Stand-in for androidx.fragment.app.FragmentHostCallback (FragmentActivity.HostCallbacks): holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(Activity activity) {
        this.mFragmentManager = new FragmentManager(activity);
    }
}
