// Stand-in for the MenuProvider androidx.fragment.app.FragmentManager adds: it belongs to its fragment manager.
package a0;

import androidx.fragment.app.FragmentManager;

public final class C_2 {
    public final FragmentManager a;

    public C_2(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }
}
