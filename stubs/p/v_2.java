// Stand-in for androidx.biometric.BiometricViewModel: where the prompt's results go, and on which executor.
package p;

import java.util.concurrent.Executor;

public final class v_2 {
    public Executor b;
    public f2.a_2 c;
}
