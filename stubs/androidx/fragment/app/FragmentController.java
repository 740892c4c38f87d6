// Stand-in for androidx.fragment.app.FragmentController: the host callbacks holding the fragment manager.
package androidx.fragment.app;

public final class FragmentController {
    public final FragmentHostCallback mHost;

    FragmentController(FragmentHostCallback host) {
        this.mHost = host;
    }
}
