/*
 * Declares an abstract Bluetooth transport. It adds connection control that reports results
 * through callbacks, and UUID selection keyed by the function-type constants.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication

abstract class BluetoothMode : CommunicationMode() {
    protected val TAG: String = this.javaClass.simpleName;

    companion object{
        const val FUNCTION_TYPE_OTA = 0
        const val FUNCTION_TYPE_CLI = 1
        const val FUNCTION_TYPE_DUMP = 2
    }

    /**
     * remote is untyped, so each subclass decides which forms it accepts.
     */
    abstract fun connect(remote: Any, connectSuccess: () -> Unit, disConnected: () -> Unit, connectedFail: () -> Unit)

    abstract fun disConnect(remote: Any? = null)

    abstract fun reConnect()

    abstract fun setUUID(functionType: Int);
}
