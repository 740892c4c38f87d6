/*
 * Forwards each tag the NFC reader reports to the plugin's handler as a kind-0 MainThreadTask,
 * tagged with the session id captured at registration so stale sessions are ignored there.
 */
package app.biometric;

import kotlin.jvm.internal.Intrinsics;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

public final class NfcTagCallback implements NfcAdapter.ReaderCallback {
    public final NfcPlugin owner;
    public final int sessionId;

    public NfcTagCallback(NfcPlugin owner, int sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        Intrinsics.checkNotNull(tag);
        owner.handler.post(new MainThreadTask(sessionId, owner, tag, 0));
    }
}
