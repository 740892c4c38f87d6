/*
 * Receives result callbacks from a printer service over Binder and hands them to a waiting thread
 * through shared Ref holders and one latch. onTransact decodes each code: 1 carries a success
 * flag, 3 an error code and text, and 4 a status that counts as an error only when nonzero. Code 2
 * carries a string that is read and dropped. Codes 1, 3 and 4 release the latch; unknown codes go
 * to Binder's default handling.
 */
package printer.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Printer service callback; {@code adapter} selects the interface descriptor.
 */
public final class PrintCallbackBinder extends Binder implements IInterface {
    public final Ref.BooleanRef result;
    public final CountDownLatch latch;
    public final Ref.ObjectRef<String> errorMessage;
    public final int adapter;

    public PrintCallbackBinder(
            Ref.BooleanRef result,
            CountDownLatch latch,
            Ref.ObjectRef<String> errorMessage,
            int adapter) {
        this.adapter = adapter;
        this.result = result;
        this.latch = latch;
        this.errorMessage = errorMessage;
        // attachInterface ties the descriptor to this object, so a local interface query with it
        // returns this binder. Adapter 1 gets one descriptor and every other value gets the other.
        switch (adapter) {
            case 1:
                attachInterface(this, "woyou.aidlservice.jiuiv5.ICallback");
                break;

            default:
                attachInterface(this, "com.imin.printer.IPrinterCallback");
                break;
        }
    }

    @Override
    public final IBinder asBinder() {
        switch (adapter) {
            case 0:
                return this;

            default:
                return this;
        }
    }

    @Override
    public final boolean onTransact(int requestCode, Parcel parcel, Parcel result, int resultOfExecute) throws RemoteException {
        Ref.BooleanRef flag;
        CountDownLatch countDownLatch;
        // Both branches decode identical layouts and differ only in the descriptor they report and
        // enforce. Adapter 0 takes the branch below; any other value takes the default branch.
        switch (adapter) {
            case 0:
                switch (requestCode) {
                    case IBinder.INTERFACE_TRANSACTION:
                        result.writeString("com.imin.printer.IPrinterCallback");
                        return true;

                    case 1:
                        // enforceInterface reads the caller's descriptor token and throws
                        // SecurityException on mismatch; reading it also advances the parcel to
                        // the arguments.
                        parcel.enforceInterface("com.imin.printer.IPrinterCallback");
                        flag = this.result;
                        countDownLatch = this.latch;
                        // Any nonzero int means success. It is stored before countDown, so the
                        // waiter sees it once await returns.
                        flag.element = parcel.readInt() != 0;
                        countDownLatch.countDown();
                        return true;

                    case 2:
                        parcel.enforceInterface("com.imin.printer.IPrinterCallback");
                        // The string is consumed only so the parcel is fully read; the latch stays
                        // closed, so this code alone never ends the wait.
                        parcel.readString();
                        return true;

                    case 3:
                        parcel.enforceInterface("com.imin.printer.IPrinterCallback");
                        // The int is read before the string; for example, 5 and "jam" become "5:
                        // jam". The result flag is left unchanged.
                        errorMessage.element = parcel.readInt() + ": " + parcel.readString();
                        latch.countDown();
                        return true;

                    case 4: {
                        parcel.enforceInterface("com.imin.printer.IPrinterCallback");
                        int code = parcel.readInt();
                        String msg = parcel.readString();
                        // Code 0 releases the latch with no error stored; code 2 with "busy"
                        // stores "2: busy".
                        if (code != 0) errorMessage.element = code + ": " + msg;
                        latch.countDown();
                        return true;
                    }
                }
                break;

            default:
                switch (requestCode) {
                    case IBinder.INTERFACE_TRANSACTION:
                        result.writeString("woyou.aidlservice.jiuiv5.ICallback");
                        return true;

                    case 1:
                        parcel.enforceInterface("woyou.aidlservice.jiuiv5.ICallback");
                        flag = this.result;
                        countDownLatch = this.latch;
                        flag.element = parcel.readInt() != 0;
                        countDownLatch.countDown();
                        return true;

                    case 2:
                        parcel.enforceInterface("woyou.aidlservice.jiuiv5.ICallback");
                        parcel.readString();
                        return true;

                    case 3:
                        parcel.enforceInterface("woyou.aidlservice.jiuiv5.ICallback");
                        errorMessage.element = parcel.readInt() + ": " + parcel.readString();
                        latch.countDown();
                        return true;

                    case 4: {
                        parcel.enforceInterface("woyou.aidlservice.jiuiv5.ICallback");
                        int code = parcel.readInt();
                        String msg = parcel.readString();
                        if (code != 0) errorMessage.element = code + ": " + msg;
                        latch.countDown();
                        return true;
                    }
                }
                break;
        }
        return super.onTransact(requestCode, parcel, result, resultOfExecute);
    }
}
