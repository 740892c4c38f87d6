// Stand-in for androidx.biometric.BiometricManager: canAuthenticate handed on to the platform.
package androidx.biometric;

import android.content.Context;

public final class BiometricManager {
    private final DefaultInjector injector;

    public BiometricManager(DefaultInjector injector) {
        this.injector = injector;
    }

    // 0 when the device can authenticate that way.
    public final int canAuthenticate(int authenticators) {
        // This always makes the platform call, which exists only from API 30, whereas androidx
        // works out the answer itself on older versions.
        return injector.getBiometricManager().canAuthenticate(authenticators);
    }

    public interface Authenticators {
        int BIOMETRIC_STRONG = android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
    }

    // The platform BiometricManager of a context.
    public static final class DefaultInjector {
        private final Context context;

        public DefaultInjector(Context context) {
            this.context = context;
        }

        public final android.hardware.biometrics.BiometricManager getBiometricManager() {
            return context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        }
    }
}
