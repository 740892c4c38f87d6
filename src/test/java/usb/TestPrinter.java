/*
 * Builds a USB printer device for Robolectric and registers it with the shadow UsbManager. It also
 * sets AppHolder.appContext for the code under test.
 */
package usb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.*;

import org.robolectric.RuntimeEnvironment;

import app.AppContext;
import app.plugin.args.AppHolder;

/** Plugs a listed USB printer (1305:8211) into Robolectric's USB manager, as the SDK's caller sets it up. */
public final class TestPrinter {
    public static UsbDevice plug(boolean granted) {
        // Only this form drops UsbDeviceManager's singleton, so getInstance afterwards builds a
        // fresh manager with no earlier connection.
        UsbDeviceManager.instance = null;
        // 0x01 is an OUT endpoint and 0x81 an IN endpoint; both are bulk (type 2) with 64-byte
        // packets.
        return plug(granted, 8211, new UsbEndpoint(0x01, 2, 64, 0), new UsbEndpoint(0x81, 2, 64, 0));
    }

    /** Adds a printer-class device with the given product id and endpoints. */
    public static UsbDevice plug(boolean granted, int productId, UsbEndpoint... endpoints) {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.appContext = new AppContext(app);
        // Class 7 is the USB printer class.
        UsbInterface itf = new UsbInterface(0, 0, "i", 7, 1, 2);
        itf.setEndpoints(endpoints);
        UsbConfiguration cfg = new UsbConfiguration(1, "c", 0, 0);
        cfg.setInterfaces(new UsbInterface[]{itf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + productId, 1305, productId, 0, 0, 0, "m", "p", "1.0",
                new UsbConfiguration[]{cfg}, "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, granted);
        return device;
    }
}
