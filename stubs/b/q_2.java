// Stand-in for androidx.activity's edge-to-edge implementation for API 28 and up.
package b;

public final class q_2 extends G0.f_2 {
}
