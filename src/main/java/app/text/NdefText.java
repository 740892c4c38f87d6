/*
 * Extracts the text of an NFC text record by skipping the status byte and the language code, then
 * strictly decoding the rest.
 */
package app.text;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/** Reads the text out of an NFC Forum text record payload. */
public final class NdefText {
    // Status byte: bit 7 set means UTF-16, else UTF-8; bits 0-5 give the language-code length,
    // and the text follows the code. A record too short or with invalid text gives null.
    public static String decode(byte[] payload) {
        if (payload.length == 0) {
            return null;
        }
        // Example: payload {0x02, 'e', 'n', 'H', 'i'} has a code length of 2, so start is 3 and
        // the text is "Hi". A record that has a code but no text decodes to an empty string.
        int start = 1 + (payload[0] & 0x3F);
        if (start > payload.length) {
            return null;
        }
        try {
            // A fresh CharsetDecoder reports malformed bytes by throwing, rather than replacing
            // them, which is what produces the null result.
            return ((payload[0] & 0x80) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8).newDecoder()
                    .decode(ByteBuffer.wrap(payload, start, payload.length - start)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }
}
