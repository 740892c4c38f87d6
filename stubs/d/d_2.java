// Stand-in for androidx.activity.result.ActivityResultRegistry.CallbackAndContract: the callback a key delivers to.
package d;

public final class d_2 {
    public final b_2 a;

    public d_2(b_2 callback) {
        this.a = callback;
    }
}
