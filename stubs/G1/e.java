// Stand-in for androidx.biometric.BiometricManager.DefaultInjector: the platform BiometricManager of a context.
package G1;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public final class e {
    private final Context context;

    public e(Context context, int unused) {
        this.context = context;
    }

    public final BiometricManager a() {
        return context.getSystemService(BiometricManager.class);
    }
}
