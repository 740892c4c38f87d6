/*
 * Handles broadcasts for one of two targets chosen by kind: kind 0 sends USB permission, attach
 * and detach events to a UsbDeviceManager, and any other kind forwards the broadcast to a Task's
 * onBroadcastReceived. A granted permission connects a listed device directly or reruns discovery,
 * and a denial retries connect at most once. Attaching the last connected device reconnects it,
 * and detaching it closes the connection.
 */
package usb;

import task.Task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public final class UsbReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; target is cast to the type that branch expects, so the kind
     * and the target's type must agree.
     */
    public final int kind;
    public final Object target;

    public UsbReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                String action = intent.getAction();

                if ("com.android.example.USB_PERMISSION".equals(action)) {
                    synchronized (this) {
                        UsbDevice values = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (values != null) {
                                final List<Integer> manufacturers = new ArrayList();
                                manufacturers.add(1305);
                                manufacturers.add(1305);
                                manufacturers.add(1155);
                                manufacturers.add(10473);
                                manufacturers.add(14569);
                                // Vendor and product ids are checked against separate lists, so
                                // any pairing of listed ids passes. Example: vendor 14569 with
                                // product 8211 connects directly here.
                                if (manufacturers.contains(values.getVendorId())) {
                                    final List<Integer> models = new ArrayList();
                                    models.add(8211);
                                    models.add(8213);
                                    models.add(30016);
                                    models.add(653);
                                    models.add(4749);
                                    models.add(4750);
                                    if (models.contains(values.getProductId())) {
                                        ((UsbDeviceManager) this.target).connect(values);
                                        return;
                                    }
                                }
                                ((UsbDeviceManager) this.target).findDevice();
                                return;
                            }
                            // A grant without a device extra is ignored.
                            return;
                        }
                        // Denied: only the first denial, or an earlier failed claim, leads to a
                        // retry; connect then requests permission again because none is held.
                        UsbDeviceManager usbDeviceManager = (UsbDeviceManager) this.target;
                        if (usbDeviceManager.permissionPending) {
                            usbDeviceManager.permissionPending = false;
                            usbDeviceManager.connect(values);
                        }
                    }
                    return;
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    UsbDevice values = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (values != null) {
                        // A device matching the stored ids is reconnected directly; any other
                        // attach falls back to discovery, which returns at once while still
                        // connected.
                        if (values.getProductId() == UsbDeviceManager.productId && values.getVendorId() == UsbDeviceManager.vendorId) {
                            ((UsbDeviceManager) this.target).connect(values);
                            return;
                        } else {
                            ((UsbDeviceManager) this.target).findDevice();
                            return;
                        }
                    }
                    return;
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    UsbDevice values = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Only the detach of the last connected device closes the connection; other
                    // detaches are ignored.
                    if (values != null && values.getProductId() == UsbDeviceManager.productId && values.getVendorId() == UsbDeviceManager.vendorId) {
                        ((UsbDeviceManager) this.target).close();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Every kind other than 0 reaches this branch.
            default:
                ((Task) this.target).onBroadcastReceived();
                return;
        }
    }
}
