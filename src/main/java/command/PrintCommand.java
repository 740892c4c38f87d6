/*
 * Plain mutable record of one queued printer command; its fields are read by CommandSenderThread
 * and the reply matching.
 */
package command;

import printer.status.StatusCallback;

/**
 * An element of PrinterManager.sendQueue. A write command only sends data; any other is a query:
 * data goes out, and the reply, matched by the length of expected, goes to callback.
 */
public final class PrintCommand {
    /**
     * When true, the sender neither waits on ReadyFlags nor queues the command for a reply.
     */
    public boolean write;
    public byte[] data;
    public byte[] expected;
    public StatusCallback callback;
}
