/*
 * Wraps an Android Context and gives the printer code static access to the device model, system
 * properties and raw USB writes. The write path goes through the UsbDeviceManager singleton, so
 * every caller shares one USB connection.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import usb.UsbDeviceManager;

/**
 * The application context the SDK works in (its caller sets one on AppHolder), with the device
 * helpers the printer code shares.
 */
public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    /** The device model the printer rules match, e.g. "M2-202" or "D1". */
    public static String getModel() {
        return Build.MODEL;
    }

    /** "" when the property is not set, never null. */
    public static String getSystemProperty(String key) {
        return SystemProperties.get(key);
    }

    /** Raw bytes to the USB printer, searching for it first when none is connected. */
    public static void write(byte[] data) {
        UsbDeviceManager manager = UsbDeviceManager.getInstance();
        // findDevice runs on every write, so a printer plugged in after an earlier write is still
        // reached.
        manager.findDevice();
        manager.write(data, data.length);
    }
}
