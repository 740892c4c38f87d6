package app.printing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.concurrent.CountDownLatch;

public final class GattCallback extends BluetoothGattCallback {

    public final CountDownLatch latch;
    public final runtime.CallbackResult estado;

    public final runtime.DiscoveryState servicesFound;
    public final mapper.config.AckWaiter successListener;

    public GattCallback(
            CountDownLatch latch,
            runtime.CallbackResult estado,
            mapper.config.AckWaiter escritoConExito,
            runtime.DiscoveryState descubiertoConExito) {
        this.latch = latch;
        this.estado = estado;
        this.servicesFound = descubiertoConExito;
        this.successListener = escritoConExito;
    }


    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // The discovery result arrives in onServicesDiscovered. If the request cannot even
            // start, release the waiter now.
            boolean result = gatt.discoverServices();
            if (!result) {
                latch.countDown();
            }
        } else {
            // Any other status or state counts as failure: record the status and release both the
            // connection latch and the write waiter. successListener.value must hold a
            // CountDownLatch.
            estado.value = status;
            latch.countDown();
            ((CountDownLatch) successListener.value).countDown();
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The latch is released whether or not discovery succeeded; the waiter reads servicesFound
        // to tell.
        this.servicesFound.value = status == BluetoothGatt.GATT_SUCCESS;
        latch.countDown();
    }

    @Override
    public final void onCharacteristicWrite(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status) {
        // The status is recorded for every write, failed or not, before the waiter is released.
        estado.value = status;
        ((CountDownLatch) successListener.value).countDown();
    }
}
