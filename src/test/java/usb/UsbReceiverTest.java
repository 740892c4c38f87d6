/*
 * Tests UsbDeviceManager's permission and hot-plug handling. An ungranted printer stays
 * disconnected until the grant arrives through the manager's PendingIntent; detaching closes the
 * connection and attaching reopens it. A reconnect to a printer without endpoints leaves none of
 * the earlier ones behind.
 */
package usb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.*;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsbReceiverTest {
    @Test
    public void grantConnectsDetachClosesAttachReconnects() throws Exception {
        UsbDevice printer = TestPrinter.plug(false);
        Context app = RuntimeEnvironment.getApplication();
        UsbDeviceManager manager = UsbDeviceManager.getInstance();
        manager.findDevice();
        assertFalse(manager.connected);
        // the grant comes back through the SDK's own PendingIntent, which must be mutable to carry it
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(printer, true);
        manager.permissionIntent.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, printer)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // The PendingIntent's broadcast is delivered on the main looper, so connected changes only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.connected);

        // onReceive is called directly, so detach and attach take effect without a looper step.
        manager.receiver.onReceive(app, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, printer));
        assertFalse(manager.connected);
        assertNull(manager.connection);
        manager.receiver.onReceive(app, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, printer));
        assertTrue(manager.connected);
    }

    @Test
    public void aReconnectDropsTheEndpointsOfTheEarlierConnection() {
        TestPrinter.plug(true);
        UsbDeviceManager manager = UsbDeviceManager.getInstance();
        manager.findDevice();
        // a failed write clears only the flag; then a printer without bulk endpoints attaches
        manager.connected = false;
        // This form leaves the singleton in place, so the same manager now meets a device whose
        // endpoint list is empty.
        UsbDevice bare = TestPrinter.plug(true, 8213);
        manager.connect(bare);
        assertFalse(manager.connected);
        assertNull(manager.writeEndpoint);
    }
}
