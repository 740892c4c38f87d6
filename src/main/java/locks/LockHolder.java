/*
 * Single-instance writer that opens the serial port lazily and serializes writes on the class
 * monitor.
 */
package locks;

import android.util.Log;

import serial.StreamHolder;

/**
 * Writes to the built-in printer's serial port. The class monitor is held while writing, so the
 * status code, which synchronizes on LockHolder.class, waits for a write in progress.
 */
public final class LockHolder {
    public static final LockHolder INSTANCE = new LockHolder();

    public final void write(byte[] data) {
        synchronized (LockHolder.class) {
            StreamHolder holder = StreamHolder.getInstance();
            // If the open fails, serialPort stays null. The write below then throws, and that
            // failure is only logged, so callers never see it.
            if (holder.serialPort == null) {
                holder.open();
            }
            try {
                holder.serialPort.getOutputStream().write(data);
            } catch (Exception e) {
                Log.w("PrintUtils_LockHolder", "serial write failed: " + e.getMessage());
            }
        }
    }
}
