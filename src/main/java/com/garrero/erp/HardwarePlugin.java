/*
 * Connects web-app commands to Android NFC tag reading and writing and to biometric-protected
 * credential storage, as a Tauri plugin. Every command hands its work to runOnUiThread, and
 * failures leave the command lambdas as exceptions through rethrow. NFC session state (channel,
 * pendingWrite, foreground, timeoutTask) lives on the NfcPlugin instance, and biometric state
 * (pendingInvoke) lives on BiometricAuthenticator. Commands check these fields to refuse
 * overlapping operations. Lifecycle hooks stop, restore or tear down scanning and cancel any
 * biometric prompt. A save generates a keystore AES key that needs biometric authentication for
 * every use, and an unlock reloads that key with the stored IV.
 */
package com.garrero.erp;

import app.biometric.BiometricAuthenticator;
import app.biometric.CredentialDecryptor;
import app.biometric.CredentialEncryptor;
import app.biometric.NfcPlugin;
import app.biometric.WriteRequest;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import app.printing.ListDevicesTask;
import app.tauri.annotation.Command;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Channel;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.Plugin;

import app.timeout.NfcWriteTimeoutTask;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

@TauriPlugin
public final class HardwarePlugin extends Plugin {
    /**
     * Holds the NFC state that the commands and lifecycle hooks share: the event channel, the
     * pending write, the foreground flag and the timeout task.
     */
    public final NfcPlugin nfc;
    public final BiometricAuthenticator biometric;
    public final Activity activity;

    /**
     * The activity must also be a FragmentActivity, or the cast throws ClassCastException.
     */
    public HardwarePlugin(final Activity activity) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        super(activity);
        this.activity = activity;
        nfc = new NfcPlugin(activity);
        biometric = new BiometricAuthenticator((FragmentActivity) activity);
    }

    @Override
    public final void onDestroy(TauriActivity activity) {
        // Clears the channel first, then ends any write, stops scanning and calls shutdownNow,
        // which stops the executor from accepting tasks and interrupts running ones.
        nfc.channel = null;
        nfc.finishWrite("NFC write cancelled");
        nfc.stopScan();
        nfc.executor.shutdownNow();
        biometric.cancel();
    }

    @Override
    public final void onPause() {
        // Unlike onDestroy, this keeps the channel, so onResume can restart the same scan session.
        nfc.foreground = false;
        nfc.finishWrite("NFC write interrupted; verify the tag before retrying");
        nfc.stopScan();
        biometric.cancel();
    }

    @Override
    public final void onResume() {
        nfc.foreground = true;
        // A non-null channel means an nfcStart session that neither nfcStop nor onDestroy has
        // ended, and only then does scanning restart. If the adapter is missing or off, the web
        // side gets an error event instead.
        if (nfc.channel != null) {
            NfcAdapter adapter = nfc.adapter;
            if (adapter != null && adapter.isEnabled()) {
                nfc.startScan();
                return;
            }
            Channel events = nfc.channel;
            if (events != null) {
                events.send(new JSObject().put("type", "error").put("message", "Turn on NFC in Android settings"));
            }
        }
    }

    /**
     * Activity.runOnUiThread runs the action at once when already on the UI thread and otherwise
     * posts it. The invoke travels with the action inside a ListDevicesTask.
     */
    public final void runOnUiThread(Function0<Object> action, Invoke invoke) {
        activity.runOnUiThread(new ListDevicesTask(action, invoke));
    }

    // Lets checked exceptions from the crypto APIs leave the command lambdas unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Command public final void biometricStatus(final Invoke invoke) { runOnUiThread(() -> { invoke.resolve(biometric.checkAvailability()); return Unit.INSTANCE; }, invoke); }
    /**
     * Resolves isSaved with canUnlock for the server given in the arguments.
     */
    @Command public final void biometricIsSaved(final Invoke invoke) { runOnUiThread(() -> { invoke.resolve(new JSObject().put("isSaved", biometric.canUnlock(invoke.parseArgs(BiometricArgs.class).getServer()))); return Unit.INSTANCE; }, invoke); }
    @Command public final void biometricSave(final Invoke invoke) {
        runOnUiThread(() -> {
            try {
                final BiometricArgs args = invoke.parseArgs(BiometricArgs.class);
                String server = args.getServer();
                String username = args.getUsername();
                String password = args.getPassword();
                // Only one biometric prompt may be outstanding, and a non-null pendingInvoke marks
                // it.
                if (biometric.pendingInvoke != null) {
                    throw new IllegalStateException("A biometric operation is already active");
                }
                // The limits count UTF-16 chars: username 1 to 256, password 1 to 16384, and
                // neither may be all whitespace. For example, a 300-char username is rejected
                // before any key is made.
                if (StringsKt.isBlank(username) || StringsKt.isBlank(password) || username.length() > 256 || password.length() > 16384) {
                    throw new IllegalArgumentException("A valid employee and biometric credential are required");
                }
                if (!biometric.checkAvailability().getBoolean("isAvailable")) {
                    throw new IllegalStateException("Enroll a strong fingerprint or biometric in Android settings first");
                }
                String alias = BiometricAuthenticator.keyAlias(server);
                // Checked before generateKey, because generating a key under an existing alias
                // would replace the key that the stored credential needs.
                if (biometric.getCredentialFile(server).getBaseFile().exists()) {
                    throw new IllegalStateException("Remove the existing biometric enrollment before replacing it");
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // A validity of -1 requires a biometric prompt with a crypto object for every use
                // of the key. Enrolling a new biometric invalidates the key.
                generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding")
                        .setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(-1)
                        .setInvalidatedByBiometricEnrollment(true).build());
                SecretKey key = generator.generateKey();
                // Encrypt mode without an IV lets the cipher choose a fresh random one.
                // authenticate then gets the cipher together with a CredentialEncryptor that holds
                // the username, password and server.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                biometric.authenticate(cipher, "Enable biometric sign-in", invoke, new CredentialEncryptor(username, password, biometric, server));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }, invoke);
    }
    @Command public final void biometricUnlock(final Invoke invoke) {
        runOnUiThread(() -> {
            try {
                String server = invoke.parseArgs(BiometricArgs.class).getServer();
                if (biometric.pendingInvoke != null) {
                    throw new IllegalStateException("A biometric operation is already active");
                }
                // A failed canUnlock and a missing or non-secret key entry all produce the same
                // enrollment error.
                if (!biometric.canUnlock(server)) {
                    throw new IllegalStateException("Enroll biometric sign-in on this device first");
                }
                JSONObject stored = biometric.readCredentialJson(server);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                KeyStore keyStore = biometric.keyStore;
                String alias = BiometricAuthenticator.keyAlias(server);
                SecretKey key = null;
                // getKey returns null when the alias has no entry. Keystore keys take no password,
                // so null is passed.
                Key storedKey = keyStore.getKey(alias, null);
                if (storedKey instanceof SecretKey) {
                    key = (SecretKey) storedKey;
                }
                if (key == null) {
                    throw new IllegalStateException("Enroll biometric sign-in on this device first");
                }
                // 128 is the GCM tag length in bits. The IV is decoded from the stored iv field,
                // so decryption uses the IV that encryption produced. If the key was invalidated,
                // init throws and rethrow passes the exception on.
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(stored.getString("iv"), Base64.NO_WRAP)));
                biometric.authenticate(cipher, "Sign in to Acme", invoke, new CredentialDecryptor(0, stored));
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }, invoke);
    }
    /**
     * Removes the server's stored credentials and resolves with no value.
     */
    @Command public final void biometricDelete(final Invoke invoke) { runOnUiThread(() -> { biometric.removeCredentials(invoke.parseArgs(BiometricArgs.class).getServer()); invoke.resolve(); return Unit.INSTANCE; }, invoke); }

    /**
     * supported only says that an adapter exists. It does not check isEnabled as onResume does.
     */
    @Command public final void nfcStatus(final Invoke invoke) { runOnUiThread(() -> { invoke.resolve(new JSObject().put("supported", nfc.adapter != null)); return Unit.INSTANCE; }, invoke); }
    @Command public final void nfcStart(final Invoke invoke) {
        runOnUiThread(() -> {
            Channel events = invoke.parseArgs(NfcStartArgs.class).getEvents();
            nfc.checkAvailable();
            // A write that is waiting for a tag blocks starting a scan session.
            if (nfc.pendingWrite != null) {
                throw new IllegalStateException("Finish or cancel the NFC write before scanning");
            }
            nfc.channel = events;
            nfc.lastPayload = null;
            nfc.startScan();
            invoke.resolve();
            return Unit.INSTANCE;
        }, invoke);
    }
    @Command public final void nfcWrite(final Invoke invoke) {
        runOnUiThread(() -> {
            String payload = invoke.parseArgs(NfcWriteArgs.class).getPayload();
            nfc.checkAvailable();
            // Blank payloads and payloads over 8192 UTF-8 bytes both fall through to the error
            // below. The limit counts bytes, so 3000 three-byte characters (9000 bytes) fail even
            // though they are under 8192 chars.
            if (!StringsKt.isBlank(payload)) {
                byte[] bytes = payload.getBytes(Charsets.UTF_8);
                if (bytes.length <= 8192) {
                    if (nfc.pendingWrite != null) {
                        throw new IllegalStateException("An NFC write is already waiting for a tag");
                    }
                    // The invoke stays unresolved here and is kept in the WriteRequest. If
                    // startScan throws, the write is cleared, so a failed start leaves nothing
                    // blocking later nfcStart or nfcWrite calls.
                    nfc.pendingWrite = new WriteRequest(new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", payload)}), invoke);
                    try {
                        nfc.startScan();
                    } catch (Exception e) {
                        nfc.pendingWrite = null;
                        throw e;
                    }
                    // Gives up on the pending write if no tag is tapped in time.
                    NfcWriteTimeoutTask timeout = new NfcWriteTimeoutTask(1, nfc);
                    // 30000 ms is 30 seconds.
                    nfc.handler.postDelayed(timeout, 30000L);
                    nfc.timeoutTask = timeout;
                    return Unit.INSTANCE;
                }
            }
            throw new IllegalArgumentException("NFC text must contain between 1 and 8192 UTF-8 bytes");
        }, invoke);
    }
    /**
     * Unlike nfcStop, this leaves the channel set and does not call stopScan.
     */
    @Command public final void nfcCancelWrite(final Invoke invoke) { runOnUiThread(() -> { nfc.finishWrite("NFC write cancelled; verify the tag if it was already tapped"); invoke.resolve(); return Unit.INSTANCE; }, invoke); }
    @Command public final void nfcStop(final Invoke invoke) {
        runOnUiThread(() -> {
            // A null channel ends the session, so onResume will not restart scanning.
            nfc.channel = null;
            nfc.finishWrite("NFC write cancelled");
            nfc.stopScan();
            invoke.resolve();
            return Unit.INSTANCE;
        }, invoke);
    }
}
