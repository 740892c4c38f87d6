/*
 * Sends a byte array to a BLE printer over GATT and blocks the calling thread until the job
 * finishes or fails. printBytes connects, then waits on a latch that the callback releases after
 * service discovery or a failed connection. It then looks up the configured service and
 * characteristic and writes the data in 20-byte chunks. The callback and the write loop share
 * latches and status variables, and a fresh acknowledgement latch is created before each write. A
 * failure after any chunk has been handed to the stack is rethrown as an uncertain-print error,
 * and the connection is disconnected and closed in a finally block.
 */
package device.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.garrero.erp.printing.PrinterConnection
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BlePrinterTransport(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun printBytes(connection: PrinterConnection, bs: ByteArray): Unit {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter =
            bluetoothManager.adapter ?: throw IllegalStateException("Bluetooth is unavailable")

        // A missing adapter or disabled Bluetooth fails at once, before any connection object
        // exists.
        if (!bluetoothAdapter.isEnabled) {
            throw IllegalStateException("Turn on Bluetooth")
        }

        val connectLatch = CountDownLatch(1)
        // Replaced before each chunk and counted down by the write callback
        var writeAckLatch = CountDownLatch(1)
        // A value of -1 means no write callback has arrived yet, and it never equals GATT_SUCCESS
        // (0). So a stale or missing status always fails the acknowledgement check.
        var writeStatus = -1
        var servicesFound = false

        val callback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                } else {
                    // A failed status or a disconnect releases the latch without setting
                    // servicesFound. The waiting thread then wakes at once and reports failure
                    // instead of sitting out the 10-second timeout.
                    connectLatch.countDown()
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                servicesFound = status == BluetoothGatt.GATT_SUCCESS
                connectLatch.countDown()
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int,
            ) {
                writeStatus = status
                writeAckLatch.countDown()
            }
        }

        // A null address throws here, before connectGatt, so there is no connection to close.
        val device = bluetoothAdapter.getRemoteDevice(requireNotNull(connection.address))
        val gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        var bytesWritten = false

        try {
            val connected = connectLatch.await(10, TimeUnit.SECONDS)
            if (!connected || !servicesFound) {
                throw IllegalStateException("BLE printer connection timed out or service discovery failed")
            }

            val service = gatt.getService(UUID.fromString(connection.serviceUuid))
            val characteristic = service?.getCharacteristic(UUID.fromString(connection.characteristicUuid))
                ?: throw IllegalArgumentException("Configured BLE service/characteristic was not found")

            // A characteristic can advertise both write kinds. In that case the acknowledged write
            // is chosen.
            val requiresResponse =
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0
            val supportsNoResponse =
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0

            if (!requiresResponse && !supportsNoResponse) {
                throw IllegalStateException("BLE characteristic is not writable")
            }

            characteristic.writeType = if (requiresResponse) {
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            } else {
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            }

            try {
                // For example, 45 bytes become chunks of 20, 20 and 5. An empty array writes
                // nothing and returns normally.
                bs.asList().chunked(20).forEach { chunk ->
                    writeAckLatch = CountDownLatch(1)
                    writeStatus = -1
                    characteristic.value = chunk.toByteArray()
                    // From here on the printer may already have received data
                    bytesWritten = true
                    if (!gatt.writeCharacteristic(characteristic)) {
                        throw IllegalStateException("BLE write was rejected")
                    }

                    if (requiresResponse) {
                        val acknowledged = writeAckLatch.await(5, TimeUnit.SECONDS)
                        if (!acknowledged || writeStatus != BluetoothGatt.GATT_SUCCESS) {
                            throw IllegalStateException("BLE printer did not acknowledge output")
                        }
                    } else {
                        // No-response writes give no callback to wait on. A fixed 20 ms pause
                        // paces the chunks instead.
                        Thread.sleep(20)
                    }
                }
            } catch (failure: Exception) {
                // Failures before any chunk was attempted, such as timeouts or a missing
                // characteristic, fall outside this try and propagate unchanged.
                if (bytesWritten) {
                    throw IllegalStateException(
                        "PRINT_UNCERTAIN: BLE output may have printed; verify before reprinting",
                        failure,
                    )
                }
                throw failure
            }
        } finally {
            gatt.disconnect()
            gatt.close()
        }
    }
}
