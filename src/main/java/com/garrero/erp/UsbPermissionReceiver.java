/*
 * Waits for the broadcast answering a USB permission request and completes the pending printer
 * write. Only intents whose action equals the one given at construction are handled; the shared
 * flag lets just the first of them act, which unregisters the receiver and then queues the write
 * on the plugin's executor or rejects the invoke.
 */
package com.garrero.erp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.tauri.plugin.Invoke;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UsbPermissionReceiver extends BroadcastReceiver {
  @NonNull public final String action;
  @NonNull public final AtomicBoolean granted;
  @NonNull public final PrintingPlugin plugin;
  @NonNull public final PrinterWriteArgs args;
  @NonNull public final Invoke invoke;

  public UsbPermissionReceiver(
      @NonNull String action,
      @NonNull AtomicBoolean granted,
      @NonNull PrintingPlugin plugin,
      @NonNull PrinterWriteArgs args,
      @NonNull Invoke invoke) {
    this.action = action;
    this.granted = granted;
    this.plugin = plugin;
    this.args = args;
    this.invoke = invoke;
  }

  @Override
  public final void onReceive(@NonNull Context context, @NonNull Intent intent) {
    if (Objects.equals(intent.getAction(), action)) {
      // Handle the permission answer only once.
      if (granted.compareAndSet(false, true)) {
        Activity activity = plugin.activity;
        activity.unregisterReceiver(this);
        // A missing "permission" extra counts as a denial because of the false default.
        if (intent.getBooleanExtra("permission", false)) {
          plugin.executor.execute(new PrintWriteTask(plugin, args, invoke, 0));
        } else {
          invoke.reject("USB printer permission was denied");
        }
      }
    }
  }
}
