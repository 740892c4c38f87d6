// Stand-in for the MenuProvider androidx.fragment.app.FragmentManager adds: it belongs to its fragment manager.
package a0;

public final class C_2 {
    public final K_2 a;

    public C_2(K_2 fragmentManager) {
        this.a = fragmentManager;
    }
}
