// Stand-in for androidx.core.os.CancellationSignal.OnCancelListener.
package J;

public interface c_2 {
    void onCancel();
}
