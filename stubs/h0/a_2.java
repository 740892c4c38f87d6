// Stand-in for androidx.profileinstaller.DeviceProfileWriter: the callback it reports its results to.
package h0;

public final class a_2 {
    public final d_2 b;

    public a_2(d_2 diagnostics) {
        this.b = diagnostics;
    }
}
