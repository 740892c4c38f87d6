// Stand-in for androidx.activity's edge-to-edge implementation for API 23 and up.
package b;

public final class o_2 extends G0.f_2 {
}
