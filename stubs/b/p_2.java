// Stand-in for androidx.activity's edge-to-edge implementation for API 26 and up.
package b;

public final class p_2 extends G0.f_2 {
}
