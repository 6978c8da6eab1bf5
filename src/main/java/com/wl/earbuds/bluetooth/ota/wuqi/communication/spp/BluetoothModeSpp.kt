/*
 * Implements the Bluetooth transport on the BluetoothSpp singleton. connect turns the remote into
 * a BluetoothDevice and passes connection events to the caller's callbacks. Before each send,
 * write installs this instance's receive callback, so incoming non-empty data reaches
 * readFromCommunication. Disconnect, reconnect and UUID choice are passed on to the singleton.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication.spp

import android.bluetooth.BluetoothDevice
import android.os.Message

import com.wl.earbuds.bluetooth.ota.OtaConstants
import com.wl.earbuds.bluetooth.ota.wuqi.communication.BluetoothMode
import com.wl.earbuds.bluetooth.ota.wuqi.communication.CommunicationMode

import per.zhou.bluespp.BluetoothSpp

class BluetoothModeSpp : BluetoothMode() {

    /**
     * Posts WRITE_SUCCESS to sendResultHandler after handing the data to BluetoothSpp. If no
     * handler is set, nothing is posted.
     */
    override fun write(data: ByteArray) {
        indicateAll();
        BluetoothSpp.getInstance().write(data);
        var message  = Message.obtain();
        message.what = CommunicationMode.WRITE_SUCCESS;
        sendResultHandler?.sendMessage(message)
    }

    /**
     * Puts this instance's receive callback back on the singleton if another one has replaced it,
     * so replies are routed here.
     */
    private fun indicateAll() {
        if(BluetoothSpp.getInstance().acceptCallBack != acceptCallBack){
            BluetoothSpp.getInstance().acceptCallBack = acceptCallBack
        }
    }

    private val acceptCallBack = object :BluetoothSpp.AcceptCallBack{

        override fun onAccept(data: ByteArray) {
            // Empty payloads are dropped before they reach the reader.
            if (data.isEmpty()) return;
            readFromCommunication?.read(data)
        }

    }

    override fun connect(
        remote: Any,
        connectSuccess: () -> Unit,
        disConnected: () -> Unit,
        connectedFail: () -> Unit
    ) {
        // device is assigned in both accepted branches, and the else branch returns before it is
        // read.
        lateinit var device: BluetoothDevice;
        when{
            remote is BluetoothDevice ->{
                device = remote
            }
            remote is String ->{
                device = BluetoothSpp.getInstance().attachDeviceFormMac(remote);
            }
            else -> {
                // An unsupported remote type reports disConnected, not connectedFail, and no
                // connection is attempted.
                disConnected()
                return;
            }
        }

        BluetoothSpp.getInstance().connectDevice(device,object : BluetoothSpp.ConnectCallBack{
            override fun onConnecting(bluetoothDevice: BluetoothDevice?) {

            }

            override fun onStartConnected(bluetoothDevice: BluetoothDevice?) {
            }

            override fun onConnected(bluetoothDevice: BluetoothDevice?) {
                connectSuccess()
            }

            override fun onNotConnected(bluetoothDevice: BluetoothDevice?) {
                var address = bluetoothDevice?.address;
                // Events for other devices are ignored. A null device gives a null address, which
                // never matches.
                if(address == device.address) {
                    disConnected()
                }
            }

            override fun onConnectFail(bluetoothDevice: BluetoothDevice?) {
                var address = bluetoothDevice?.address;
                if(address == device.address) {
                    connectedFail()
                }
            }
        });
    }

    override fun disConnect(remote: Any?) {
        BluetoothSpp.getInstance().disConnect();
    }

    override fun reConnect() {
        BluetoothSpp.getInstance().reConnect()
    }

    /**
     * functionType is not consulted, and the same UUID is passed as both arguments.
     */
    override fun setUUID(functionType: Int) {
        BluetoothSpp.getInstance()
            .setUUID(OtaConstants.SPP_OTA_UUID_2159, OtaConstants.SPP_OTA_UUID_2159)
    }


}
