/*
 * Tests PrinterStatusThread's status query, its reply handling and its status mapping against a
 * shadowed USB printer. The first test sends a query through a running CommandSenderThread and
 * reads the bytes off the USB connection. It then plays the reply through the callback of the
 * command left in PrinterManager.receiveQueue. The status fields, canQuery and ReadyFlags.ready
 * are static and shared between tests, so each test sets the ones it reads first.
 */
package printer.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.compat.PrinterManager;
import app.compat.ReadyFlags;
import command.PrintCommand;
import usb.TestPrinter;
import usb.UsbDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class PrinterStatusThreadTest {
    @Test
    public void statusQueryGoesOutAndItsReplySetsTheStatus() throws Exception {
        TestPrinter.plug(true);
        UsbDeviceManager.getInstance().findDevice();
        Thread sender = new Thread(new CommandSenderThread());
        sender.start();
        new PrinterStatusThread().queryStatus(false);
        byte[] out = new byte[3];
        new DataInputStream(shadowOf(UsbDeviceManager.getInstance().connection).getOutgoingDataStream()).readFully(out);
        sender.interrupt();
        assertArrayEquals(new byte[]{16, 4, 2}, out);
        assertFalse(ReadyFlags.ready);
        // what SerialReaderThread does with the reply to the query at the head of receiveQueue
        PrintCommand query = (PrintCommand) PrinterManager.receiveQueue.remove();
        // 0x12 is 18, which mapStatus turns into 0 (see the {18, 0} case), so both statuses end at
        // 0.
        query.callback.onResult(true, new byte[]{0x12});
        ReadyFlags.ready = true;
        assertEquals(0, PrinterStatusThread.status);
        assertEquals(0, PrinterManager.status);
    }

    @Test
    public void theFiftyFirstHeartbeatInARowMeansNoAnswer() {
        PrinterStatusThread thread = new PrinterStatusThread();
        PrinterStatusThread.status = 0;
        for (int i = 0; i < 50; i++) {
            thread.onResponse(new byte[]{-1});
        }
        assertEquals(0, PrinterManager.status);
        thread.onResponse(new byte[]{-1});
        assertEquals(-1, PrinterManager.status);
    }

    @Test
    public void aReplyEndingInTheExtendedMarkerIsStillDispatched() {
        PrinterStatusThread.status = 5;
        // The status starts at 5, so reaching 0 shows that the two-byte reply ending in 'r' was
        // still mapped from its leading 0x12.
        new StatusCallback(null, false).onResult(true, new byte[]{0x12, 'r'});
        assertEquals(0, PrinterManager.status);
        // canQuery is cleared first, so finding it true afterwards shows that onResponse
        // re-enabled queries.
        PrinterStatusThread.canQuery = false;
        PrinterStatusThread.status = 5;
        new PrinterStatusThread().onResponse(new byte[]{0x12, 'r'});
        assertTrue(PrinterStatusThread.canQuery);
        assertEquals(0, PrinterManager.status);
    }

    @Test
    public void mapStatus() {
        int[][] cases = {{0, -1}, {18, 0}, {22, 99}, {50, 99}, {26, 5}, {1, 1}, {3, 3}, {7, 7}, {8, 8}, {42, 42}};
        for (int[] c : cases) {
            assertEquals(c[1], PrinterStatusThread.mapStatus(c[0]));
        }
    }
}
