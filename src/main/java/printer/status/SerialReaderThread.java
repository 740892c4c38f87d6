/*
 * Polls the printer's input in a loop and collects the bytes in a buffer. It matches that buffer
 * against the oldest command in the manager's receive queue, and the command's expected reply
 * length decides how long to wait. When a reply is accepted, it calls the command's callback,
 * removes the command, forwards the bytes to the registered PrinterStatusThread, clears the
 * buffer, resets retryCount and sets ReadyFlags.ready. With nothing pending, every fifth idle pass
 * checks whether the buffer ends in a known status byte and forwards it as an unsolicited status.
 * Other devices use a simpler path that hands a pending command whatever one USB read returns.
 */
package printer.status;

import command.PrintCommand;
import logging.Logger;
import app.compat.PrinterManager;
import app.compat.ReadyFlags;
import serial.StreamHolder;
import usb.UsbDeviceManager;
import app.AppContext;
import util.ByteUtils;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.util.Arrays;

public final class SerialReaderThread implements Runnable {
    /**
     * Set by the PrinterStatusThread constructor on Swift devices. While it is null, replies are
     * not forwarded for status parsing.
     */
    public static PrinterStatusThread statusThread;
    /**
     * Counts down one step per pass while a reply is incomplete. Starting at 50, the pre-decrement
     * reaches 1, and so gives up, after 49 passes.
     */
    public int retryCount = 50;
    /**
     * Counts idle passes with no pending command. At zero it triggers the unsolicited-status check
     * and is reset to 5.
     */
    public int emptyPollCount = 5;

    @Override
    public final void run() {
        Looper.prepare();
        // Lives outside both loops, so partial replies survive across passes and across restarts
        // after an exception.
        byte[] buffer = new byte[0];
        while (true) {
            try {
                while (true) {
                    SystemClock.sleep(50L);
                    byte[] chunk = new byte[128];
                    serialPath: {
                        // These app model names, and the device model prefixes below, skip this
                        // block entirely and use the simple USB path after it.
                        if (!AppContext.getModel().equals("D1") && !AppContext.getModel().equals("D1-Pro")
                                && !AppContext.getModel().equals("D1 Pro")
                                && !AppContext.getModel().contains("Max") && !AppContext.getModel().contains("MAX")) {
                            String model = Build.MODEL;
                            if (!model.startsWith("I23D") && !model.startsWith("I24D") && !model.startsWith("I24T")) {
                                if (!PrinterManager.getInstance().isSpecialDevice()
                                        && !PrinterManager.getInstance().isSwift()) {
                                    // Devices that are neither special nor Swift also take the
                                    // simple path.
                                    break serialPath;
                                }
                                int read;
                                if (!PrinterManager.getInstance().isM2Series()) {
                                    // A negative result means nothing was read and is handled like
                                    // the stream branch's -1.
                                    read = UsbDeviceManager.getInstance().read(chunk);
                                } else {
                                    StreamHolder holder = StreamHolder.getInstance();
                                    InputStream stream = holder.stream;
                                    if (stream != null) {
                                        try {
                                            // Reading only when available() is positive keeps the
                                            // poll from blocking. No data, a non-positive read or
                                            // any exception all become -1.
                                            if (stream.available() > 0) {
                                                read = holder.stream.read(chunk);
                                                if (read <= 0) {
                                                    read = -1;
                                                }
                                            } else {
                                                read = -1;
                                            }
                                        } catch (Exception e) {
                                            read = -1;
                                        }
                                    } else {
                                        read = -1;
                                    }
                                }
                                // On an empty buffer, a failed read still stores one byte, a 0
                                // from the fresh chunk. For example, read -1 gives {0}, and read 0
                                // gives an empty buffer. Later data is only appended after passing
                                // the buffer through compact.
                                if (buffer.length == 0) {
                                    buffer = Arrays.copyOf(chunk, read < 0 ? 1 : read);
                                } else if (read > 0) {
                                    byte[] received = Arrays.copyOf(chunk, read);
                                    buffer = ByteUtils.compact(buffer);
                                    buffer = ByteUtils.concat(buffer, received);
                                }
                                // Any pending command restarts the idle countdown.
                                if (PrinterManager.receiveQueue != null && PrinterManager.receiveQueue.size() > 0) {
                                    emptyPollCount = 5;
                                    PrintCommand command = (PrintCommand) PrinterManager.receiveQueue.peek();
                                    if (command != null) {
                                        buffer = ByteUtils.compact(buffer);
                                        byte[] expected = command.expected;
                                        // the expected reply size tells which query is waiting
                                        if (expected.length == 3) {
                                            if (ByteUtils.indexOf(buffer, (byte) 114) != -1) {
                                                command.callback.onResult(true, buffer);
                                                PrinterManager.receiveQueue.remove();
                                                PrinterStatusThread thread = statusThread;
                                                if (thread != null) {
                                                    thread.onResponse(buffer);
                                                }
                                                buffer = new byte[0];
                                                retryCount = 50;
                                                ReadyFlags.ready = true;
                                            } else if (--retryCount <= 1) {
                                                command.callback.onResult(false, buffer);
                                                PrinterManager.receiveQueue.remove();
                                                buffer = new byte[0];
                                                retryCount = 50;
                                                ReadyFlags.ready = true;
                                            }
                                        } else if (expected.length == 4) {
                                            if (!PrinterManager.getInstance().getModelName().contains("Swift")) {
                                                if (buffer[0] == 0) {
                                                    if (--retryCount <= 1) {
                                                        command.callback.onResult(true, buffer);
                                                        PrinterManager.receiveQueue.remove();
                                                        PrinterStatusThread thread = statusThread;
                                                        if (thread != null) {
                                                            thread.onResponse(buffer);
                                                        }
                                                        buffer = new byte[0];
                                                        retryCount = 50;
                                                        ReadyFlags.ready = true;
                                                        // On M2 series, a timeout whose last read failed
                                                        // marks the printer as gone.
                                                        if (PrinterManager.getInstance().isM2Series() && read == -1) {
                                                            PrinterStatusThread.status = -1;
                                                            Logger.updateStatus(-1);
                                                        }
                                                    }
                                                } else {
                                                    command.callback.onResult(true, buffer);
                                                    PrinterManager.receiveQueue.remove();
                                                    PrinterStatusThread thread = statusThread;
                                                    if (thread != null) {
                                                        thread.onResponse(buffer);
                                                    }
                                                    buffer = new byte[0];
                                                    retryCount = 50;
                                                    ReadyFlags.ready = true;
                                                }
                                            } else {
                                                command.callback.onResult(true, buffer);
                                                PrinterManager.receiveQueue.remove();
                                                PrinterStatusThread thread = statusThread;
                                                if (thread != null) {
                                                    thread.onResponse(buffer);
                                                }
                                                buffer = new byte[0];
                                                retryCount = 50;
                                                ReadyFlags.ready = true;
                                            }
                                        } else if (expected.length == 19) {
                                            if (buffer.length < 12) {
                                                if (--retryCount <= 1) {
                                                    command.callback.onResult(true, buffer);
                                                    PrinterManager.receiveQueue.remove();
                                                    buffer = new byte[0];
                                                    retryCount = 50;
                                                    ReadyFlags.ready = true;
                                                }
                                            } else {
                                                command.callback.onResult(true, buffer);
                                                PrinterManager.receiveQueue.remove();
                                                buffer = new byte[0];
                                                retryCount = 50;
                                                ReadyFlags.ready = true;
                                            }
                                        } else if (expected.length == 5) {
                                            if (buffer.length < 2) {
                                                if (--retryCount <= 1) {
                                                    command.callback.onResult(true, buffer);
                                                    PrinterManager.receiveQueue.remove();
                                                    buffer = new byte[0];
                                                    retryCount = 50;
                                                    ReadyFlags.ready = true;
                                                }
                                            } else {
                                                command.callback.onResult(true, buffer);
                                                PrinterManager.receiveQueue.remove();
                                                buffer = new byte[0];
                                                retryCount = 50;
                                                ReadyFlags.ready = true;
                                            }
                                        }
                                    } else {
                                        // A null head is discarded so the queue keeps moving.
                                        PrinterManager.receiveQueue.remove();
                                    }
                                } else if (--emptyPollCount == 0) {
                                    // no pending query: check for an unsolicited status byte
                                    if (statusThread != null) {
                                        buffer = ByteUtils.compact(buffer);
                                        // Only a buffer whose last byte is one of these values is
                                        // handed to onResponse.
                                        if (buffer[buffer.length - 1] == 22 || buffer[buffer.length - 1] == 26
                                                || buffer[buffer.length - 1] == 18 || buffer[buffer.length - 1] == 49
                                                || buffer[buffer.length - 1] == 50 || buffer[buffer.length - 1] == 52
                                                || buffer[buffer.length - 1] == 48 || buffer[buffer.length - 1] == 82
                                                || buffer[buffer.length - 1] == 32 || buffer[buffer.length - 1] == 64
                                                || buffer[buffer.length - 1] == 86 || buffer[buffer.length - 1] == 8
                                                || buffer[buffer.length - 1] == 40) {
                                            statusThread.onResponse(buffer);
                                            // A buffer containing 114 is kept so later bytes can
                                            // complete that reply.
                                            if (ByteUtils.indexOf(buffer, (byte) 114) == -1) {
                                                buffer = new byte[0];
                                            }
                                        }
                                    }
                                    emptyPollCount = 5;
                                }
                                int delay;
                                // While commands are waiting to be sent, the pause is shortened to
                                // 10 ms. Otherwise, leftovers shorter than 2 bytes, such as the
                                // {0} placeholder, are dropped and the pause is 100 ms.
                                if (PrinterManager.sendQueue.size() > 0) {
                                    delay = 10;
                                } else {
                                    if (buffer.length < 2) {
                                        buffer = new byte[0];
                                    }
                                    delay = 100;
                                }
                                SystemClock.sleep(delay);
                                // Leaves the inner loop. Control passes to the pause at the bottom
                                // of the outer loop and then starts a new pass.
                                break;
                            }
                        }
                    }
                    // In the simple path, the head command takes whatever one read returns and is
                    // always reported as a success. A negative read also sets status to -1.
                    if (PrinterManager.receiveQueue.size() > 0) {
                        int read = UsbDeviceManager.getInstance().read(chunk);
                        if (buffer.length == 0) {
                            buffer = Arrays.copyOf(chunk, read < 0 ? 1 : read);
                        } else if (read > 0) {
                            byte[] received = Arrays.copyOf(chunk, read);
                            buffer = ByteUtils.compact(buffer);
                            buffer = ByteUtils.concat(buffer, received);
                        }
                        if (read < 0) {
                            PrinterStatusThread.status = -1;
                            Logger.updateStatus(-1);
                        }
                        PrintCommand command = (PrintCommand) PrinterManager.receiveQueue.peek();
                        if (command != null) {
                            command.callback.onResult(true, buffer);
                            PrinterManager.receiveQueue.remove();
                            PrinterStatusThread thread = statusThread;
                            if (thread != null) {
                                thread.onResponse(buffer);
                            }
                            buffer = new byte[0];
                            retryCount = 50;
                            ReadyFlags.ready = true;
                        } else {
                            PrinterManager.receiveQueue.remove();
                        }
                        SystemClock.sleep(50L);
                        continue;
                    }
                    // With nothing pending, it waits a second and drops any stray bytes.
                    SystemClock.sleep(1000L);
                    buffer = new byte[0];
                }
            } catch (Exception e) {
            }
            // This pause follows every break from the serial path and every swallowed exception.
            // It lasts 10 ms for M2 series or Swift names and 50 ms otherwise.
            if (!PrinterManager.getInstance().isM2Series() && !PrinterManager.getInstance().getModelName().contains("Swift")) {
                SystemClock.sleep(50L);
                continue;
            }
            SystemClock.sleep(10L);
        }
    }
}
