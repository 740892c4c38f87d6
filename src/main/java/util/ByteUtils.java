/*
 * Static byte-array helpers: a linear search, trimming of trailing zeros, and joining two arrays.
 */
package util;

import java.util.Arrays;

public final class ByteUtils {

    /** Index of the first b in data, or -1. */
    public static int indexOf(byte[] data, byte b) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops trailing zero padding but never the first byte, so the {0} "no reply yet" placeholder
     * of SerialReaderThread survives.
     */
    public static byte[] compact(byte[] data) {
        int end = data.length;
        // Example: {5, 0, 0} becomes {5}, {0, 0} becomes {0}, and an empty array stays empty
        // because the loop never runs.
        while (end > 1 && data[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(data, end);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // copyOf pads the copy with zeros to the combined length, then the second array fills the
        // tail: {1, 2} and {3} give {1, 2, 3}.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
