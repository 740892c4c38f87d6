package app.printing;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.TimerTask;

/**
 * Closes the Bluetooth socket when the timer fires.
 */
public final class SocketCloser extends TimerTask {
    public final BluetoothSocket socket;

    public SocketCloser(BluetoothSocket socket) {
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            socket.close();
        } catch (IOException e) {
            // The IOException escapes unwrapped even though run() declares no checked exceptions.
            throw SocketCloser.<RuntimeException>rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
