/*
 * Callback for the broadcast receiver, called once the broadcast arrives.
 */
package task;

/** Target of a UsbReceiver of any kind but 0. */
public interface Task {
    void onBroadcastReceived();
}
