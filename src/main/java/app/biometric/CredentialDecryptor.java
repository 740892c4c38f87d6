/*
 * Serves as a function applied to a cipher or element. With kind 0 it takes the key-authorized
 * Cipher, decrypts the base64 ciphertext from the stored credential JSON held in file, and returns
 * a JSObject with username and password. Other kinds use the default branch, where file is
 * compared by reference. Checked exceptions escape undeclared through rethrow.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import kotlin.jvm.functions.Function1;

import android.util.Base64;

import app.tauri.plugin.JSObject;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class CredentialDecryptor extends Lambda implements Function1 {
    public final int kind;
    public final Object file;

    public CredentialDecryptor(int kind, Object file) {
        super(1);
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            switch (kind) {
                case 0: {
                    Cipher authorized = (Cipher) o;
                    Intrinsics.checkNotNullParameter(authorized, "authorized");
                    // The cipher must already be in decrypt mode with the stored IV; GCM's doFinal
                    // throws AEADBadTagException if the ciphertext or its tag was altered.
                    byte[] plaintextBytes = authorized.doFinal(
                            Base64.decode(((JSONObject) file).getString("ciphertext"), Base64.NO_WRAP)
                    );
                    try {
                        JSONObject payload = new JSONObject(new String(plaintextBytes, Charsets.UTF_8));
                        return new JSObject()
                                .put("username", payload.getString("username"))
                                .put("password", payload.getString("password"));
                    } finally {
                        // Plaintext bytes are zeroed even when a field is missing and getString
                        // throws.
                        java.util.Arrays.fill(plaintextBytes, 0, plaintextBytes.length, (byte) 0);
                    }
                }
                default:
                    // Renders a collection element, marking a reference to the collection itself
                    return o == file ? "(this Collection)" : String.valueOf(o);
            }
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
