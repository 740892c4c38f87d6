// Stand-in for androidx.biometric.BiometricViewModel: where the prompt's results go, and on which executor.
package androidx.biometric;

import java.util.concurrent.Executor;

public final class BiometricViewModel {
    public Executor mClientExecutor;
    public BiometricPrompt.AuthenticationCallback mClientCallback;
}
