package app.compat;

/** Listener the SDK's caller may keep on PrinterManager.callback. */
public interface PrinterCallback {
}
