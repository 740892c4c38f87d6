/*
 * Single loop that drains PrinterManager.sendQueue in order and routes each command's bytes to the
 * serial port or to USB. Queries go through ReadyFlags, so at most one of them waits for a reply
 * at a time. The flag is reset by the reader side.
 */
package printer.status;

import app.AppContext;
import app.compat.PrinterManager;
import app.compat.ReadyFlags;
import command.PrintCommand;
import locks.LockHolder;

/**
 * The one consumer of PrinterManager.sendQueue. A write command's data goes straight out; a query
 * waits until the previous reply is consumed, moves to receiveQueue, where SerialReaderThread
 * matches its reply, and then goes out. Interrupting the thread ends the loop.
 */
public final class CommandSenderThread implements Runnable {

    @Override
    public final void run() {
        while (true) {
            try {
                // take blocks while the queue is empty, and an interrupt during it ends the loop.
                send(PrinterManager.sendQueue.take());
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void send(PrintCommand command) throws InterruptedException {
        if (!command.write) {
            // Polls every 10 ms until the previous query's reply is consumed; an interrupt during
            // the sleep propagates and ends the thread.
            while (!ReadyFlags.ready) {
                Thread.sleep(10L);
            }
            ReadyFlags.ready = false;
            // queued before the bytes go out, so even a fast reply finds its query
            PrinterManager.receiveQueue.offer(command);
        }
        // M2 printers sit on the serial port and the others on USB, as SerialReaderThread reads them
        if (PrinterManager.getInstance().isM2Series()) {
            LockHolder.INSTANCE.write(command.data);
        } else {
            AppContext.write(command.data);
        }
    }
}
