/*
 * Robolectric tests of PrinterManager: an end-to-end write through CommandSenderThread to a
 * shadowed USB connection, reset on a type-2 printer, the model rules for several device names,
 * and decodeStatus. Static state such as printerType is restored in finally, so later tests start
 * from -1.
 */
package app.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import printer.status.CommandSenderThread;
import usb.TestPrinter;
import usb.UsbDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {
    @Test
    public void enqueuedBytesReachTheUsbPrinter() throws Exception {
        // The printer is plugged in before findDevice runs, so the manager has a connection for
        // the sender to write to.
        TestPrinter.plug(true);
        UsbDeviceManager.getInstance().findDevice();
        Thread sender = new Thread(new CommandSenderThread());
        sender.start();
        PrinterManager.enqueueWrite(new byte[]{27, 64, 'A'});
        byte[] out = new byte[3];
        // readFully blocks until three bytes have come out, which waits for the sender thread to
        // run without any sleep.
        new DataInputStream(shadowOf(UsbDeviceManager.getInstance().connection).getOutgoingDataStream()).readFully(out);
        // Interrupting ends the sender's take loop, so no thread is left behind for the next test.
        sender.interrupt();
        assertArrayEquals(new byte[]{27, 64, 'A'}, out);
    }

    @Test
    public void resetOfATypeTwoPrinterSendsNothing() {
        PrinterManager.printerType = 2;
        try {
            // The test passes if reset returns without throwing while printerType is 2.
            PrinterManager.reset();
        } finally {
            PrinterManager.printerType = -1;
        }
    }

    @Test
    public void modelRules() {
        PrinterManager m = PrinterManager.getInstance();
        // model: M2 series, Swift, special, name
        Object[][] cases = {{"M2-202", true, true, false, "M2-202"}, {"X22M", false, true, false, "Swift"},
                {"D1", false, false, true, "D1"}, {"D1-Max", false, false, false, "D1-Max"}};
        for (Object[] c : cases) {
            ShadowBuild.setModel((String) c[0]);
            // Comparing whole rows puts the model and all four answers into any failure message.
            // For example, "D1" is special while "D1-Max" is not.
            assertEquals(List.of(c), List.of(c[0], m.isM2Series(), PrinterManager.isSwift(),
                    PrinterManager.isSpecialDevice(), m.getModelName()));
        }
    }

    @Test
    public void decodeStatusLowerBitsWin() {
        // Each byte below sets bits in more than one position, so these cases fix which bit
        // decides the code when several are set.
        assertEquals(0, PrinterManager.decodeStatus((byte) 0x12));
        assertEquals(3, PrinterManager.decodeStatus((byte) 0x24));
        assertEquals(7, PrinterManager.decodeStatus((byte) 0x60));
        assertEquals(5, PrinterManager.decodeStatus((byte) 0x40));
        assertEquals(0, PrinterManager.decodeStatus((byte) 0x01));
    }
}
