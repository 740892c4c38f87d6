/*
 * Carries one print call from its arguments to the printer. It turns the int array into bytes and
 * sends them over USB bulk transfer, an RFCOMM socket or the BLE transport, chosen by the
 * connection type. Mode 1 first obtains USB permission: it registers a receiver for a per-request
 * action, hands the system a broadcast PendingIntent and posts a one-minute TimeoutRunnable; the
 * receiver, the timeout and the failure path share one AtomicBoolean. Every path ends in exactly
 * one resolve or reject, and a rejection carries the exception's message.
 */
package com.garrero.erp;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.tauri.plugin.Invoke;

import com.garrero.erp.printing.PrinterConnection;

import device.ble.BlePrinterTransport;

import app.printing.SocketCloser;
import app.printing.TimeoutRunnable;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mode 0 writes the payload to the printer of the connection, on the plugin's worker thread.
 * Mode 1 asks for USB permission on the UI thread; the answer then starts mode 0.
 */
public final class PrintWriteTask implements Runnable {
  // The serial port profile, on which Bluetooth printers take raw bytes.
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  /**
   * Makes every permission request's action unique, so two requests waiting at the same time never
   * receive each other's answer.
   */
  private static final AtomicInteger requests = new AtomicInteger();

  @NonNull public final PrintingPlugin plugin;
  @NonNull public final PrinterWriteArgs args;
  @NonNull public final Invoke invoke;
  /**
   * Only the value 1 asks for permission; every other value writes.
   */
  public final int mode;

  public PrintWriteTask(
      @NonNull PrintingPlugin plugin, @NonNull PrinterWriteArgs args, @NonNull Invoke invoke, int mode) {
    this.plugin = plugin;
    this.args = args;
    this.invoke = invoke;
    this.mode = mode;
  }

  @Override
  public final void run() {
    // Mode 1 returns without settling the call; the receiver, the timeout or the catch in
    // requestUsbPermission settles it later.
    if (mode == 1) {
      requestUsbPermission();
      return;
    }
    try {
      int[] data = args.getData();
      byte[] bytes = new byte[data.length];
      for (int i = 0; i < data.length; i++) {
        // The cast keeps the low 8 bits: 65 becomes 65, 200 becomes -56 (the byte 0xC8), and 256
        // wraps to 0.
        bytes[i] = (byte) data[i];
      }
      PrinterConnection connection = args.getConnection();
      // A switch on a null String throws NullPointerException. That exception is caught below and
      // rejected with the fallback message.
      switch (connection.getType()) {
        case "usb":
          writeUsb(connection, bytes);
          break;
        case "bluetooth":
          writeBluetooth(connection, bytes);
          break;
        case "ble":
          new BlePrinterTransport(plugin.activity).printBytes(connection, bytes);
          break;
        default:
          throw new IllegalArgumentException("Unsupported printer connection type");
      }
      // Resolve is reached only when the transport returned normally; for USB, that means every
      // chunk was accepted.
      invoke.resolve();
    } catch (Exception exception) {
      reject(exception);
    }
  }

  private void reject(Exception exception) {
    String message = exception.getMessage();
    // Exceptions without a message, such as a NullPointerException, reject with this fixed text.
    invoke.reject(message == null ? "Printer is unavailable" : message);
  }

  // The answer comes as a broadcast of an action of this request only, which the system fills in
  // with EXTRA_PERMISSION_GRANTED; the receiver and the timeout share one flag, so only the first
  // of them settles the call.
  private void requestUsbPermission() {
    Activity activity = plugin.activity;
    AtomicBoolean done = new AtomicBoolean(false);
    // Example: the third request in the process listens for "<package>.USB_PRINTER_PERMISSION_3".
    String action = activity.getPackageName() + ".USB_PRINTER_PERMISSION_" + requests.incrementAndGet();
    UsbPermissionReceiver receiver = new UsbPermissionReceiver(action, done, plugin, args, invoke);
    // The export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
    // out of this receiver.
    if (Build.VERSION.SDK_INT >= 33) {
      activity.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    } else {
      activity.registerReceiver(receiver, new IntentFilter(action));
    }
    try {
      // Mutable so that the system can add the answer, and explicit as Android 14 requires of a
      // mutable PendingIntent.
      PendingIntent answer = PendingIntent.getBroadcast(
          activity,
          0,
          new Intent(action).setPackage(activity.getPackageName()),
          Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
      // findUsbDevice throws when the printer is missing, so the request is never made and the
      // catch below rejects the call.
      plugin.printerHost.getUsbManager().requestPermission(
          plugin.printerHost.findUsbDevice(args.getConnection()), answer);
      // The user gets one minute to answer the system dialog.
      new Handler(Looper.getMainLooper())
          .postDelayed(new TimeoutRunnable(done, plugin, receiver, invoke, 1), 60000L);
    } catch (Exception exception) {
      // The printer may have been unplugged since the permission check.
      if (done.compareAndSet(false, true)) {
        activity.unregisterReceiver(receiver);
        reject(exception);
      }
    }
  }

  // Raw bytes go to the first bulk OUT endpoint, as USB printer-class devices take them.
  private void writeUsb(PrinterConnection connection, byte[] bytes) {
    UsbDevice device = plugin.printerHost.findUsbDevice(connection);
    // openDevice returns null when the device cannot be opened, for example when permission has
    // not been granted.
    UsbDeviceConnection usb = plugin.printerHost.getUsbManager().openDevice(device);
    if (usb == null) {
      throw new IllegalStateException("Unable to open the USB printer");
    }
    try {
      // Interfaces and endpoints are scanned in order; the write uses the first bulk OUT endpoint,
      // and the return after it means no later interface is claimed.
      for (int i = 0; i < device.getInterfaceCount(); i++) {
        UsbInterface usbInterface = device.getInterface(i);
        for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
          UsbEndpoint endpoint = usbInterface.getEndpoint(j);
          if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK
              || endpoint.getDirection() != UsbConstants.USB_DIR_OUT) {
            continue;
          }
          // Closing the connection below also releases the interface.
          if (!usb.claimInterface(usbInterface, true)) {
            throw new IllegalStateException("Unable to claim the USB printer");
          }
          // Before Android 9 one bulk transfer moves at most 16 KiB.
          for (int offset = 0, sent; offset < bytes.length; offset += sent) {
            sent = usb.bulkTransfer(endpoint, bytes, offset, Math.min(16384, bytes.length - offset), 5000);
            // bulkTransfer returns a negative value on error or after the 5000 ms timeout; zero is
            // treated the same way, so a stalled printer never loops forever.
            if (sent <= 0) {
              throw new IllegalStateException("USB printer write failed");
            }
          }
          return;
        }
      }
      // Reached only when no interface offers a bulk OUT endpoint; the finally block still closes
      // the connection.
      throw new IllegalStateException("USB printer has no output endpoint");
    } finally {
      usb.close();
    }
  }

  /**
   * The adapter must exist and be turned on. getRemoteDevice throws IllegalArgumentException for
   * an invalid address, and that exception's message becomes the rejection.
   */
  private void writeBluetooth(PrinterConnection connection, byte[] bytes) throws IOException {
    BluetoothManager manager =
        (BluetoothManager) plugin.activity.getSystemService(Context.BLUETOOTH_SERVICE);
    BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
    if (adapter == null) {
      throw new IllegalStateException("Bluetooth is unavailable");
    }
    if (!adapter.isEnabled()) {
      throw new IllegalStateException("Turn on Bluetooth");
    }
    BluetoothSocket socket =
        adapter.getRemoteDevice(connection.getAddress()).createRfcommSocketToServiceRecord(SERIAL_PORT);
    // connect() and write() can block for long on a printer that is off or out of reach: one
    // 30-second budget covers both, then closing the socket makes the blocked call throw.
    Timer timer = new Timer(true);
    timer.schedule(new SocketCloser(socket), 30000L);
    try {
      socket.connect();
      OutputStream output = socket.getOutputStream();
      output.write(bytes);
      output.flush();
    } finally {
      // Cancelling stops a close that has not fired yet. The socket is closed on every path, so a
      // failed connect or write still releases it.
      timer.cancel();
      socket.close();
    }
  }
}
