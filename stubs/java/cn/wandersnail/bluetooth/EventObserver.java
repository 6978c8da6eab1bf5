// Stand-in for cn.wandersnail.bluetooth.EventObserver (wandersnail classic Bluetooth library, not served).
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Events of every connection of BTManager. A method runs on the thread its @RunOn names, else on
 * the Builder's default. States: 0 disconnected, 1 connecting, 4 connected, 5 released.
 */
public interface EventObserver {
    default void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    default void onRead(BluetoothDevice device, byte[] value) {
    }

    default void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result) {
    }
}
