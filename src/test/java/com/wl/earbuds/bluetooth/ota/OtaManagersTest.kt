/*
 * Drives the OTA managers that OtaManagerFactory picks by device name against peers that take the
 * upload. GaiaPeer is reached over the main RFCOMM socket of StandInEarbuds, and WuqiPeer over a
 * second socket the buds hand to it. Each upload first downloads a firmware file from
 * StandInServer through EarbudsUpgradeViewModel, then waits up to 30 s for Listener to set result.
 * Success cases also compare the peer's stored image with the file's bytes. One test steps the
 * Wuqi states alone, from SyncDeviceState to RestartState.
 */
package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.utils.Constants
import android.Manifest
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.wl.earbuds.bluetooth.connect.OnOtaDataSend
import com.wl.earbuds.bluetooth.ota.wuqi.HandleUpgrade
import com.wl.earbuds.bluetooth.ota.wuqi.RestartState
import com.wl.earbuds.bluetooth.ota.wuqi.SyncDeviceState
import com.wl.earbuds.bluetooth.ota.wuqi.UpgradeContext
import com.wl.earbuds.bluetooth.ota.wuqi.UpgradeOTAState
import com.wl.earbuds.bluetooth.ota.wuqi.WuqiOtaManager
import com.wl.earbuds.bluetooth.ota.wuqi.communication.ConnectStatusDefine
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel
import com.wl.standin.ShadowStandInDevice
import com.wl.standin.StandInEarbuds
import com.wl.standin.ota.GaiaPeer
import com.wl.standin.ota.WuqiPeer
import com.wl.standin.server.StandInServer
import me.hgj.jetpackmvvm.base.installKtx
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import per.zhou.bluespp.BluetoothSpp
import zlc.season.downloadx.State
import java.io.File
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Each OTA path, picked by the earbuds' name, uploads a firmware file downloaded from the server
 * stand-in to the stand-in earbuds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowStandInDevice::class])
class OtaManagersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by Listener's onFail and onSuccess. It stays null while the upload runs, which is
     * what waitFor polls.
     */
    private var result: String? = null

    /**
     * inner so the callbacks can write the test's result, and open so gaia() can override the link
     * methods while keeping onFail and onSuccess.
     */
    private open inner class Listener : OtaListener {
        override fun updateProgress(progress: Int) {}
        override fun onFail() { result = "fail" }
        override fun onSuccess() { result = "success" }
        override fun isConnected() = true
        override fun onStartUpgrade() {}
        override fun sendOtaPacket(packet: ByteArray) {}
    }

    @Test
    fun gaiaUpgrade() {
        val peer = GaiaPeer()
        // The link drops only once progress reaches 101. The test expects success, so this run
        // completes with the link up.
        val firmware = gaia(peer, dropAtProgress = 101)
        assertEquals("success", result)
        assertArrayEquals(firmware.readBytes(), peer.image)
    }

    @Test
    fun gaiaLinkDropFails() {
        // At progress 40 the listener marks the link down and calls onDisconnected, after which
        // the manager must report fail.
        gaia(GaiaPeer(), dropAtProgress = 40)
        assertEquals("fail", result)
    }

    @Test
    fun wuqiUpgrade() {
        val peer = WuqiPeer()
        val firmware = wuqi(peer)
        assertEquals("success", result)
        assertArrayEquals(firmware.readBytes(), peer.image)
    }

    @Test
    fun wuqiLinkDropFails() {
        wuqi(WuqiPeer().apply { dropAt = 8000 })
        assertEquals("fail", result)
    }

    @Test
    fun wuqiRefusedUpgradeModeFails() {
        wuqi(WuqiPeer().apply { enterRefusal = 2 })
        assertEquals("fail", result)
    }

    /**
     * After the upgrade, a poll answered at once with both sides in step moves on to one reboot;
     * the poll's own later check starts no new round of polling.
     */
    @Test
    fun wuqiSyncedReplyToAPollGoesOnToOneReboot() {
        val peer = WuqiPeer().apply { syncingPolls = 1 }
        val opCodes = mutableListOf<Int>()
        val main = Handler(Looper.getMainLooper())
        lateinit var context: UpgradeContext
        // the second SPP link, as BluetoothSpp hands replies on: on the main thread
        val link = object : HandleUpgrade() {
            override fun initState(otaState: UpgradeOTAState) { state = otaState }
            override fun onWrite(data: ByteArray) {
                // Byte 4 of each write, read unsigned, is recorded as that write's op code.
                opCodes += data[4].toInt() and 0xFF
                peer.handle(data) { reply -> main.post { context.otaState!!.receiveOriginalData(reply) } }
            }
        }
        context = UpgradeContext(link, File.createTempFile("firmware", ".bin").path)
        // connectStatus is shared state on WuqiOtaManager and stays set after this test.
        WuqiOtaManager.connectStatus = ConnectStatusDefine.STATUS_CONNECTED
        // apply runs initMethod before context.otaState is assigned. Replies reach
        // receiveOriginalData only through main.post, so otaState is set by the time the looper
        // runs them.
        context.otaState = SyncDeviceState(0).apply { initMethod(context) }
        // Six seconds of looper time lets the poll delays and later checks of the states run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(context.otaState is RestartState)
        // Exactly three writes are expected; any further write after 0x03 would show that polling
        // went on.
        assertEquals(listOf(0xE8, 0xE8, 0x03), opCodes)
    }

    private fun download(name: String): File {
        installKtx(app)
        val vm = EarbudsUpgradeViewModel()
        // StandInServer.start() yields the base URL, and /files/<name> is appended to it.
        vm.startDownload(EarbudsVersionBean("", StandInServer.start() + "/files/$name", "", "", "", ""))
        waitFor { vm.downloadState.value is State.Succeed }
        // getFilePath is read only after the download state is Succeed.
        return File(vm.getFilePath())
    }

    /**
     * The main link, as the app's connection would use it: packets go out on its socket, and what
     * comes back goes to parseOtaResponse; it drops once progress reaches dropAtProgress.
     */
    private fun gaia(peer: GaiaPeer, dropAtProgress: Int): File {
        val firmware = download("fw_a8_2.0.3.bin")
        val earbuds = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_2)
        earbuds.otaHandler = peer::handle
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val socket = earbuds.device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        socket.connect()
        var link = true
        lateinit var manager: IOtaManager
        // A daemon reader loops for the test's life, copying each read into its own array and
        // passing it to parseOtaResponse. manager is lateinit but is assigned below before
        // startOta sends anything, so the first reply finds it set.
        thread(isDaemon = true) {
            val buffer = ByteArray(1024)
            while (true) {
                val data = buffer.copyOf(socket.inputStream.read(buffer))
                manager.parseOtaResponse(data)
            }
        }
        val main = Handler(Looper.getMainLooper())
        val listener = object : Listener() {
            override fun isConnected() = link
            override fun sendOtaPacket(packet: ByteArray) {
                // Packets are written only while link holds; after the drop they go nowhere.
                if (link) socket.outputStream.apply { write(packet) }.flush()
            }
            override fun sendOtaPacketWithCallback(packet: ByteArray, callback: OnOtaDataSend?) {
                sendOtaPacket(packet)
                // The send callback is posted to the main looper, so the manager's next step runs
                // when waitFor idles the looper rather than inside this call.
                main.post { callback?.onSend() }
            }
            override fun updateProgress(progress: Int) {
                // Drops the link only once. link turns false before onDisconnected, so both
                // isConnected and later progress calls see it down.
                if (link && progress >= dropAtProgress) {
                    link = false
                    manager.onDisconnected()
                }
            }
        }
        // The manager type follows the device name given at pairing, Earbuds_TWS_NAME_AIRYOU_2
        // here.
        manager = OtaManagerFactory().getOtaManager(earbuds.device.name, listener, TaskManagerWrapper())
        manager.startOta(OtaBean(firmware.path, ""))
        waitFor { result != null }
        return firmware
    }

    /** The Wuqi link is a second RFCOMM socket, which the stand-in earbuds hand to the peer. */
    private fun wuqi(peer: WuqiPeer): File {
        val firmware = download("fw_2159_1.0.8.bin")
        val earbuds = StandInEarbuds.pair(Constants.Earbuds_TWS_NAME_AIRYOU_1)
        // WuqiPeer.serve is registered for the socket UUID SPP_OTA_UUID_2159, so a connection
        // opened on that UUID is handed to it.
        earbuds.extraSocketHandlers[UUID.fromString(OtaConstants.SPP_OTA_UUID_2159)] = peer::serve
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // BluetoothSpp is set up before startOta, which is given the device to open its own link
        // to.
        BluetoothSpp.getInstance().initSpp(app)
        OtaManagerFactory().getOtaManager(earbuds.device.name, Listener(), TaskManagerWrapper())
            .startOta(OtaBean(firmware.path, ""), earbuds.device)
        waitFor { result != null }
        return firmware
    }

    /**
     * Unlike the shared await, this returns quietly after 30 s, and the caller's check on result
     * then fails on null. Each turn advances the main looper 100 ms and sleeps 5 ms so socket and
     * download threads can move on.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }
}
