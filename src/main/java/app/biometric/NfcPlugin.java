/*
 * Holds the shared NFC state for one activity and switches reader mode on and off. Each startScan
 * or stopScan bumps sessionCounter, and tasks carrying an older id do nothing, so stopping or
 * restarting cancels work that is already queued. The pending write and its timeout task are kept
 * in fields. finishWrite settles the write's Invoke, cancels the timeout and stops scanning. It
 * then restarts scanning when a channel is set, the app is in the foreground and NFC is on.
 * writeMessage does the blocking tag I/O.
 */
package app.biometric;

import android.app.Activity;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Handler;
import android.os.Looper;

import app.tauri.plugin.Channel;
import app.tauri.plugin.Invoke;
import app.timeout.NfcWriteTimeoutTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NfcPlugin {
    public final Activity activity;
    public final NfcAdapter adapter;
    public final Handler handler;
    public final ExecutorService executor;
    public Channel channel;
    public WriteRequest pendingWrite;
    public NfcWriteTimeoutTask timeoutTask;
    /**
     * Volatile so that the session check in queued tasks sees the latest value, even when it was
     * written on another thread.
     */
    public volatile int sessionCounter;
    public boolean busy;
    public boolean foreground;
    public String lastPayload;
    public long lastPayloadTime;

    public NfcPlugin(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.foreground = true;
    }

    /**
     * On a tag already formatted for NDEF, it checks that the tag is writable and that the
     * serialized message fits before writing; a 200-byte message on a tag whose getMaxSize is 137
     * fails. Otherwise it formats a formattable tag with the message. On failure, closeFinally
     * closes the tech with the error attached before rethrowing.
     */
    public static void writeMessage(Tag tag, NdefMessage message) throws FormatException, IOException, IllegalAccessException, InvocationTargetException {
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            try {
                ndef.connect();
                if (!ndef.isWritable()) {
                    throw new IllegalStateException("This NFC tag is read-only");
                }
                if (message.toByteArray().length > ndef.getMaxSize()) {
                    throw new IllegalStateException("This NFC tag has insufficient capacity");
                }
                ndef.writeNdefMessage(message);
            } catch (Throwable thrown) {
                CloseableKt.closeFinally(ndef, thrown);
                throw thrown;
            }
            ndef.close();
        } else {
            NdefFormatable formatable = NdefFormatable.get(tag);
            if (formatable != null) {
                try {
                    formatable.connect();
                    formatable.format(message);
                } catch (Throwable thrown) {
                    CloseableKt.closeFinally(formatable, thrown);
                    throw thrown;
                }
                formatable.close();
            } else {
                throw new IllegalStateException("This tag does not support NDEF text");
            }
        }
    }

    public final void stopScan() {
        // Any task that was queued with the old counter value now fails its id check.
        this.sessionCounter++;
        NfcAdapter nfcAdapter = this.adapter;
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this.activity);
        }
    }

    public final void startScan() {
        // Starting also bumps the counter, so the new callback gets an id that no older task
        // shares, and busy is reset for the new session.
        this.sessionCounter++;
        this.busy = false;
        int session = this.sessionCounter;
        NfcAdapter nfcAdapter = this.adapter;
        // Throws when the device has no adapter, so callers must make sure NFC is available first.
        Intrinsics.checkNotNull(nfcAdapter);
        // Polls NFC-A, B, F and V. The callback is bound to this new session id.
        nfcAdapter.enableReaderMode(this.activity, new NfcTagCallback(this, session),
                NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
    }

    public final void finishWrite(String message) {
        // Does nothing when no write is pending, so a second call after the write is settled has
        // no effect.
        WriteRequest writeRequest = this.pendingWrite;
        if (writeRequest != null) {
            Invoke invoke = writeRequest.invoke;
            this.pendingWrite = null;
            if (this.timeoutTask != null) {
                this.handler.removeCallbacks(this.timeoutTask);
            }
            this.timeoutTask = null;
            // Example: session 4 becomes 5 here and 6 on restart, so a finish task still holding 4
            // is skipped.
            stopScan();
            // Null means success. Otherwise message is the rejection message.
            if (message == null) {
                invoke.resolve();
            } else {
                invoke.reject(message);
            }
            if (this.channel != null && this.foreground) {
                NfcAdapter nfcAdapter = this.adapter;
                if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                    startScan();
                }
            }
        }
    }

    /**
     * The checks run in this order, so the first failed condition picks the message: no adapter,
     * then NFC off, then app in the background.
     */
    public final void checkAvailable() {
        NfcAdapter nfcAdapter = this.adapter;
        if (nfcAdapter == null) {
            throw new IllegalStateException("NFC is unavailable on this device");
        }
        if (!nfcAdapter.isEnabled()) {
            throw new IllegalStateException("Turn on NFC in Android settings and try again");
        }
        if (!this.foreground) {
            throw new IllegalStateException("Return to the app before using NFC");
        }
    }
}
