/*
 * Helper that detaches the serial input stream from its reader.
 */
package serial;

public final class SerialReader {

    /**
     * Stops reading the serial port: SerialReaderThread reads nothing until StreamHolder.open()
     * hands it the stream of the reopened port.
     */
    public static void stop() {
        StreamHolder.getInstance().stream = null;
    }
}
