// Stand-in for the iMin printer service (another app's binder): answers the proxy's transactions 1, 8 and 25.
package com.imin.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrinterServiceStandIn extends Binder {
    /** Registered package names; registerApp answers with the count. */
    public final List<String> apps = new ArrayList<>();
    /** Everything sendData received. */
    public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /** What getStatus reports. */
    public int status;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 8 && code != 25) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.imin.printer.INeoPrinterService");
        int answer = 0;
        if (code == 1) {
            apps.add(data.readString());
            data.readStrongBinder();
            answer = apps.size();
        } else if (code == 8) {
            data.readInt();
            answer = status;
        } else {
            data.readInt();
            byte[] bytes = data.createByteArray();
            IBinder callback = data.readStrongBinder();
            if (bytes != null) {
                printed.write(bytes, 0, bytes.length);
            }
            // callback code 1: the boolean result of the job
            Parcel result = Parcel.obtain();
            result.writeInterfaceToken("com.imin.printer.IPrinterCallback");
            result.writeInt(bytes != null ? 1 : 0);
            callback.transact(1, result, null, IBinder.FLAG_ONEWAY);
            result.recycle();
        }
        reply.writeNoException();
        if (code != 25) {
            reply.writeInt(answer);
        }
        return true;
    }
}
