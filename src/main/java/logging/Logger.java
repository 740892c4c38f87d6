/*
 * Static log state: a queue of lines still to be written, and the last printer status with a debug
 * line on each change.
 */
package logging;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The SDK's log. Its log calls were stripped from the sources; what is left records each status
 * change and the lines still waiting to be written.
 */
public final class Logger {
    /** Lines not yet written out. The status loop only polls while this is empty. */
    public static final Queue<String> pending = new ConcurrentLinkedQueue<>();
    public static volatile int status = -1;

    /** Records the printer status, logging it when it changed. */
    public static void updateStatus(int newStatus) {
        // The status is stored on every call but logged only when it changes; the first update
        // logs a change from -1.
        if (newStatus != status) {
            Log.d("PrintUtils_Logger", "status " + status + " -> " + newStatus);
        }
        status = newStatus;
    }
}
