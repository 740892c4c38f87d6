// Stand-in for androidx.core.view.ContentInfoCompat: wraps the platform content info.
package N;

public final class g_2 {
    public final G1.c_2 a;

    public g_2(G1.c_2 compat) {
        this.a = compat;
    }
}
