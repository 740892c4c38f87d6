/*
 * Robolectric tests of PrinterHelper's service binding. The first routes bindService for the
 * printer intent to a PrinterServiceStandIn, then checks the app's registration, a data send and a
 * status read through StatusReader. The second gives PrinterServiceConnection a binder from the
 * same process and checks that the helper keeps that object as it is.
 */
package printer.aidl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.imin.printer.PrinterServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import device.StatusReader;

@RunWith(RobolectricTestRunner.class)
public class PrinterHelperTest {
    @Test
    public void bindsRegistersAndSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrinterServiceStandIn service = new PrinterServiceStandIn();
        ShadowApplication shadow = shadowOf(app);
        // bindService finds this service only for an intent equal to this one in action and
        // package, so the helper's intent has to carry both.
        shadow.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.imin.printer.INeoPrinterService").setPackage("com.imin.printer"),
                new ComponentName("com.imin.printer", "PrinterService"), service);
        // Otherwise Robolectric posts onServiceConnected to the main looper, and the asserts after
        // bind would run before the connection is set up.
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        PrinterHelper helper = new PrinterHelper(app);

        assertTrue(helper.bind());
        assertEquals(app.getPackageName(), service.apps.get(0));
        assertEquals(1, helper.registration);
        assertTrue(helper.sendData(0, new byte[]{27, 64}));
        assertArrayEquals(new byte[]{27, 64}, service.printed.toByteArray());
        // The status is changed after binding, so reading 3 shows that refresh asked the service
        // again instead of keeping an older status.
        service.status = 3;
        StatusReader.refresh();
        assertEquals(3, StatusReader.readStatus());
    }

    @Test
    public void aServiceInTheSameProcessIsUsedAsIs() {
        // attachInterface ties the descriptor to this object, so queryLocalInterface returns the
        // object itself and no proxy is built; assertSame below depends on that.
        NeoPrinterServiceStub local = new NeoPrinterServiceStub() {
            {
                attachInterface(this, "com.imin.printer.INeoPrinterService");
            }

            @Override
            public int registerApp(String packageName) {
                // This value differs from the 1 in the first test, so the stored registration is
                // shown to come from this object.
                return 7;
            }

            @Override
            public int getStatus(int value) {
                return 0;
            }

            @Override
            public void sendData(int value, byte[] payload, PrintCallbackBinder callback) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        PrinterHelper helper = new PrinterHelper(RuntimeEnvironment.getApplication());
        new PrinterServiceConnection(helper).onServiceConnected(null, local);
        assertSame(local, PrinterHelper.service);
        assertEquals(7, helper.registration);
    }
}
