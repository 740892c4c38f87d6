// Stand-in for androidx.biometric.BiometricPrompt: shows the prompt through a BiometricFragment in the client's fragment manager.
package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import javax.crypto.Cipher;

public final class BiometricPrompt {
    public FragmentManager mClientFragmentManager;

    public final void authenticateInternal(PromptInfo info, CryptoObject crypto) {
        BiometricViewModel viewModel = new ViewModelProvider((FragmentActivity) mClientFragmentManager.activity).get(BiometricViewModel.class);
        // A new fragment is made on every call and stored under the tag without a transaction,
        // whereas androidx reuses a fragment already found under that tag and returns early once
        // state is saved.
        BiometricFragment fragment = new BiometricFragment();
        mClientFragmentManager.fragments.put("androidx.biometric.BiometricFragment", fragment);
        fragment.show(mClientFragmentManager.activity, info, crypto, viewModel);
    }

    public static class PromptInfo {
        public int mAllowedAuthenticators;
        public CharSequence mTitle;
        public CharSequence mSubtitle;
        public CharSequence mNegativeButtonText;

        // The builder's setters are plain field stores here, so it is its own built PromptInfo.
        public static final class Builder extends PromptInfo {
            public final PromptInfo build() {
                return this;
            }
        }
    }

    // The cipher the prompt unlocks.
    public static final class CryptoObject {
        public final Cipher mCipher;

        public CryptoObject(Cipher cipher) {
            this.mCipher = cipher;
        }
    }

    public static final class AuthenticationResult {
        public final CryptoObject mCryptoObject;

        public AuthenticationResult(CryptoObject crypto) {
            this.mCryptoObject = crypto;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errorMessage) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }
    }
}
