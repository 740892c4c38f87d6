// Stand-in for androidx.activity's edge-to-edge implementation for API 30 and up.
package b;

public final class s_2 extends G0.f_2 {
}
