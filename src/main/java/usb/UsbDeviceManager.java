/*
 * Keeps one process-wide USB connection to a printer-style device: it picks a device from the
 * system's device list, asks for permission when needed, claims an interface and its bulk
 * endpoints, and then moves bytes over them. A receiver registered at construction calls back into
 * connect, findDevice and close when permission answers arrive or devices are attached or
 * detached. The connection, interface and both endpoints are shared fields that close clears
 * together. read and write return -1 unless the connection and both endpoints are set, so a
 * successful connect must come first. productId and vendorId record the last device connected so
 * later attach and detach events can be matched against it.
 */
package usb;

import app.AppContext;

import app.plugin.args.AppHolder;

import app.compat.PrinterManager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;

public final class UsbDeviceManager {
    /**
     * Built lazily by getInstance; volatile so the double-checked lock there sees a fully
     * constructed manager.
     */
    public static volatile UsbDeviceManager instance;
    public UsbDeviceConnection connection;
    public final Context context;
    public UsbEndpoint readEndpoint;
    public UsbEndpoint writeEndpoint;
    /**
     * Ids of the last device connect finished with, 0 until one succeeds; static so the receiver
     * can compare attach and detach events without a manager reference.
     */
    public static volatile int productId = 0;
    public static volatile int vendorId = 0;
    public boolean connected = false;
    /**
     * Starts true and is cleared by the first failed claim in connect or the first denied
     * permission in the receiver, so only the first such failure, of either kind, triggers a
     * retry.
     */
    public boolean permissionPending = true;
    public UsbInterface usbInterface;
    public UsbManager usbManager;
    public final UsbReceiver receiver = new UsbReceiver(0, (Object) this);
    public byte[] buffer = new byte[4096];
    public PendingIntent permissionIntent;

    public UsbDeviceManager(Context context) {
        this.context = context;
        UsbManager systemService = (UsbManager) context.getSystemService("usb");
        this.usbManager = systemService;
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            AppContext appContext = AppHolder.appContext;
            // From API 31 a PendingIntent must state its mutability; mutable lets the system add
            // the device and grant extras that the receiver reads.
            if (sdkInt >= 31) {
                UsbDeviceManager.this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                UsbDeviceManager.this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            }
            IntentFilter intentFilter = new IntentFilter("com.android.example.USB_PERMISSION");
            intentFilter.addAction("com.android.example.USB_PERMISSION");
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            // The receiver handles permission, attach and detach broadcasts; any failure in this
            // block is only printed, and the manager is still constructed.
            appContext.context.registerReceiver(UsbDeviceManager.this.receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from building two managers.
     */
    public static UsbDeviceManager getInstance() {
        if (instance == null) {
            synchronized (UsbDeviceManager.class) {
                if (instance == null) {
                    instance = new UsbDeviceManager(AppHolder.appContext.context);
                }
            }
        }
        return instance;
    }

    /**
     * Fills the caller's array, up to its full length, from the bulk IN endpoint with a 5000 ms
     * timeout, and returns bulkTransfer's count or negative result; -1 when not connected, and 0
     * if the transfer throws.
     */
    public final synchronized int read(byte[] buff) {
        this.buffer = new byte[4096];
        if (this.connection == null || this.readEndpoint == null || this.writeEndpoint == null) {
            return -1;
        }
        int bulkTransfer = 0;
        try {
            bulkTransfer = this.connection.bulkTransfer(this.readEndpoint, buff, buff.length, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bulkTransfer;
    }

    /**
     * position is passed on as the number of bytes of b to send, counted from index 0; a missing
     * connection or endpoint also marks the manager disconnected.
     */
    public final int write(byte[] b, int position) {
        if (this.connection == null || this.readEndpoint == null || this.writeEndpoint == null) {
            connected = false;
            return -1;
        } else if (b.length <= 0) {
            return -1;
        } else {
            return writeChunked(b, position);
        }
    }

    public final void close() {
        // Releasing and closing need both objects, but the fields are cleared either way, so later
        // read and write calls see no connection.
        if (this.connection != null && this.usbInterface != null) {
            this.connection.releaseInterface(this.usbInterface);
            this.connection.close();
        }
        this.connected = false;
        this.usbInterface = null;
        this.connection = null;
        this.readEndpoint = null;
        this.writeEndpoint = null;
    }

    public final void connect(UsbDevice usbDevice) {
        AppContext appContext = AppHolder.appContext;
        try {
            // Without permission the request below is sent and the call returns; the answer
            // arrives later as a broadcast that the receiver turns into another connect or
            // findDevice call.
            if (this.usbManager.hasPermission(usbDevice)) {
                // Releases any earlier connection, so neither it nor its endpoints outlive the reconnect
                close();
                UsbInterface usbInterface = null;
                int interfaceCount = usbDevice.getInterfaceCount();
                int i = 0;
                // Stops at the first printer-class (7) interface; without one the last interface is used
                while (true) {
                    if (i >= interfaceCount) {
                        break;
                    }
                    usbInterface = usbDevice.getInterface(i);
                    if (usbInterface.getInterfaceClass() == 7) {
                        break;
                    }
                    i++;
                }
                // usbInterface stays null only when the device reports no interfaces.
                if (usbInterface != null) {
                    this.usbInterface = usbInterface;
                    // openDevice can return null; the endpoints then stay null and the check below
                    // returns early.
                    this.connection = this.usbManager.openDevice(usbDevice);
                    if (this.connection != null) {
                        if (this.connection.claimInterface(usbInterface, true)) {
                            // Bulk endpoints: direction 0 (host to device) is written to, the other is read from
                            for (int endpointIndex = 0; endpointIndex < usbInterface.getEndpointCount(); endpointIndex++) {
                                UsbEndpoint endpoint = usbInterface.getEndpoint(endpointIndex);
                                if (endpoint.getType() == 2) {
                                    if (endpoint.getDirection() == 0) {
                                        this.writeEndpoint = endpoint;
                                    } else {
                                        this.readEndpoint = endpoint;
                                    }
                                }
                            }
                        } else {
                            // A failed claim runs discovery once more, guarded by
                            // permissionPending.
                            if (this.permissionPending) {
                                this.permissionPending = false;
                                findDevice();
                            }
                        }
                    }
                }
                // Both bulk directions are required; if either is missing, the call returns with
                // connected still false, as close set it.
                if (this.readEndpoint == null || this.writeEndpoint == null) {
                    return;
                }
                // Recording the ids lets the receiver reconnect this device when it is attached
                // again and close it when it is detached.
                productId = usbDevice.getProductId();
                vendorId = usbDevice.getVendorId();
                this.connected = true;
            } else if (Build.VERSION.SDK_INT >= 31) {
                this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                this.usbManager.requestPermission(usbDevice, this.permissionIntent);
            } else {
                this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
                this.usbManager.requestPermission(usbDevice, this.permissionIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * off is the number of bytes to send, counted from index 0. Example with off = 40000: chunks
     * of 16384, 16384 and 7232 bytes are copied into one reused array and sent with no timeout,
     * and offset grows by each returned count, ending at 40000 when every chunk goes out in full;
     * anything under 16384 bytes is sent in one transfer straight from buff.
     */
    public final int writeChunked(byte[] buff, int off) {
        int result = -1;
        // Large buffers go out in 16 KiB chunks; a failed chunk leaves the result at -1
        transfer:
        {
            try {
                if (off >= 16384) {
                    byte[] chunk = new byte[16384];
                    int offset;
                    int bulkTransfer;
                    for (offset = 0; offset < off; offset += bulkTransfer) {
                        int chunkSize = offset + 16384 > off ? off - offset : 16384;
                        System.arraycopy(buff, offset, chunk, 0, chunkSize);
                        bulkTransfer = this.connection.bulkTransfer(this.writeEndpoint, chunk, chunkSize, 0);
                        if (bulkTransfer < 0) {
                            break transfer;
                        }
                    }
                    result = offset;
                } else {
                    result = this.connection.bulkTransfer(this.writeEndpoint, buff, off, 0);
                }
            } catch (Exception e) {
            }
        }
        // Any negative result, including the -1 left by an exception or a failed chunk, clears
        // connected so a later findDevice call does not return early.
        if (result < 0) {
            this.connected = false;
        }
        return result;
    }

    public final void findDevice() {
        // An active connection skips discovery entirely.
        if (this.connected) {
            return;
        }
        AppContext appContext = AppHolder.appContext;
        this.usbManager = (UsbManager) appContext.context.getSystemService("usb");
        UsbManager usbManager = (UsbManager) appContext.context.getSystemService("usb");
        this.usbManager = usbManager;
        HashMap deviceList = usbManager.getDeviceList();
        UsbDevice usbDevice = null;
        // Devices are checked in the map's iteration order and the first match ends the loop.
        if (!deviceList.isEmpty()) {
            Iterator it = deviceList.values().iterator();
            while (it.hasNext()) {
                UsbDevice candidate = (UsbDevice) it.next();
                // Either of these two id pairs ends the search with no device chosen, so nothing
                // is connected or requested on this call.
                if ((candidate.getVendorId() == 1504 && candidate.getProductId() == 5889) || (candidate.getVendorId() == 44953 && candidate.getProductId() == 32771)) {
                    this.connected = false;
                    break;
                } else if (PrinterManager.getInstance().ready
                        // Ready: only the listed models; otherwise any other printer-class (7) device
                        ? ((candidate.getVendorId() == 1305 && candidate.getProductId() == 8211)
                                || (candidate.getVendorId() == 1305 && candidate.getProductId() == 8213)
                                || (candidate.getVendorId() == 1155 && candidate.getProductId() == 30016)
                                || (candidate.getVendorId() == 10473 && candidate.getProductId() == 653)
                                || (candidate.getVendorId() == 14569 && candidate.getProductId() == 4749)
                                || (candidate.getVendorId() == 14569 && candidate.getProductId() == 4750))
                        : (!((candidate.getVendorId() == 1305 && candidate.getProductId() == 8211)
                                || (candidate.getVendorId() == 1305 && candidate.getProductId() == 8213)
                                || (candidate.getVendorId() == 1155 && candidate.getProductId() == 30016)
                                || (candidate.getVendorId() == 10473 && candidate.getProductId() == 653)
                                || (candidate.getVendorId() == 14569 && candidate.getProductId() == 4749)
                                || (candidate.getVendorId() == 14569 && candidate.getProductId() == 4750))
                                && candidate.getDeviceClass() == 7)) {
                    // Example: when PrinterManager reports ready, a device with vendor 1155 and
                    // product 30016 is chosen; when it is not ready, that device is skipped and
                    // only an unlisted device whose device class is 7 qualifies.
                    usbDevice = candidate;
                    break;
                }
            }
        } else {
            // An empty list clears connected, and with no device chosen the call ends.
            this.connected = false;
        }
        if (usbDevice != null) {
            // When permission is already held, connect runs at once; otherwise the request below
            // passes control to the receiver's permission branch.
            if (this.usbManager.hasPermission(usbDevice)) {
                connect(usbDevice);
                return;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                this.permissionIntent = PendingIntent.getBroadcast(appContext.context, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
            }
            this.usbManager.requestPermission(usbDevice, this.permissionIntent);
            return;
        }
    }
}
