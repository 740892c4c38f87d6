/*
 * Bridges asynchronous GATT callbacks to a thread that waits on latches. A successful connection
 * starts service discovery, and the discovery result or a connection failure releases latch. Each
 * characteristic write, or a failure, stores a status in writeStatus and releases whatever latch
 * writeAckLatch holds at that moment. The waiter should read servicesFound and writeStatus only
 * after the matching latch opens.
 */
package app.printing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class GattCallback extends BluetoothGattCallback {

    public final CountDownLatch latch;
    public final Ref.IntRef writeStatus;

    public final Ref.BooleanRef servicesFound;
    /**
     * Being an ObjectRef, this lets the waiter put in a fresh latch per write; callbacks count
     * down whichever latch it holds when they fire.
     */
    public final Ref.ObjectRef<CountDownLatch> writeAckLatch;

    public GattCallback(
            CountDownLatch latch,
            Ref.IntRef writeStatus,
            Ref.ObjectRef<CountDownLatch> writeAckLatch,
            Ref.BooleanRef servicesFound) {
        this.latch = latch;
        this.writeStatus = writeStatus;
        this.servicesFound = servicesFound;
        this.writeAckLatch = writeAckLatch;
    }


    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            boolean result = gatt.discoverServices();
            // If discovery could not be started, no discovery result is expected, so the waiter is
            // released here and servicesFound keeps its prior value.
            if (!result) {
                latch.countDown();
            }
        } else {
            // Any other status or state counts as failure: record the status and release both the
            // connection latch and the write waiter.
            writeStatus.element = status;
            latch.countDown();
            writeAckLatch.element.countDown();
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        this.servicesFound.element = status == BluetoothGatt.GATT_SUCCESS;
        latch.countDown();
    }

    @Override
    public final void onCharacteristicWrite(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status) {
        writeStatus.element = status;
        writeAckLatch.element.countDown();
    }
}
