// Stand-in for androidx.biometric.FingerprintDialogFragment: the handler, reset runnable and help text its observer uses.
package p;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class D_2 {
    public final Handler n0 = new Handler(Looper.getMainLooper());
    public final G1.d_2 o0 = new G1.d_2(this);
    public TextView t0;
}
