/*
 * Client-side binder proxy that packs each call into a Parcel and sends it to the printer service
 * through the IBinder held in remote. Each method writes the interface token first, then its
 * arguments in a fixed order, and makes a blocking transact. It then rethrows any remote exception
 * through readException and recycles both parcels in finally. remote must be assigned before any
 * call.
 */
package printer.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NeoPrinterServiceProxy implements NeoPrinterService {
    /**
     * Left null by the constructor and set by the connection afterwards; every method dereferences
     * it, so calling earlier throws NullPointerException.
     */
    public IBinder remote;

    public NeoPrinterServiceProxy() {
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final int registerApp(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken("com.imin.printer.INeoPrinterService");
            data.writeString(packageName);
            // No callback binder is sent at registration, but the null still takes its position
            // after the package name in the parcel.
            data.writeStrongBinder((IBinder)null);
            this.remote.transact(1, data, reply, 0);

            // readException must come before readInt, because it consumes the reply's status and
            // throws if the service reported an exception.
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    public final int getStatus(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.imin.printer.INeoPrinterService");
            data.writeInt(value);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void sendData(int value, byte[] payload, PrintCallbackBinder printCallbackBinder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.imin.printer.INeoPrinterService");
            data.writeInt(value);
            data.writeByteArray(payload);
            data.writeStrongBinder(printCallbackBinder);
            this.remote.transact(25, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
