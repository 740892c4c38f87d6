/*
 * Binds the printer service and sends data to it, turning two asynchronous answers into blocking
 * calls with a 10-second limit each. bind creates a latch, stores it in the static adapter for
 * PrinterServiceConnection, and waits until the binding settles and service is set. sendData
 * passes Ref boxes and a latch to a PrintCallbackBinder; after the latch opens, the method reads
 * the error or the result the binder stored. service is static and shared, so StatusReader sees
 * the same binding.
 */
package printer.aidl;

import app.compat.WebViewCompatAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

/**
 * Client of the iMin printer service: binds it, registers this app (PrinterServiceConnection) and
 * sends print data. Both calls block, so they must not run on the main thread, where the system
 * reports the connection.
 */
public final class PrinterHelper {
    public static final long TIMEOUT_MS = 10000;
    public static NeoPrinterService service;
    /** Boxes the latch that PrinterServiceConnection counts down once the binding settles. */
    public static WebViewCompatAdapter adapter;
    public final Context context;
    public int registration;

    public PrinterHelper(Context context) {
        this.context = context;
    }

    /** True once the service is bound. */
    public final boolean bind() throws InterruptedException {
        // Each bind gets a new latch, so a retry never waits on a latch that an earlier attempt
        // already released.
        CountDownLatch latch = new CountDownLatch(1);
        adapter = new WebViewCompatAdapter(latch);
        Intent intent = new Intent("com.imin.printer.INeoPrinterService").setPackage("com.imin.printer");
        // The checks short-circuit. When bindService returns false there is no wait, and a latch
        // that expires after 10000 ms gives false without reading service.
        return context.bindService(intent, new PrinterServiceConnection(this), Context.BIND_AUTO_CREATE)
                && latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) && service != null;
    }

    /**
     * Sends data and waits for the service's answer: its result, or a RemoteException carrying the
     * error it reported.
     */
    public final boolean sendData(int value, byte[] data) throws RemoteException, InterruptedException {
        // The boxes let the binder thread store its answer. Counting the latch down makes those
        // writes visible here once await returns.
        Ref.BooleanRef result = new Ref.BooleanRef();
        CountDownLatch latch = new CountDownLatch(1);
        Ref.ObjectRef<String> error = new Ref.ObjectRef<>();
        service.sendData(value, data, new PrintCallbackBinder(result, latch, error, 0));
        if (!latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            throw new RemoteException("the printer service did not answer");
        }
        // A reported error takes precedence over any result the binder also stored.
        if (error.element != null) {
            throw new RemoteException(error.element);
        }
        return result.element;
    }
}
