/*
 * Exposes printer commands to the Tauri web layer: listing devices, writing raw byte payloads,
 * printing HTML documents and rendering HTML at a given dot width. Bluetooth and BLE requests
 * first pass a runtime permission check, and the matching permission callback re-enters the same
 * path once the user answers. Raw writes are validated in performWrite, then either handed to the
 * UI thread to ask for USB access or queued on a background executor. Device listing and writes
 * share that single-thread executor, so they run one at a time in the order they were submitted.
 */
package com.garrero.erp;

import app.printing.ListDevicesTask;
import app.printing.PrinterHost;

import app.holder.ActivityHolder;
import app.printing.HtmlLoadRunnable;
import app.biometric.NfcTask;

import android.Manifest;
import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import androidx.annotation.NonNull;

import app.tauri.PermissionState;
import app.tauri.annotation.Command;
import app.tauri.annotation.Permission;
import app.tauri.annotation.PermissionCallback;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.Plugin;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TauriPlugin(permissions = @Permission(alias = "printerBluetooth", strings = {Manifest.permission.BLUETOOTH_CONNECT}))
public final class PrintingPlugin extends Plugin {
  @NonNull public final Activity activity;
  // Single worker thread, so a queued write never overlaps a listing or another write;
  // UsbPermissionReceiver also queues writes here after USB access is granted.
  @NonNull public final ExecutorService executor;
  @NonNull public final PrinterHost printerHost;

  public PrintingPlugin(@NonNull Activity activity) {
    super(activity);
    this.activity = activity;
    this.executor = Executors.newSingleThreadExecutor();
    this.printerHost = new PrinterHost(activity);
  }

  @Override
  public final void onDestroy(TauriActivity activity) {
    // shutdownNow interrupts the running task and discards queued ones, so pending work is not run
    // after teardown.
    executor.shutdownNow();
  }

  // True only on API level S and above while the printerBluetooth alias is not granted; on older
  // releases it is always false, so no runtime request is made there.
  public final boolean needsBluetoothPermission() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && getPermissionStates().get("printerBluetooth") != PermissionState.GRANTED;
  }

  public final void performWrite(Invoke invoke) {
    PrinterWriteArgs args = invoke.parseArgs(PrinterWriteArgs.class);
    try {
      // Payloads over 32 MiB are rejected: 33,554,432 values pass and 33,554,433 fail, and this
      // check runs before any value is scanned.
      if (args.getData().length > 32 * 1024 * 1024) {
        throw new IllegalArgumentException("Invalid printer payload");
      }
      // Each value must fit an unsigned byte, so 255 passes while 256 or -1 rejects the whole
      // write.
      for (int value : args.getData()) {
        if (value < 0 || value >= 256) {
          throw new IllegalArgumentException("Invalid printer payload");
        }
      }
      // Only USB connections need the device lookup and permission check; other connection types
      // are queued directly.
      if (Objects.equals(args.getConnection().getType(), "usb")) {
        UsbDevice device = printerHost.findUsbDevice(args.getConnection());
        // Without USB access the task goes to the UI thread in its permission mode and the method
        // returns, so nothing is queued on the executor yet.
        if (!printerHost.getUsbManager().hasPermission(device)) {
          // Mode 1 asks for USB permission first, mode 0 writes the payload.
          activity.runOnUiThread(new PrintWriteTask(this, args, invoke, 1));
          return;
        }
      }
      executor.execute(new PrintWriteTask(this, args, invoke, 0));
    } catch (Exception exception) {
      // Validation and USB lookup failures end as a rejection carrying the exception message, or a
      // fixed text when the message is null.
      String message = exception.getMessage();
      invoke.reject(message == null ? "Printer is unavailable" : message);
    }
  }

  @Command
  public final void listDevices(@NonNull Invoke invoke) {
    PrinterListArgs args = invoke.parseArgs(PrinterListArgs.class);
    // Only Bluetooth and BLE listings need the runtime permission; other kinds are listed
    // directly.
    if ((Objects.equals(args.getKind(), "bluetooth")
            || Objects.equals(args.getKind(), "ble"))
        && needsBluetoothPermission()) {
      // After the user answers, the named callback runs with this same invoke.
      requestPermissionForAliases(
          new String[] {"printerBluetooth"},
          invoke,
          "listPermissionResult");
      return;
    }
    executor.execute(new ListDevicesTask(3, invoke, this));
  }

  @PermissionCallback
  public final void listPermissionResult(@NonNull Invoke invoke) {
    // State is read again after the answer, so a denial rejects instead of listing.
    if (needsBluetoothPermission()) {
      invoke.reject("Bluetooth permission was denied");
      return;
    }
    executor.execute(new ListDevicesTask(3, invoke, this));
  }

  @Command
  public final void printDocument(@NonNull Invoke invoke) {
    PrinterHtmlArgs args = invoke.parseArgs(PrinterHtmlArgs.class);
    // Runs on the UI thread, carrying the HTML, size, copy count and invoke so the runnable can
    // answer the caller.
    activity.runOnUiThread(
        new HtmlLoadRunnable(
            new ActivityHolder(activity),
            args.getHtml(),
            args.getWidth(),
            args.getHeight(),
            args.getCopies(),
            invoke));
  }

  @Command
  public final void renderHtml(@NonNull Invoke invoke) {
    PrinterHtmlArgs args = invoke.parseArgs(PrinterHtmlArgs.class);
    int widthDots = args.getWidthDots();
    // Accepts widths from 128 through 2048 dots and HTML up to 4 Mi characters; 127 and 2049 both
    // reject.
    if (widthDots < 128
        || widthDots >= 2049
        || args.getHtml().length() > 4 * 1024 * 1024) {
      invoke.reject("Invalid print document dimensions");
      return;
    }
    activity.runOnUiThread(
        new NfcTask(new ActivityHolder(activity), args.getWidthDots(), args.getHtml(), invoke));
  }

  @Command
  public final void write(@NonNull Invoke invoke) {
    PrinterWriteArgs args = invoke.parseArgs(PrinterWriteArgs.class);
    // Same gate as listDevices, keyed on the connection type instead of a list kind.
    if ((Objects.equals(args.getConnection().getType(), "bluetooth")
            || Objects.equals(args.getConnection().getType(), "ble"))
        && needsBluetoothPermission()) {
      requestPermissionForAliases(
          new String[] {"printerBluetooth"},
          invoke,
          "writePermissionResult");
      return;
    }
    performWrite(invoke);
  }

  @PermissionCallback
  public final void writePermissionResult(@NonNull Invoke invoke) {
    // On grant this continues through the same validation as a direct write.
    if (needsBluetoothPermission()) {
      invoke.reject("Bluetooth permission was denied");
      return;
    }
    performWrite(invoke);
  }
}
