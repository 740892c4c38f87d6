/*
 * Finishes one NFC session step on the plugin: kind 0 settles the pending write as successful, and
 * any other kind clears busy. Each kind acts only while sessionId still equals the plugin's
 * counter, so stale sessions are ignored.
 */
package app.biometric;

public final class NfcFinishTask implements Runnable {
    public final int kind;
    public final int sessionId;
    public final NfcPlugin plugin;

    public NfcFinishTask(final int sessionId, final NfcPlugin plugin, final int kind) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (sessionId == plugin.sessionCounter) {
                    plugin.finishWrite(null);
                }

                break;
            }
            default: {
                if (sessionId == plugin.sessionCounter) {
                    plugin.busy = false;
                }

                break;
            }
        }
    }
}
