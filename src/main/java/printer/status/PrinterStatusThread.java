/*
 * Keeps the printer's current status in shared static fields and passes each new value to
 * registered print tasks, the logger and the printer manager. The run loop works on its own
 * thread. Depending on the device type, it either reads status directly or queues a status query.
 * SerialReaderThread later hands the reply to onResponse or to the query's StatusCallback. The
 * canQuery flag stops the loop from queuing another query until dispatchStatus has run again. Raw
 * reply bytes pass through mapStatus or the manager's decoder, so the stored values are internal
 * codes rather than reply bytes.
 */
package printer.status;

import command.PrintCommand;
import device.StatusReader;
import locks.LockHolder;
import logging.Logger;
import app.compat.PrinterManager;
import usb.UsbDeviceManager;
import app.AppContext;
import util.ByteUtils;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public final class PrinterStatusThread implements Runnable {

    /**
     * Keys are Long and values are PrintWriteTask instances. Tasks hear of a status only when
     * dispatchStatus is called with notifyCallbacks true. Iterating a ConcurrentSkipListMap does
     * not throw if entries change meanwhile.
     */
    public static volatile ConcurrentSkipListMap callbacks = new ConcurrentSkipListMap<>();
    /**
     * Starts at -1. It is set back to -1 after long runs of heartbeat-only replies or a failed
     * read.
     */
    public static volatile int status = -1;
    /**
     * Holds the last StatusReader value. The readers treat -1 and 99 as no usable reading.
     */
    public static volatile int reportedStatus = -1;
    /**
     * The loop clears this when it queues a query, and every dispatchStatus call sets it again.
     */
    public static boolean canQuery = true;
    public boolean running = true;
    /**
     * A reply equal to this single byte counts as the printer not answering.
     */
    public final byte[] heartbeat = {-1};
    public int noResponseCount = 0;

    /**
     * Only Swift devices register with the reader thread, so only they get replies forwarded to
     * onResponse.
     */
    public PrinterStatusThread() {
        if (PrinterManager.getInstance().isSwift()) {
            SerialReaderThread.statusThread = this;
        }
    }

    /**
     * Used for M2 series replies. For example, 18 becomes 0, 22 or 50 become 99, 26 becomes 5 and
     * 0 becomes -1. Any other value, including 1, 3, 7 and 8, comes back unchanged.
     */
    public static int mapStatus(int i) {
        if (i == 0) {
            return -1;
        }
        if (i == 1) {
            return 1;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 18) {
            return 0;
        }
        if (i == 22 || i == 50) {
            return 99;
        }
        if (i == 26) {
            return 5;
        }
        if (i == 7) {
            return 7;
        }
        if (i == 8) {
            return 8;
        }
        return i;
    }

    /**
     * Steps run in this order: re-enable queries, notify tasks, store the status, log it, then
     * update the manager. If a task's onStatus throws, the exception is only logged and the later
     * steps are skipped for that call.
     */
    public static void dispatchStatus(int newStatus, boolean notifyCallbacks) {
        try {
            canQuery = true;
            if (notifyCallbacks && callbacks != null && callbacks.size() > 0) {
                Set set = callbacks.keySet();
                if (set != null && set.size() > 0) {
                    for (Long key : (Set<Long>) set) {
                        PrintWriteTask task = (PrintWriteTask) callbacks.get(key);
                        if (task != null) {
                            task.onStatus(newStatus);
                        }
                    }
                }
            }
            synchronized (PrinterStatusThread.class) {
                status = newStatus;
            }
            Logger.updateStatus(newStatus);
            // waits for any current holder of the lock
            synchronized (LockHolder.class) {
                synchronized (LockHolder.class) {
                }
            }
            synchronized (PrinterManager.class) {
                PrinterManager.status = newStatus;
            }
        } catch (Exception e) {
            Log.d("PrintUtils_PrinterStatusThread", " setCallBack error  = " + e.getMessage());
        }
    }

    /**
     * The 4-byte expected buffer is what SerialReaderThread matches on to pick its status-query
     * branch. The result arrives later, on the reader thread, through StatusCallback, which
     * carries notifyCallbacks.
     */
    public final void queryStatus(boolean notifyCallbacks) {
        PrinterManager manager = PrinterManager.getInstance();
        byte[] expected = new byte[4];
        StatusCallback callback = new StatusCallback(this, notifyCallbacks);
        PrintCommand printCommand = new PrintCommand();
        // Marks the command as a read that waits for a reply.
        printCommand.write = false;
        printCommand.data = new byte[]{16, 4, 2};
        printCommand.expected = expected;
        printCommand.callback = callback;
        manager.sendQueue.offer(printCommand);
    }

    /**
     * Decodes a reply into status, then dispatches it without notifying tasks. With null or empty
     * data, parsing is skipped and the current status is dispatched unchanged.
     */
    public final void onResponse(byte[] data) {
        try {
            if (data != null && data.length > 0) {
                // Any reply but the heartbeat restarts the no-response count, so consecutive
                // heartbeat-only replies add up below.
                if (!Arrays.equals(data, heartbeat)) {
                    noResponseCount = 0;
                }
                // 'r' marks an extended status reply; the byte after it holds the state
                int index = ByteUtils.indexOf(data, (byte) 114);
                parse: {
                    // A byte must follow the marker. For example, {114} alone fails this test and
                    // goes to the heartbeat check below.
                    if (index != -1 && data.length >= 2 && data.length > index + 1) {
                        index++;
                        byte state = data[index];
                        // 48 becomes status 0, 52 becomes 5, and any other byte becomes 7.
                        if (state == 48) {
                            status = 0;
                        } else if (state == 52) {
                            status = 5;
                        } else {
                            status = 7;
                        }
                    } else {
                        byte[] heartbeat = this.heartbeat;
                        // A byte mismatch leaves the loop and falls through to normal decoding.
                        if (data.length == heartbeat.length) {
                            int i = 0;
                            while (true) {
                                if (i >= data.length) {
                                    // heartbeat only: the printer did not answer
                                    // The 51st consecutive heartbeat-only reply forces status to
                                    // -1 and resets the manager. It dispatches with notify false,
                                    // so registered tasks are not told.
                                    if (++noResponseCount > 50) {
                                        dispatchStatus(-1, false);
                                        noResponseCount = 0;
                                        status = -1;
                                        PrinterManager.getInstance().reset();
                                    }
                                    break parse;
                                }
                                if (data[i] != heartbeat[i]) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // M2 series decode only the final reply byte, through mapStatus.
                        if (PrinterManager.getInstance().isM2Series()) {
                            status = mapStatus(data[data.length - 1]);
                        } else {
                            int index18 = ByteUtils.indexOf(data, (byte) 18);
                            int index49 = ByteUtils.indexOf(data, (byte) 49);
                            PrinterManager manager = PrinterManager.getInstance();
                            byte statusByte;
                            // If byte 18 or 49 appears anywhere, the decoder gets 0 instead of the
                            // last byte. For example, {5, 18, 7} decodes 0, while {5, 7} decodes
                            // 7.
                            if (index18 == -1 && index49 == -1) {
                                statusByte = data[data.length - 1];
                            } else {
                                statusByte = 0;
                            }
                            status = manager.decodeStatus(statusByte);
                        }
                    }
                }
                // waits for any current holder of the lock
                synchronized (LockHolder.class) {
                    synchronized (LockHolder.class) {
                    }
                }
                Logger.updateStatus(status);
                // The logger has already seen 104, but 0 is what gets stored and dispatched.
                if (status == 104) {
                    status = 0;
                }
            }
            dispatchStatus(status, false);
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {
        // Prepared before the loop; Looper.loop only runs after the loop has broken out.
        Looper.prepare();
        while (running) {
            try {
                boolean connected = UsbDeviceManager.getInstance().connected;
                // For these app model names the loop ends at once and no polling happens.
                if (AppContext.getModel().equals("D1") || AppContext.getModel().equals("D1-Pro")
                        || AppContext.getModel().contains("Max") || AppContext.getModel().contains("MAX")) {
                    break;
                }
                String model = Build.MODEL;
                if (model.startsWith("I23D") || model.startsWith("I24D") || model.startsWith("I24T")) {
                    break;
                }
                // Only special devices and Swift devices keep polling.
                if (!PrinterManager.getInstance().isSpecialDevice() && !PrinterManager.getInstance().isSwift()) {
                    break;
                }
                // Special devices take a direct reading each pass. They queue a notifying query
                // only when the reading is unusable and the logger, task map and send queue are
                // all idle.
                if (PrinterManager.getInstance().isSpecialDevice()) {
                    StatusReader.refresh();
                    reportedStatus = StatusReader.readStatus();
                    if (reportedStatus != -1 && reportedStatus != 99) {
                        status = reportedStatus;
                    } else if (Logger.pending.size() == 0 && callbacks.size() == 0
                            && PrinterManager.sendQueue.size() == 0 && canQuery) {
                        canQuery = false;
                        queryStatus(true);
                    }
                    dispatchStatus(status, false);
                } else if (!PrinterManager.getInstance().getModelName().contains("Swift") && Logger.pending.size() == 0
                        && callbacks.size() == 0 && PrinterManager.sendQueue.size() == 0 && canQuery) {
                    // This path queries without notifying tasks, and only when the manager's model
                    // name lacks "Swift".
                    canQuery = false;
                    queryStatus(false);
                }
                // Whenever tasks are registered, a notifying query is queued as soon as canQuery
                // allows, whatever the device type.
                if (callbacks != null && callbacks.size() > 0 && canQuery) {
                    canQuery = false;
                    queryStatus(true);
                }
            } catch (Exception e) {
            }
            // Special and Swift devices poll every second; everything else waits two seconds.
            if (!AppContext.getModel().equals("D1") && !AppContext.getModel().equals("D1-Pro")
                    && !AppContext.getModel().contains("Max") && !AppContext.getModel().contains("MAX")) {
                if (PrinterManager.getInstance().isSpecialDevice()) {
                    SystemClock.sleep(1000L);
                    continue;
                }
                if (PrinterManager.getInstance().isSwift()) {
                    SystemClock.sleep(1000L);
                    continue;
                }
            }
            SystemClock.sleep(2000L);
        }
        Looper.loop();
    }
}
