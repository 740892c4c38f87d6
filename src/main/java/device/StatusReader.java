/*
 * Keeps the last status read from the bound printer service in a volatile field. refresh queries
 * the service, and readStatus only returns the cached value.
 */
package device;

import printer.aidl.NeoPrinterService;
import printer.aidl.PrinterHelper;

/**
 * Direct status reading on the devices whose printer belongs to the iMin printer service: it asks
 * the bound service. -1 means no reading (no service bound, or the call failed).
 */
public final class StatusReader {
    public static volatile int status = -1;

    public static void refresh() {
        NeoPrinterService service = PrinterHelper.service;
        try {
            // 0 selects the built-in printer
            status = service == null ? -1 : service.getStatus(0);
        } catch (Exception e) {
            status = -1;
        }
    }

    public static int readStatus() {
        return status;
    }
}
