/*
 * Single owner of the built-in printer's serial port at a fixed device path and baud rate. open
 * creates the port and exposes its input as stream; LockHolder writes through serialPort, and the
 * reader reads stream.
 */
package serial;

import android.serialport.SerialPort;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

/**
 * Owns the serial port of the built-in printer (M2 models). stream is the port's input, read by
 * SerialReaderThread; null while the port is closed or reading is stopped.
 */
public final class StreamHolder {
    public static final String DEVICE = "/dev/ttyS1";
    public static final int BAUD_RATE = 115200;
    public static final StreamHolder instance = new StreamHolder();
    public SerialPort serialPort;
    public InputStream stream;
    public boolean isOpen;

    public static StreamHolder getInstance() {
        return instance;
    }

    /** Opens the port unless it is open. On failure it stays closed, so reads find nothing. */
    public final synchronized void open() {
        if (isOpen) {
            return;
        }
        try {
            serialPort = new SerialPort(new File(DEVICE), BAUD_RATE, 0);
            stream = serialPort.getInputStream();
            // isOpen is set last, so an exception in either call leaves it false and the next open
            // tries again.
            isOpen = true;
        } catch (Exception e) {
            Log.w("PrintUtils_StreamHolder", "cannot open " + DEVICE + ": " + e.getMessage());
        }
    }
}
