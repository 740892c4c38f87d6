// Stand-in for androidx.lifecycle.Observer.
package androidx.lifecycle;

public interface D_2 {
    // onChanged.
    void s(Object value);
}
