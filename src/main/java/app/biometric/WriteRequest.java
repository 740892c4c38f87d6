/*
 * Pairs the NDEF message to write with the Invoke that is resolved or rejected when the write
 * ends; NfcTask treats a null request as a read.
 */
package app.biometric;

import android.nfc.NdefMessage;

import app.tauri.plugin.Invoke;
import kotlin.jvm.internal.Intrinsics;

public final class WriteRequest {
    public final NdefMessage message;
    public final Invoke invoke;

    public WriteRequest(final NdefMessage message, final Invoke invoke) {
        this.message = message;
        this.invoke = invoke;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WriteRequest)) {
            return false;
        } else {
            final WriteRequest request = (WriteRequest) other;
            return Intrinsics.areEqual(this.message, request.message) && Intrinsics.areEqual(this.invoke, request.invoke);
        }
    }

    @Override
    public final int hashCode() {
        // Reads both fields directly, so both must be non-null. It hashes the same fields that
        // equals compares, so equal requests get equal hashes.
        return this.invoke.hashCode() + this.message.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Write(message=" + this.message + ", invoke=" + this.invoke + ")";
    }
}
