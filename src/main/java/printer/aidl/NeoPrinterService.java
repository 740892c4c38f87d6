/*
 * Binder interface of the printer service: app registration, a status query and a data send.
 */
package printer.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** The iMin printer service, descriptor com.imin.printer.INeoPrinterService. */
public interface NeoPrinterService extends IInterface {
    int registerApp(String packageName) throws RemoteException;

    int getStatus(int value) throws RemoteException;

    /**
     * The outcome of a send arrives through the PrintCallbackBinder rather than as a return value.
     */
    void sendData(int value, byte[] payload, PrintCallbackBinder printCallbackBinder) throws RemoteException;
}
