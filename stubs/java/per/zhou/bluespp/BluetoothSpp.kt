// Stand-in for per.zhou.bluespp.BluetoothSpp (an SPP client library, not served): one RFCOMM link over
// android.bluetooth with the members the Wuqi OTA code calls; callbacks and received data arrive on the main thread.
package per.zhou.bluespp

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread

class BluetoothSpp private constructor() {
    interface AcceptCallBack {
        fun onAccept(data: ByteArray)
    }

    interface ConnectCallBack {
        fun onConnecting(bluetoothDevice: BluetoothDevice?)
        fun onStartConnected(bluetoothDevice: BluetoothDevice?)
        fun onConnected(bluetoothDevice: BluetoothDevice?)
        fun onNotConnected(bluetoothDevice: BluetoothDevice?)
        fun onConnectFail(bluetoothDevice: BluetoothDevice?)
    }

    var acceptCallBack: AcceptCallBack? = null
    private val handler = Handler(Looper.getMainLooper())
    private var adapter: BluetoothAdapter? = null
    private var uuid: UUID? = null
    private var device: BluetoothDevice? = null
    private var connectCallBack: ConnectCallBack? = null
    private var socket: BluetoothSocket? = null

    fun initSpp(application: Application) {
        adapter = application.getSystemService(BluetoothManager::class.java).adapter
    }

    /** The first UUID is the service connected to; this client does not listen, so the second is not used. */
    fun setUUID(uuid: String, serverUuid: String) {
        this.uuid = UUID.fromString(uuid)
    }

    fun attachDeviceFormMac(mac: String): BluetoothDevice = adapter!!.getRemoteDevice(mac)

    fun connectDevice(device: BluetoothDevice, callBack: ConnectCallBack) {
        this.device = device
        connectCallBack = callBack
        callBack.onConnecting(device)
        thread(isDaemon = true) {
            val s: BluetoothSocket
            try {
                s = device.createRfcommSocketToServiceRecord(uuid)
                handler.post { callBack.onStartConnected(device) }
                s.connect()
            } catch (e: IOException) {
                handler.post { callBack.onConnectFail(device) }
                return@thread
            }
            synchronized(this) { socket = s }
            handler.post { callBack.onConnected(device) }
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    val n = s.inputStream.read(buffer)
                    if (n < 0) break
                    val data = buffer.copyOf(n)
                    handler.post { acceptCallBack?.onAccept(data) }
                }
            } catch (e: IOException) {
            }
            lost(s)
        }
    }

    fun write(data: ByteArray) {
        val s = synchronized(this) { socket } ?: return
        try {
            s.outputStream.apply { write(data) }.flush()
        } catch (e: IOException) {
            lost(s)
        }
    }

    fun disConnect() {
        synchronized(this) { socket }?.let { lost(it) }
    }

    fun reConnect() {
        val d = device ?: return
        connectDevice(d, connectCallBack ?: return)
    }

    private fun lost(s: BluetoothSocket) {
        synchronized(this) {
            if (socket !== s) return
            socket = null
        }
        try {
            s.close()
        } catch (e: IOException) {
        }
        val d = device
        handler.post { connectCallBack?.onNotConnected(d) }
    }

    companion object {
        private val spp by lazy { BluetoothSpp() }

        @JvmStatic
        fun getInstance() = spp
    }
}
