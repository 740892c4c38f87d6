// Stand-in for androidx.activity.result.ActivityResultCallback.
package d;

public interface b_2 {
    // onActivityResult.
    void b(Object result);
}
