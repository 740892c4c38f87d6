/*
 * Stores a username and password encrypted under an AES key from the Android Keystore, with each
 * use of the key gated by a strong-biometric prompt. authenticate shows the prompt with a
 * caller-prepared cipher and records the pending plugin call. It routes the result through
 * AuthCallback, which hands the unlocked cipher to a function such as CredentialEncryptor or
 * CredentialDecryptor. The encrypted JSON lives in an AtomicFile named after keyAlias.
 * pendingInvoke, prompt and attemptCount are shared with AuthCallback and read by cancel,
 * removeCredentials and canUnlock.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;

import kotlin.jvm.functions.Function1;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.AtomicFile;
import android.util.Base64;
import android.util.Log;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class BiometricAuthenticator {
    public final FragmentActivity activity;
    public final KeyStore keyStore;
    /**
     * Plugin call waiting on the current prompt; set by authenticate and cleared by success,
     * error, cancel or a failed start.
     */
    public Invoke pendingInvoke;
    /**
     * The prompt last started, kept so cancel() can reach its fragment manager.
     */
    public BiometricPrompt prompt;
    /**
     * Incremented by every authenticate and every cancel; AuthCallback compares it with its own
     * requestId to tell the current prompt from stale ones.
     */
    public int attemptCount;

    public BiometricAuthenticator(FragmentActivity activity) throws IOException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this.activity = activity;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore provider must be loaded, with a null parameter, before aliases or
        // keys can be read.
        keyStore.load(null);
        this.keyStore = keyStore;
    }

    /**
     * Accepts exactly one scope name and throws IllegalArgumentException for any other. The alias
     * is a fixed prefix plus the lowercase hex SHA-256 of the scope's UTF-8 bytes: 32 digest bytes
     * give 64 hex characters. It also names the credential file.
     */
    public static String keyAlias(String server) throws IOException,
            NoSuchAlgorithmException {
        if (!Intrinsics.areEqual(server, "garrero_device_login")) {
            throw new IllegalArgumentException("Unknown biometric credential scope");
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        StringBuilder hex = new StringBuilder();
        byte[] hash = digest.digest(server.getBytes(Charsets.UTF_8));
        for (byte item : hash) {
            hex.append(String.format("%02x", item & 0xff));
        }
        return "garrero.biometric." + hex;
    }

    public final void authenticate(Cipher cipher, String title, Invoke invoke,
            Function1 callback) {
        // The pre-increment gives this prompt a fresh number and makes any earlier AuthCallback
        // stale.
        int requestId = ++attemptCount;
        pendingInvoke = invoke;
        AuthCallback authCallback = new AuthCallback(requestId, this, invoke, callback);
        Executor executor;
        // From API 28 (P) the context's main executor is used; below that a Handler on the main
        // looper is wrapped, so callbacks run on the main thread either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = ContextCompat.getMainExecutor(activity);
        } else {
            Looper mainLooper = activity.getMainLooper();
            Handler handler = new Handler(mainLooper);
            executor = new ExecutorCompat.HandlerExecutor(handler);
        }
        // The prompt is wired by setting library fields directly: the client fragment manager on
        // the prompt, and the executor and callback on the BiometricViewModel from the activity's
        // ViewModelProvider.
        BiometricPrompt candidate = new BiometricPrompt();
        if (activity == null) {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        }
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        FragmentManager fragmentManager = activity.mFragments.mHost.mFragmentManager;
        BiometricViewModel viewModel = new ViewModelProvider(activity).get(BiometricViewModel.class);
        candidate.mClientFragmentManager = fragmentManager;
        viewModel.mClientExecutor = executor;
        viewModel.mClientCallback = authCallback;
        prompt = candidate;
        try {
            BiometricPrompt.PromptInfo.Builder info = new BiometricPrompt.PromptInfo.Builder();
            info.mTitle = title;
            info.mSubtitle = "Use your fingerprint or another strong biometric";
            // With only BIOMETRIC_STRONG allowed, device credentials are excluded, and build()
            // then requires the negative button text set next.
            info.mAllowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;
            info.mNegativeButtonText = "Cancel";
            candidate.authenticateInternal(info.build(), new BiometricPrompt.CryptoObject(cipher));
        } catch (Exception e) {
            // A prompt that fails to start leaves no pending call or prompt behind; the exception
            // propagates without rejecting the invoke.
            pendingInvoke = null;
            prompt = null;
            throw e;
        }
    }

    /**
     * Abandons the current prompt. Bumping attemptCount first makes its AuthCallback ignore any
     * later result; then the fragment is asked to cancel and the pending call, if any, is
     * rejected. With no prompt and no pending call, only the counter changes.
     */
    public final void cancel() {
        attemptCount++;
        Invoke invoke = pendingInvoke;
        pendingInvoke = null;
        BiometricPrompt activePrompt = prompt;
        if (activePrompt != null) {
            FragmentManager fragmentManager = activePrompt.mClientFragmentManager;
            if (fragmentManager == null) {
                Log.e(
                        "BiometricPromptCompat",
                        "Unable to start authentication. Client fragment manager was null."
                );
            } else {
                BiometricFragment controller =
                        (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                if (controller == null) {
                    Log.e(
                        "BiometricPromptCompat",
                        "Unable to cancel authentication. BiometricFragment not found."
                    );
                } else {
                    // CANCELED_FROM_CLIENT marks the cancel as requested by the app rather than by
                    // the user.
                    controller.cancelAuthentication(BiometricFragment.CANCELED_FROM_CLIENT);
                }
            }
        }
        prompt = null;
        if (invoke != null) {
            invoke.reject("Biometric authentication cancelled because the app left the foreground");
        }
    }

    /**
     * Deletes the credential file, then the Keystore entry, for the scope. It is refused with
     * IllegalStateException while a prompt is pending, and checked exceptions escape undeclared
     * through rethrow.
     */
    public final void removeCredentials(String server) {
        try {
            Intrinsics.checkNotNullParameter(server, "server");
            if (pendingInvoke != null) {
                throw new IllegalStateException(
                        "Cancel biometric authentication before removing credentials"
                );
            }
            // AtomicFile.delete removes the base file and any backup left by an interrupted write.
            getCredentialFile(server).delete();
            keyStore.deleteEntry(keyAlias(server));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final AtomicFile getCredentialFile(String server) throws IOException,
            NoSuchAlgorithmException {
        // The no-backup directory keeps the encrypted file out of Android auto backup.
        return new AtomicFile(
                new File(activity.getNoBackupFilesDir(), keyAlias(server) + ".json")
        );
    }

    /**
     * Reports whether stored credentials can be decrypted here: false when the file or the key
     * alias is missing, true once a decrypt cipher initializes with the stored IV.
     */
    public final boolean canUnlock(String server) {
        try {
            Intrinsics.checkNotNullParameter(server, "server");
            if (!getCredentialFile(server).getBaseFile().exists()
                    || !keyStore.containsAlias(keyAlias(server))) {
                return false;
            }

            try {
                JSONObject stored = readCredentialJson(server);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                SecretKey key = null;
                Key storedKey = keyStore.getKey(keyAlias(server), null);
                if (storedKey instanceof SecretKey) {
                    key = (SecretKey) storedKey;
                }
                if (key == null) {
                    throw new IllegalStateException("Enroll biometric sign-in on this device first");
                }
                // Initializing with the stored IV tests the key without decrypting anything; a
                // permanently invalidated key fails here with KeyPermanentlyInvalidatedException.
                cipher.init(
                        Cipher.DECRYPT_MODE,
                        key,
                        new GCMParameterSpec(
                                128,
                                Base64.decode(stored.getString("iv"), Base64.NO_WRAP)
                        )
                );
                return true;
            } catch (KeyPermanentlyInvalidatedException e) {
                // Unusable credentials are wiped, so the next check fails at the existence test;
                // this throws IllegalStateException if a prompt is pending.
                removeCredentials(server);
                return false;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Reads the whole credential file as UTF-8 JSON. The buffer starts at the larger of 8192 bytes
     * and the reported available count, and reading ends at end of stream (-1). closeFinally
     * closes the stream on both paths.
     */
    public final JSONObject readCredentialJson(String server) throws IOException,
            IllegalAccessException, InvocationTargetException, NoSuchAlgorithmException,
            JSONException {
        AtomicFile file = getCredentialFile(server);
        InputStream input = file.openRead();
        JSONObject json;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(
                    Math.max(8192, input.available())
            );
            byte[] buffer = new byte[8192];
            int read = input.read(buffer);
            while (read >= 0) {
                bytes.write(buffer, 0, read);
                read = input.read(buffer);
            }
            json = new JSONObject(new String(bytes.toByteArray(), Charsets.UTF_8));
        } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
        }
        CloseableKt.closeFinally(input, null);
        return json;
    }

    public final JSObject checkAvailability() {
        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when a strong biometric can be used
        // now; the raw code is returned too, so callers can tell the other cases apart.
        int availability = new BiometricManager(
                new BiometricManager.DefaultInjector(activity)
        ).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return new JSObject()
                .put("isAvailable", availability == 0)
                .put("code", availability);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
