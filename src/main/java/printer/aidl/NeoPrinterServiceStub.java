/*
 * Binder base for in-process NeoPrinterService implementations; it declares nothing itself.
 */
package printer.aidl;

import android.os.Binder;

public abstract class NeoPrinterServiceStub extends Binder implements NeoPrinterService {
}
