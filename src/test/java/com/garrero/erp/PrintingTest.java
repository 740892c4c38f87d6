package com.garrero.erp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.*;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.*;
import android.os.Bundle;
import android.os.Looper;
import android.print.IPrintDocumentAdapter;
import android.print.IPrintManager;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Base64;
import android.webkit.WebView;

import app.tauri.plugin.Invoke;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintingTest.Usb.class, PrintingTest.Page.class})
public final class PrintingTest {
    // The system side of USB: keeps the connection the app opened and the permission request it sent.
    @Implements(UsbManager.class)
    public static final class Usb extends ShadowUsbManager {
        static UsbDeviceConnection opened;
        static PendingIntent asked;

        @Implementation protected UsbDeviceConnection openDevice(UsbDevice device) {
            return opened = super.openDevice(device);
        }

        @Implementation protected void requestPermission(UsbDevice device, PendingIntent intent) {
            asked = intent;
        }
    }

    // The renderer: remembers the loaded page and its draw callback, and gives the page a height.
    @Implements(WebView.class)
    public static final class Page extends ShadowWebView {
        static WebView view;
        static WebView.VisualStateCallback drawn;
        @RealObject WebView real;

        @Implementation protected void loadDataWithBaseURL(String url, String data, String type, String encoding, String history) {
            view = real;
            super.loadDataWithBaseURL(url, data, type, encoding, history);
        }

        @Implementation protected int getContentHeight() { return 50; }

        @Implementation protected float getScale() { return 1f; }

        @Implementation protected void postVisualStateCallback(long id, WebView.VisualStateCallback callback) { drawn = callback; }
    }

    static final String BYTES = "[27,64,72,105,10]";
    final TestHost host = new TestHost();
    final PrintingPlugin plugin = (PrintingPlugin) host.activity.pluginManager.plugins.get("printing");
    final UsbManager usb = (UsbManager) host.activity.getSystemService(Context.USB_SERVICE);
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    // Waits for the worker thread, then for what it posted.
    String answer(Invoke invoke) throws Exception {
        plugin.executor.submit(() -> {}).get();
        host.idle();
        return host.answer(invoke);
    }

    UsbDevice printer(boolean permitted) {
        UsbInterface printerClass = new UsbInterface(0, 0, "i", 7, 1, 2);
        printerClass.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0, 0);
        configuration.setInterfaces(new UsbInterface[] {printerClass});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 0, 0, 0, "Acme", "Receipts", "1.0",
                new UsbConfiguration[] {configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(usb).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    Invoke write(String connection, String data) {
        return host.run("printing", "write", "{\"connection\":" + connection + ",\"data\":" + data + "}");
    }

    byte[] sentOverUsb(int count) throws Exception {
        byte[] bytes = new byte[count];
        shadowOf(Usb.opened).readOutgoingData(bytes);
        return bytes;
    }

    @Test
    public void listsAndWritesToUsbPrinter() throws Exception {
        printer(true);
        Invoke list = host.run("printing", "listDevices", "{\"kind\":\"usb\"}");
        assertEquals("resolve {\"devices\":[{\"type\":\"usb\",\"name\":\"Receipts\",\"vendorId\":1155,\"productId\":22304}]}", answer(list));

        Invoke write = write("{\"type\":\"usb\",\"vendorId\":1155,\"productId\":22304}", BYTES);
        assertEquals("resolve {}", answer(write));
        assertArrayEquals(new byte[] {27, 64, 72, 105, 10}, sentOverUsb(5));
    }

    @Test
    public void asksUsbPermissionFirst() throws Exception {
        UsbDevice device = printer(false);
        String connection = "{\"type\":\"usb\",\"vendorId\":1155,\"productId\":22304}";
        Invoke granted = write(connection, BYTES);
        assertNull(host.answer(granted));
        assertNotNull(Usb.asked);
        Usb.asked.send(host.activity, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true).putExtra(UsbManager.EXTRA_DEVICE, device));
        host.idle();
        assertEquals("resolve {}", answer(granted));
        assertArrayEquals(new byte[] {27, 64, 72, 105, 10}, sentOverUsb(5));

        Invoke denied = write(connection, BYTES);
        Usb.asked.send(host.activity, 0, new Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        host.idle();
        assertEquals("reject USB printer permission was denied", host.answer(denied));

        Invoke unanswered = write(connection, BYTES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("reject USB permission request timed out", host.answer(unanswered));
    }

    @Test
    public void writesOverBluetoothAndBle() throws Exception {
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        String address = "00:11:22:33:44:55";
        Invoke serial = write("{\"type\":\"bluetooth\",\"address\":\"" + address + "\"}", BYTES);
        assertEquals("resolve {}", answer(serial));
        BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(UUID.randomUUID());
        byte[] bytes = new byte[5];
        assertEquals(5, shadowOf(socket).getOutputStreamSink().read(bytes));
        assertArrayEquals(new byte[] {27, 64, 72, 105, 10}, bytes);

        UUID serviceUuid = UUID.randomUUID(), characteristicUuid = UUID.randomUUID();
        List<Integer> chunks = new ArrayList<>();
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(characteristicUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
            @Override public boolean setValue(byte[] value) {
                chunks.add(value.length);
                return super.setValue(value);
            }
        });
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            gatt.connect();
        });
        Invoke ble = write("{\"type\":\"ble\",\"address\":\"" + address + "\",\"serviceUuid\":\"" + serviceUuid
                + "\",\"characteristicUuid\":\"" + characteristicUuid + "\"}", Arrays.toString(new int[45]));
        assertEquals("resolve {}", answer(ble));
        assertEquals(List.of(20, 20, 5), chunks);
    }

    @Test
    public void refusesBadPayloadAndDeniedBluetooth() throws Exception {
        assertEquals("reject Invalid printer payload", host.answer(write("{\"type\":\"usb\"}", "[27,256]")));
        assertEquals("reject Invalid printer payload", host.answer(write("{\"type\":\"usb\"}", "[-1]")));

        Invoke denied = write("{\"type\":\"bluetooth\",\"address\":\"00:11:22:33:44:55\"}", BYTES);
        assertNull(host.answer(denied));
        host.activity.onRequestPermissionsResult(shadowOf(host.activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.BLUETOOTH_CONNECT}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("reject Bluetooth permission was denied", host.answer(denied));
    }

    @Test
    public void rendersHtmlToPng() throws Exception {
        for (int width : new int[] {100, 4096}) {
            Invoke invalid = host.run("printing", "renderHtml", "{\"html\":\"<p>Hi</p>\",\"widthDots\":" + width + "}");
            assertEquals("reject Invalid print document dimensions", host.answer(invalid));
        }
        Invoke render = host.run("printing", "renderHtml", "{\"html\":\"<p>Hi</p>\",\"widthDots\":384}");
        shadowOf(Page.view).getWebViewClient().onPageFinished(Page.view, "https://localhost/");
        assertNull(host.answer(render));
        Page.drawn.onComplete(1);
        byte[] png = Base64.decode(new JSONObject(host.answer(render).substring(8)).getString("png"), Base64.DEFAULT);
        assertEquals(384, ByteBuffer.wrap(png, 16, 4).getInt());

        Invoke late = host.run("printing", "renderHtml", "{\"html\":\"<p>Hi</p>\",\"widthDots\":384}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("reject HTML print rendering timed out", host.answer(late));
    }

    @Test
    public void printsDocumentAtPaperSize() {
        PrintAttributes.MediaSize[] media = new PrintAttributes.MediaSize[1];
        // The activity's print service, with the system side that takes the job.
        ((ShadowContextImpl) Shadow.extract(host.activity.getBaseContext())).setSystemService(Context.PRINT_SERVICE,
                new PrintManager(host.activity, new IPrintManager.Default() {
                    @Override public Bundle print(String name, IPrintDocumentAdapter document, PrintAttributes attributes, String app, int appId, int user) {
                        media[0] = attributes.getMediaSize();
                        return null;
                    }
                }, 0, 0));
        Invoke print = host.run("printing", "printDocument", "{\"html\":\"<p>Hi</p>\",\"width\":\"80\",\"height\":\"200\"}");
        shadowOf(Page.view).getWebViewClient().onPageFinished(Page.view, "https://localhost/");
        assertEquals("resolve {}", host.answer(print));
        assertEquals(3149, media[0].getWidthMils());
        assertEquals(7874, media[0].getHeightMils());

        Invoke invalid = host.run("printing", "printDocument", "{\"html\":\"<p>Hi</p>\",\"width\":\"wide\"}");
        shadowOf(Page.view).getWebViewClient().onPageFinished(Page.view, "https://localhost/");
        assertTrue(host.answer(invalid).startsWith("reject"));
    }
}
