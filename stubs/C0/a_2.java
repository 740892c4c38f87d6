// Stand-in for androidx.biometric.BiometricPrompt.CryptoObject: the cipher the prompt unlocks.
package C0;

import javax.crypto.Cipher;

public final class a_2 {
    public final Object e_2;

    public a_2(Cipher cipher) {
        this.e_2 = cipher;
    }
}
