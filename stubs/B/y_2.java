// Stand-in for androidx.biometric.BiometricManager: canAuthenticate handed on to the platform.
package B;

public final class y_2 {
    private final G1.e injector;

    public y_2(G1.e injector) {
        this.injector = injector;
    }

    // canAuthenticate(authenticators): 0 when the device can authenticate that way.
    public final int i(int authenticators) {
        return injector.a().canAuthenticate(authenticators);
    }
}
