/*
 * Callback type through which a running print job receives printer status codes.
 */
package printer.status;

/**
 * A print job that wants status changes while it prints: it puts itself in
 * PrinterStatusThread.callbacks under a key and removes itself when done.
 */
public interface PrintWriteTask {
    void onStatus(int status);
}
