// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo.Builder; it is its own built PromptInfo.
package V0;

public final class x_2 {
    public int a;
    public CharSequence b;
    public CharSequence c;
    public CharSequence d;

    public final x_2 d() {
        return this;
    }
}
