// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationResult.
package p;

public final class r_2 {
    public final C0.a_2 a;

    public r_2(C0.a_2 a) {
        this.a = a;
    }
}
