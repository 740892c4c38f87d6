// Stand-in for androidx.activity.result.contract.ActivityResultContract.SynchronousResult: a result known without launching.
package x1;

public final class a_2 {
    public final Object d;

    public a_2(Object value) {
        this.d = value;
    }
}
