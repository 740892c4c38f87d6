// Stand-in for android.serialport.SerialPort (JNI tty library): a port on the device file's streams.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream in;
    private final FileOutputStream out;

    /** Opens the device file for reading and writing; the baud rate and flags have no effect here. */
    public SerialPort(File device, int baudrate, int flags) throws IOException {
        in = new FileInputStream(device);
        // Here writes go through a separate, appending descriptor, whereas the JNI library builds
        // both streams on one read-write descriptor.
        out = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        try {
            in.close();
            out.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
