/*
 * Settles the pending plugin call of one biometric prompt started by
 * BiometricAuthenticator.authenticate. Each instance carries the request number assigned at start,
 * and a result counts only while that number still equals the owner's attemptCount and a call is
 * pending. On success the key-authorized cipher goes to the supplied function, whose JSObject
 * resolves the call.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import androidx.biometric.BiometricPrompt;

import javax.crypto.Cipher;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricAuthenticator owner;
    public final int requestId;
    public final Invoke invoke;
    public final Function1 callback;

    public AuthCallback(
            int requestId,
            BiometricAuthenticator owner,
            Invoke invoke,
            Function1 callback
    ) {
        this.requestId = requestId;
        this.owner = owner;
        this.invoke = invoke;
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "message");
        // Example: authenticate set attemptCount to 3 and cancel() raised it to 4, so a late
        // callback built with requestId 3 returns here without touching the call.
        if (requestId != owner.attemptCount || owner.pendingInvoke == null) {
            return;
        }

        // Owner state is cleared before settling, so neither a new authenticate call nor cancel()
        // sees this prompt as still active.
        owner.pendingInvoke = null;
        owner.prompt = null;
        invoke.reject(
                "Biometric authentication failed (" + errorCode + "): "
                        + errorMessage
        );
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (requestId != owner.attemptCount || owner.pendingInvoke == null) {
            return;
        }

        owner.pendingInvoke = null;
        owner.prompt = null;
        try {
            BiometricPrompt.CryptoObject crypto = result.mCryptoObject;
            Cipher cipher = crypto != null ? crypto.mCipher : null;
            // A result without a cipher means no key was unlocked, and it is rejected through the
            // same catch as a failing callback.
            if (cipher == null) {
                throw new IllegalStateException("Biometric authentication did not authorize the key");
            }
            invoke.resolve((JSObject) callback.invoke(cipher));
        } catch (Exception e) {
            invoke.reject("Biometric credential operation failed: " + e.getMessage());
        }
    }
}
