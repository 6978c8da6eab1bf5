// Stand-in for cn.wandersnail.bluetooth.ConnectCallback (wandersnail classic Bluetooth library, not served).
package cn.wandersnail.bluetooth;

/** Called on the connecting thread. */
public interface ConnectCallback {
    void onSuccess();

    void onFail(String errMsg, Throwable e);
}
