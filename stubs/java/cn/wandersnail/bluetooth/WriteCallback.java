// Stand-in for cn.wandersnail.bluetooth.WriteCallback (wandersnail classic Bluetooth library, not served).
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface WriteCallback {
    void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result);
}
