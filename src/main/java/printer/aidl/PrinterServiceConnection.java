/*
 * Handles bind callbacks for the printer service and publishes the resolved NeoPrinterService in
 * the static PrinterHelper.service. On connect it uses the local object when the binder lives in
 * this process, otherwise it wraps the binder in a proxy. It then registers the app's package name
 * and stores the returned int in the helper's registration. Both connect and disconnect count down
 * the latch held by PrinterHelper.adapter, so a thread waiting on it is released either way.
 */
package printer.aidl;

import app.compat.WebViewCompatAdapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public final class PrinterServiceConnection implements ServiceConnection {
    public final PrinterHelper helper;

    public PrinterServiceConnection(PrinterHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.imin.printer.INeoPrinterService");
            NeoPrinterService service;
            // queryLocalInterface returns non-null only for a binder created in this process, so
            // calls then go straight to the object without parceling.
            if (queryLocalInterface != null && queryLocalInterface instanceof NeoPrinterService) {
                service = (NeoPrinterService) queryLocalInterface;
            } else {
                NeoPrinterServiceProxy proxy = new NeoPrinterServiceProxy();
                service = proxy;
                proxy.remote = iBinder;
            }
            PrinterHelper.service = service;
            Log.d("NeoPrinterLibrary_PrinterHelper", "绑定AIDL服务成功");
            PrinterHelper printerHelper = this.helper;
            String packageName = printerHelper.context.getApplicationContext().getPackageName();
            Log.d("NeoPrinterLibrary_PrinterHelper", "绑定服务成功"
                    + (PrinterHelper.service == null || packageName == null || packageName.equals("") || packageName.length() == 0)
                    + "    " + packageName);
            // Registration runs only with a service and a non-empty package name; on
            // RemoteException the trace is printed and registration keeps its previous value.
            if (!(PrinterHelper.service == null || packageName == null || packageName.equals("") || packageName.length() == 0)) {
                try {
                    printerHelper.registration = PrinterHelper.service.registerApp(packageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            WebViewCompatAdapter adapter = PrinterHelper.adapter;
            if (adapter != null) {
                ((CountDownLatch) adapter.delegate).countDown();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clearing the shared reference makes later callers see no service until the next connect.
        PrinterHelper.service = null;
        WebViewCompatAdapter adapter = PrinterHelper.adapter;
        if (adapter != null) {
            ((CountDownLatch) adapter.delegate).countDown();
        }
        Log.d("NeoPrinterLibrary_PrinterHelper", "AIDL服务已断开");
    }
}
