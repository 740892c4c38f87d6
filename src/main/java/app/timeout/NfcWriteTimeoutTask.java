/*
 * Runnable posted with a delay that ends a pending NFC write by passing a timeout message to
 * NfcPlugin.finishWrite.
 */
package app.timeout;

import app.biometric.NfcPlugin;

/** Gives up on the pending NFC write when no tag was tapped in time. kind 1 is the only one posted. */
public final class NfcWriteTimeoutTask implements Runnable {
    public final int kind;
    public final NfcPlugin plugin;

    public NfcWriteTimeoutTask(int kind, NfcPlugin plugin) {
        this.kind = kind;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        plugin.finishWrite("NFC write timed out; no tag was tapped");
    }
}
