// Stand-in for androidx.biometric.BiometricFragment: shows the platform BiometricPrompt and cancels it.
package androidx.biometric;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * This is a plain object, not a Fragment, so nothing goes through a fragment transaction and no
 * lifecycle callbacks run; the prompt appears as soon as show is called.
 */
public final class BiometricFragment {
    public static final int CANCELED_FROM_CLIENT = 3;

    public final CancellationSignal cancellationSignal = new CancellationSignal();

    public final void show(Activity activity, BiometricPrompt.PromptInfo info, BiometricPrompt.CryptoObject crypto, BiometricViewModel viewModel) {
        android.hardware.biometrics.BiometricPrompt.Builder builder = new android.hardware.biometrics.BiometricPrompt.Builder(activity)
                .setTitle(info.mTitle)
                .setSubtitle(info.mSubtitle)
                .setNegativeButton(info.mNegativeButtonText, viewModel.mClientExecutor, (dialog, which) ->
                        viewModel.mClientCallback.onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, info.mNegativeButtonText));
        // Android 9 and 10 have no choice of authenticators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAllowedAuthenticators(info.mAllowedAuthenticators);
        }
        builder.build().authenticate(new android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.mCipher), cancellationSignal, viewModel.mClientExecutor,
                new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        viewModel.mClientCallback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                        // The platform unlocks the CryptoObject it was given (Robolectric's result
                        // carries none), so the given cipher goes back.
                        viewModel.mClientCallback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult(crypto));
                    }
                });
    }

    // reason is one of the CANCELED_FROM_ codes; the platform prompt takes none.
    public final void cancelAuthentication(int reason) {
        cancellationSignal.cancel();
    }
}
