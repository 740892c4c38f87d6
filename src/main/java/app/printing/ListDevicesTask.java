/*
 * Runs plugin work off the call site and always settles the Invoke exactly once: it resolves with
 * the result or rejects with the thrown message. Kind 3 parses PrinterListArgs and builds the
 * device list from the system's USB and Bluetooth managers. Any other kind calls the Function0 it
 * was given. listDevices shapes each entry so that the fields of a PrinterConnection can be filled
 * from it for a later write.
 */
package app.printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import com.garrero.erp.PrinterListArgs;
import com.garrero.erp.PrintingPlugin;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

/**
 * Two posted jobs under one name: without a kind it runs a command body on the UI thread and
 * rejects the call with whatever the body throws; kind 3 lists printers.
 */
public final class ListDevicesTask implements Runnable {
    public final int kind;
    public final Function0<Object> action;
    public final Invoke invoke;
    public final PrintingPlugin plugin;

    public ListDevicesTask(Function0<Object> action, Invoke invoke) {
        this.kind = 0;
        this.action = action;
        this.invoke = invoke;
        this.plugin = null;
    }

    public ListDevicesTask(int kind, Invoke invoke, PrintingPlugin plugin) {
        this.kind = kind;
        this.action = null;
        this.invoke = invoke;
        this.plugin = plugin;
    }

    /**
     * When an exception has no message, for example a bare NullPointerException, its toString is
     * used, so the rejection text is never null.
     */
    @Override
    public final void run() {
        try {
            if (kind == 3) {
                // Argument parsing happens inside the try, so missing or malformed arguments
                // become a rejection rather than a crash of the posting thread.
                String printerKind = invoke.parseArgs(PrinterListArgs.class).getKind();
                invoke.resolve(new JSObject().put("devices", listDevices(printerKind)));
            } else {
                action.invoke();
            }
        } catch (Exception e) {
            invoke.reject(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    // Each entry carries the fields a write's connection needs to find the printer again.
    private JSONArray listDevices(String kind) {
        JSONArray devices = new JSONArray();
        // USB devices are read from the attached-device map without asking permission. The name
        // falls back to the system device name when the product string is absent.
        if ("usb".equals(kind)) {
            for (UsbDevice device : plugin.printerHost.getUsbManager().getDeviceList().values()) {
                devices.put(new JSObject().put("type", kind)
                        .put("name", device.getProductName() != null ? device.getProductName() : device.getDeviceName())
                        .put("vendorId", device.getVendorId())
                        .put("productId", device.getProductId()));
            }
            return devices;
        }
        // A null kind fails both equals tests, so it is rejected as unsupported, just like an
        // unknown string.
        if (!"bluetooth".equals(kind) && !"ble".equals(kind)) {
            throw new IllegalArgumentException("Unsupported printer kind");
        }
        BluetoothManager manager = (BluetoothManager) plugin.activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Bluetooth is unavailable");
        }
        // Only bonded devices are listed: "bluetooth" those that speak classic Bluetooth, "ble"
        // those that speak LE. Scanning would need BLUETOOTH_SCAN, which the plugin does not ask.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            int type = device.getType();
            // The ternary chooses the test by kind. With "ble", LE and DUAL devices pass. With
            // "bluetooth", everything but LE passes, so CLASSIC, DUAL and UNKNOWN do. A DUAL
            // printer therefore appears in both lists.
            if ("ble".equals(kind)
                    ? type == BluetoothDevice.DEVICE_TYPE_LE || type == BluetoothDevice.DEVICE_TYPE_DUAL
                    : type != BluetoothDevice.DEVICE_TYPE_LE) {
                devices.put(new JSObject().put("type", kind).put("name", device.getName()).put("address", device.getAddress()));
            }
        }
        return devices;
    }
}
