package serial;

public final class SerialPrinterType {
    /** PrinterManager.printerType of a printer on the built-in serial port (see LockHolder). */
    public static final int TYPE = 3;
}
