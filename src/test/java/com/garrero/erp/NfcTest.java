package com.garrero.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;

import app.tauri.plugin.Invoke;

import java.time.Duration;
import java.util.Arrays;

import nfc.TextTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public final class NfcTest {
    private static final String LISTEN = "{\"events\":\"1\"}";
    private static final String SIZE = "reject NFC text must contain between 1 and 8192 UTF-8 bytes";
    private TestHost host;
    private ShadowNfcAdapter adapter;

    private void open(boolean hardware) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(hardware);
        host = new TestHost();
        if (hardware) {
            adapter = shadowOf(NfcAdapter.getDefaultAdapter(host.activity));
            adapter.setEnabled(true);
        }
    }

    private static NdefMessage text(String s) {
        return new NdefMessage(NdefRecord.createTextRecord("en", s));
    }

    // Taps the tag, then waits for the reader thread and the main-thread work it posts.
    private void tap(TextTag tag) throws Exception {
        adapter.dispatchTagDiscovered(tag.tap());
        host.idle();
        ((HardwarePlugin) host.activity.pluginManager.plugins.get("hardware")).nfc.executor.submit(() -> { }).get();
        host.idle();
    }

    private Invoke write(String payload) {
        return host.run("hardware", "nfcWrite", "{\"payload\":\"" + payload + "\"}");
    }

    private void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scanEmitsEachPayloadOnceInTwoSeconds() throws Exception {
        open(true);
        assertEquals("resolve {\"supported\":true}", host.answer(host.run("hardware", "nfcStatus", "{}")));
        assertEquals("resolve {}", host.answer(host.run("hardware", "nfcStart", LISTEN)));
        TextTag tag = new TextTag(text("hello"));
        tap(tag);
        tap(tag);
        String hello = "{\"type\":\"tag\",\"payload\":\"hello\"}";
        assertEquals(Arrays.asList(hello), host.events);
        later(2);
        tap(tag);
        // A text record that does not decode is skipped for the next one, here UTF-16 with language "en".
        tap(new TextTag(new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, new byte[] {9, 'e'}),
                new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, new byte[] {(byte) 0x82, 'e', 'n', 0, 'h', 0, 'i'}))));
        assertEquals(Arrays.asList(hello, hello, "{\"type\":\"tag\",\"payload\":\"hi\"}"), host.events);
        assertEquals("resolve {}", host.answer(host.run("hardware", "nfcStop", "{}")));
        assertFalse(adapter.isInReaderMode());
    }

    @Test
    public void writePutsOneTextRecordOnTheNextTag() throws Exception {
        open(true);
        TextTag tag = new TextTag(text("old"));
        Invoke w = write("Ünïcode ✓");
        assertNull(host.answer(w));
        tap(tag);
        assertEquals("resolve {}", host.answer(w));
        assertEquals(text("Ünïcode ✓"), tag.message);

        TextTag blank = new TextTag(null);
        blank.formatted = false;
        w = write("x");
        tap(blank);
        assertEquals("resolve {}", host.answer(w));
        assertEquals(text("x"), blank.message);

        w = write("x");
        later(30);
        assertEquals("reject NFC write timed out; no tag was tapped", host.answer(w));

        w = write("x");
        assertEquals("resolve {}", host.answer(host.run("hardware", "nfcCancelWrite", "{}")));
        assertEquals("reject NFC write cancelled; verify the tag if it was already tapped", host.answer(w));

        tag.readOnly = true;
        w = write("x");
        tap(tag);
        assertEquals("reject NFC write failed; verify the tag before retrying: This NFC tag is read-only", host.answer(w));

        tag.readOnly = false;
        tag.capacity = 4;
        w = write("x");
        tap(tag);
        assertEquals("reject NFC write failed; verify the tag before retrying: This NFC tag has insufficient capacity", host.answer(w));
        assertEquals(text("Ünïcode ✓"), tag.message);
    }

    @Test
    public void refusesBadPayloadsAndUnusableNfc() {
        open(true);
        assertEquals(SIZE, host.answer(write("")));
        assertEquals(SIZE, host.answer(write("é".repeat(4096) + "a")));
        adapter.setEnabled(false);
        assertEquals("reject Turn on NFC in Android settings and try again", host.answer(write("x")));
        adapter.setEnabled(true);
        host.controller.pause();
        assertEquals("reject Return to the app before using NFC", host.answer(host.run("hardware", "nfcStart", LISTEN)));

        open(false);
        assertEquals("resolve {\"supported\":false}", host.answer(host.run("hardware", "nfcStatus", "{}")));
        assertEquals("reject NFC is unavailable on this device", host.answer(host.run("hardware", "nfcStart", LISTEN)));
    }

    @Test
    public void pauseFailsTheWriteAndResumeRestartsReading() {
        open(true);
        host.run("hardware", "nfcStart", LISTEN);
        Invoke w = write("x");
        host.controller.pause();
        assertEquals("reject NFC write interrupted; verify the tag before retrying", host.answer(w));
        assertFalse(adapter.isInReaderMode());
        host.controller.resume();
        assertTrue(adapter.isInReaderMode());

        host.controller.pause();
        adapter.setEnabled(false);
        host.controller.resume();
        assertFalse(adapter.isInReaderMode());
        assertEquals(Arrays.asList("{\"type\":\"error\",\"message\":\"Turn on NFC in Android settings\"}"), host.events);
    }
}
