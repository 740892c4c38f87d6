// Stand-in for androidx.biometric.BiometricFragment: shows the platform BiometricPrompt and cancels it.
package p;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import V0.x_2;

public final class o_2 {
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    public final void show(Activity activity, x_2 info, C0.a_2 crypto, v_2 viewModel) {
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(info.b)
                .setSubtitle(info.c)
                .setNegativeButton(info.d, viewModel.b, (dialog, which) ->
                        viewModel.c.u(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, info.d));
        // Android 9 and 10 have no choice of authenticators.
        if (Build.VERSION.SDK_INT >= 30) {
            builder.setAllowedAuthenticators(info.a);
        }
        BiometricPrompt prompt = builder.build();
        prompt.authenticate(new BiometricPrompt.CryptoObject((javax.crypto.Cipher) crypto.e_2), cancellationSignal, viewModel.b,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        viewModel.c.u(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // The platform unlocks the CryptoObject it was given (Robolectric's result
                        // carries none), so the given cipher goes back.
                        viewModel.c.v(new r_2(crypto));
                    }
                });
    }

    // cancelAuthentication(reason): 3 is a cancel from the client.
    public final void M(int reason) {
        cancellationSignal.cancel();
    }
}
