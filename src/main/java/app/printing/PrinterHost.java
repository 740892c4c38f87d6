/*
 * Gives the plugin the system UsbManager through the activity and finds the attached device whose
 * ids match a connection. Listing and writing both go through it, so they identify a USB printer
 * the same way.
 */
package app.printing;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.garrero.erp.printing.PrinterConnection;

/**
 * Finds the USB printer of a connection among the attached devices.
 */
public final class PrinterHost {
    public final Activity activity;

    public PrinterHost(Activity activity) {
        this.activity = activity;
    }

    public final UsbManager getUsbManager() {
        // The manager is fetched from the activity on every call rather than kept.
        return (UsbManager) activity.getSystemService(Context.USB_SERVICE);
    }

    // The printer is matched by the vendor and product ids that listDevices reported. The caller
    // rejects the call with the message when it is not attached.
    public final UsbDevice findUsbDevice(PrinterConnection connection) {
        // The first match wins. With two printers of the same model attached, the one the map
        // yields first is used.
        for (UsbDevice device : getUsbManager().getDeviceList().values()) {
            if (device.getVendorId() == connection.getVendorId()
                    && device.getProductId() == connection.getProductId()) {
                return device;
            }
        }
        throw new IllegalStateException("USB printer is not connected");
    }
}
