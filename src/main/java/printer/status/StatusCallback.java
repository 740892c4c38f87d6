/*
 * Receives the reply to a status query queued by PrinterStatusThread.queryStatus and decodes it
 * into PrinterStatusThread.status, using the same byte rules as onResponse. It then dispatches the
 * result, and notifyCallbacks decides whether registered print tasks are told.
 */
package printer.status;

import device.StatusReader;
import app.compat.PrinterManager;
import util.ByteUtils;

import java.util.concurrent.ConcurrentSkipListMap;

public final class StatusCallback {

    public final boolean notifyCallbacks;

    public StatusCallback(PrinterStatusThread printerStatusThread, boolean notifyCallbacks) {
        this.notifyCallbacks = notifyCallbacks;
    }

    /**
     * Decoding depends only on the bytes, so a result reported with success false is decoded the
     * same way.
     */
    public final void onResult(boolean success, byte[] data) {
        if (data != null && data.length > 0) {
            // 'r' marks an extended status reply; the byte after it holds the state
            int index = ByteUtils.indexOf(data, (byte) 114);
            byte none = 0;
            if (index != -1 && data.length >= 2 && data.length > index + 1) {
                index++;
                byte state = data[index];
                if (state == 48) {
                    PrinterStatusThread.status = 0;
                } else if (state == 52) {
                    PrinterStatusThread.status = 5;
                } else {
                    PrinterStatusThread.status = 7;
                }
            } else if (PrinterManager.getInstance().isM2Series()) {
                PrinterStatusThread.status = PrinterStatusThread.mapStatus(data[data.length - 1]);
            } else {
                int index18 = ByteUtils.indexOf(data, (byte) 18);
                int index49 = ByteUtils.indexOf(data, (byte) 49);
                PrinterManager manager = PrinterManager.getInstance();
                // If byte 18 or 49 is present, the decoder gets 0 instead of the last byte.
                byte statusByte = index18 == -1 && index49 == -1 ? data[data.length - 1] : none;
                PrinterStatusThread.status = manager.decodeStatus(statusByte);
                // On special devices a usable direct reading overrides the decoded value unless
                // that reading is 0. For example, decoded 5 with reading 8 becomes 8, and with
                // reading 0 it stays 5. An unusable reading is replaced by the decoded status.
                if (PrinterManager.getInstance().isSpecialDevice()) {
                    StatusReader.refresh();
                    PrinterStatusThread.reportedStatus = StatusReader.readStatus();
                    if (PrinterStatusThread.reportedStatus != -1 && PrinterStatusThread.reportedStatus != 99) {
                        if (PrinterStatusThread.status != PrinterStatusThread.reportedStatus
                                && PrinterStatusThread.reportedStatus != 0) {
                            PrinterStatusThread.status = PrinterStatusThread.reportedStatus;
                        }
                    } else {
                        PrinterStatusThread.reportedStatus = PrinterStatusThread.status;
                    }
                }
            }
        }
        ConcurrentSkipListMap callbacks = PrinterStatusThread.callbacks;
        boolean notify = this.notifyCallbacks;
        // This runs even for null or empty data, so it re-dispatches the current status and always
        // re-enables queries.
        PrinterStatusThread.dispatchStatus(PrinterStatusThread.status, notify);
    }
}
