// Stand-in for a physical NFC tag and the NFC service's INfcTag binder that Ndef and NdefFormatable call.
package nfc;

import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

public final class TextTag extends INfcTag.Default {
    public NdefMessage message;
    // false: a blank tag that offers only NdefFormatable until formatted.
    public boolean formatted = true;
    public boolean readOnly;
    public int capacity = 137;

    public TextTag(NdefMessage message) {
        this.message = message;
    }

    // The Tag a tap delivers; Ndef reads its size, write state and cached message from these extras.
    // Robolectric's ShadowBasicTagTechnology turns connect() into a flag that never reaches the
    // service, so the Tag is handed out connected to its technology as the platform connect leaves it.
    public Tag tap() {
        Bundle extras = new Bundle();
        extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, capacity);
        extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, readOnly ? Ndef.NDEF_MODE_READ_ONLY : Ndef.NDEF_MODE_READ_WRITE);
        extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        int tech = formatted ? TagTechnology.NDEF : TagTechnology.NDEF_FORMATABLE;
        Tag tag = new Tag(new byte[] {4, 1, 2, 3}, new int[] {tech}, new Bundle[] {extras}, 1, 0L, this);
        tag.setConnectedTechnology(tech);
        return tag;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        // Any cookie counts as current, so a Tag from an earlier tap() keeps working, unlike the
        // NFC service, which rejects a stale one.
        return true;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public boolean isNdef(int handle) {
        return formatted;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return message;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage msg) {
        if (readOnly || msg.toByteArray().length > capacity) {
            return ErrorCodes.ERROR_IO;
        }
        message = msg;
        return ErrorCodes.SUCCESS;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        // The key is ignored and formatting always succeeds, unlike a real tag, which can fail.
        formatted = true;
        return ErrorCodes.SUCCESS;
    }
}
