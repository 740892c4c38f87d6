/*
 * Run by AuthCallback after a successful prompt. It serializes username and password as JSON and
 * encrypts it with the key-authorized Cipher. It then replaces the scope's credential file with
 * the base64 IV and ciphertext. The empty JSObject it returns is what the plugin call resolves
 * with; any failure propagates to AuthCallback, which rejects the call.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import kotlin.jvm.functions.Function1;

import android.util.AtomicFile;
import android.util.Base64;

import app.tauri.plugin.JSObject;

import java.io.FileOutputStream;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class CredentialEncryptor extends Lambda implements Function1 {
    public final String username;
    public final String password;
    public final BiometricAuthenticator owner;
    public final String server;

    public CredentialEncryptor(
            String username,
            String password,
            BiometricAuthenticator owner,
            String server
    ) {
        super(1);
        this.username = username;
        this.password = password;
        this.owner = owner;
        this.server = server;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            Cipher authorized = (Cipher) o;
            Intrinsics.checkNotNullParameter(authorized, "authorized");
            String plaintext = new JSONObject()
                    .put("username", username)
                    .put("password", password)
                    .toString();
            byte[] plaintextBytes = plaintext.getBytes(Charsets.UTF_8);
            byte[] ciphertext;
            try {
                // Plaintext bytes are zeroed whether or not encryption succeeds.
                ciphertext = authorized.doFinal(plaintextBytes);
            } finally {
                java.util.Arrays.fill(plaintextBytes, 0, plaintextBytes.length, (byte) 0);
            }

            // getIV returns the IV the cipher used; the keys iv and ciphertext are the ones
            // canUnlock and CredentialDecryptor read back.
            JSONObject persisted = new JSONObject()
                    .put("iv", Base64.encodeToString(authorized.getIV(), Base64.NO_WRAP))
                    .put("ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP));
            AtomicFile file = owner.getCredentialFile(server);
            // AtomicFile writes to a new file and swaps it in on finishWrite, while failWrite
            // discards it, so a failed save leaves the previous credential file in place.
            FileOutputStream stream = file.startWrite();
            try {
                stream.write(persisted.toString().getBytes(Charsets.UTF_8));
                file.finishWrite(stream);
            } catch (Exception e) {
                file.failWrite(stream);
                throw e;
            }
            return new JSObject();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
