// Stand-in for androidx.activity's edge-to-edge implementation for API 29 and up.
package androidx.activity;

/**
 * Empty here; in androidx this class adds its own API-level behavior.
 */
public final class EdgeToEdgeApi29 extends EdgeToEdgeImpl {
}
