/*
 * Holds the single flag that allows only one status query to wait for its reply at a time.
 */
package app.compat;

public final class ReadyFlags {
    /**
     * False while a query waits for its reply. SerialReaderThread sets it once the reply is
     * consumed or timed out; the sender sends the next query only then.
     */
    public static volatile boolean ready = true;
}
