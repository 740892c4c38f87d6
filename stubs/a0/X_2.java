// Stand-in for androidx.fragment.app.SpecialEffectsController.Operation: cancelling it cancels its platform signal.
package a0;

import android.os.CancellationSignal;

public final class X_2 {
    public final CancellationSignal b = new CancellationSignal();

    // cancel.
    public void a() {
        b.cancel();
    }
}
