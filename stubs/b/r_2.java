// Stand-in for androidx.activity's edge-to-edge implementation for API 29 and up.
package b;

public final class r_2 extends G0.f_2 {
}
