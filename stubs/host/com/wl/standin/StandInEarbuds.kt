// Stands in for the earbuds (a device is not rebuilt here). The app reaches them through the RFCOMM
// sockets it opens (see ShadowStandInDevice): they read the app's command frames and answer each from
// their own state in the protocol's frames, and notify every open link of what a command or a setting
// changed. The public vars are the settings; change them inside change { } to have them notified.
package com.wl.standin

import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.utils.Constants
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

class StandInEarbuds private constructor(val device: BluetoothDevice) {

    /** A phone connected to the earbuds, mac as "AA:BB:CC:DD:EE:FF". */
    data class Phone(val name: String, val mac: String)

    /** Battery in percent; null: that bud is not in use. */
    var leftBattery: Int? = 80
    var rightBattery: Int? = 70
    var boxBattery = 60
    var inBox = false
    var version = "1.0.3"
    var model = "2159"
    var anc = 2
    var eq = 0
    var voice = 0
    var hq = false
    var gameMode = false
    var dual = false
    var findLeft = false
    var findRight = false

    /** Gestures by operation: its low byte (double, long, single, triple), plus 4 for the right bud. */
    val gestures = IntArray(8)
    val phones = CopyOnWriteArrayList<Phone>()

    /** Command ids, in the order they came. */
    val received = CopyOnWriteArrayList<Int>()

    /**
     * OTA hook: every run of bytes on a command link that is not a command frame, with a function
     * that writes a reply to the app. Called on the link's reader thread.
     */
    @Volatile
    var otaHandler: ((ByteArray, (ByteArray) -> Unit) -> Unit)? = null

    /**
     * A socket opened with one of these UUIDs goes to its handler, on a thread of its own: it reads
     * what the app writes and writes what the app reads (keep the thread alive while the link is).
     */
    val extraSocketHandlers: MutableMap<UUID, (InputStream, OutputStream) -> Unit> = ConcurrentHashMap()

    private val links = CopyOnWriteArrayList<Link>()

    init {
        factoryReset()
    }

    /** ANC off, EQ 0, English, no HQ, game mode or dual connection, no ringing, default gestures. */
    private fun factoryReset() {
        anc = 2
        eq = 0
        voice = 0
        hq = false
        gameMode = false
        dual = false
        findLeft = false
        findRight = false
        intArrayOf(6, 4, 15, 2, 6, 5, 15, 3).copyInto(gestures)
    }

    /** A change made outside the app (a bud taken out, a button pressed...), notified to every link. */
    fun change(block: StandInEarbuds.() -> Unit) = synchronized(this) { notifying { block() } }

    private fun notifying(block: () -> Unit) {
        val before = notifications()
        val phonesBefore = phones.toList()
        block()
        val frames = notifications().filter { (id, payload) -> !payload.contentEquals(before[id]) }
            .map { (id, payload) -> notification(id, payload) } + if (phones != phonesBefore) dualList() else emptyList()
        links.forEach { link -> frames.forEach(link::send) }
    }

    private fun notifications() = mapOf(
        EarbudsConstants.NOTIFICATION_TYPE_BATTERY to byteArrayOf((leftBattery ?: 0x7F).toByte(), (rightBattery ?: 0x7F).toByte(), boxBattery.toByte()),
        EarbudsConstants.NOTIFICATION_TYPE_ANC to byteArrayOf(anc.toByte()),
        EarbudsConstants.NOTIFICATION_TYPE_GAME_MODE to byteArrayOf(gameMode.byte),
        EarbudsConstants.NOTIFICATION_TYPE_EQ to byteArrayOf(eq.toByte()),
        EarbudsConstants.NOTIFICATION_TYPE_CODEC to codecs(),
        EarbudsConstants.NOTIFICATION_TYPE_FIND to byteArrayOf(findLeft.byte, findRight.byte)
    )

    private fun handle(link: Link, command: Int, content: ByteArray) = synchronized(this) {
        received += command
        notifying { answer(command, content).forEach(link::send) }
    }

    private fun answer(command: Int, c: ByteArray): List<ByteArray> {
        val on = u8(c, 0) == 1
        val refused = listOf(response(EarbudsConstants.STATUS_FAIL, command, ByteArray(0)))
        val payload = when (command) {
            EarbudsConstants.COMMAND_CONFIG -> config()
            EarbudsConstants.COMMAND_BATTERY -> byteArrayOf(level(leftBattery), level(rightBattery), boxBattery.toByte())
            EarbudsConstants.COMMAND_VERSION -> version.toByteArray()
            EarbudsConstants.COMMAND_ANC -> byteArrayOf(u8(c, 0).also { anc = it }.toByte())
            EarbudsConstants.COMMAND_EQ -> byteArrayOf(u8(c, 0).also { eq = it }.toByte())
            EarbudsConstants.COMMAND_VOICE -> byteArrayOf(u8(c, 0).also { voice = it }.toByte())
            EarbudsConstants.COMMAND_GESTURE -> {
                val operation = (u8(c, 0) shl 8) or u8(c, 1)
                val index = (operation and 0xFF) + 4 * (operation shr 8)
                gestures[index] = u8(c, 2)
                byteArrayOf(c[0], c[1], gestures[index].toByte())
            }
            // HQ decoding leaves no room for game mode
            EarbudsConstants.COMMAND_GAME_MODE -> if (on && hq) return refused else byteArrayOf(on.also { gameMode = it }.byte)
            EarbudsConstants.COMMAND_HQ_DECODE -> byteArrayOf(on.also { hq = it }.byte)
            // [on] switches dual connection; [0, index, mac] also drops that phone
            EarbudsConstants.COMMAND_DUAL -> {
                if (c.size >= 8) phones.getOrNull(u8(c, 1) - 1)
                    ?.takeIf { mac(it).contentEquals(c.copyOfRange(2, 8)) }?.let { phones.remove(it) }
                byteArrayOf(on.also { dual = it }.byte)
            }
            EarbudsConstants.COMMAND_DUAL_DEVICE -> return dualList()
            EarbudsConstants.COMMAND_CODEC_TYPE -> codecs()
            EarbudsConstants.COMMAND_FIND -> {
                val key = u8(c, 1)
                if ((if (key == 1) leftBattery else rightBattery) == null) return refused
                if (key == 1) findLeft = on else findRight = on
                byteArrayOf(c[0], c[1])
            }
            EarbudsConstants.COMMAND_IN_BOX -> byteArrayOf(inBox.byte)
            EarbudsConstants.COMMAND_RECOVERY -> ByteArray(0).also { factoryReset() }
            else -> return refused
        }
        return listOf(response(EarbudsConstants.STATUS_SUCCESS, command, payload))
    }

    // Battery at 2-4, ANC 7, EQ 8, voice 9, HQ 12, gestures at 14, 16 .. 28, version 29-33,
    // model 34-37, then the address as text and a terminating 0.
    private fun config(): ByteArray {
        val address = device.address.replace(":", "").toByteArray()
        val p = ByteArray(39 + address.size)
        p[2] = level(leftBattery)
        p[3] = level(rightBattery)
        p[4] = boxBattery.toByte()
        p[7] = anc.toByte()
        p[8] = eq.toByte()
        p[9] = voice.toByte()
        p[12] = hq.byte
        gestures.forEachIndexed { i, g -> p[14 + 2 * i] = g.toByte() }
        version.padEnd(5).take(5).toByteArray().copyInto(p, 29)
        model.padEnd(4).take(4).toByteArray().copyInto(p, 34)
        address.copyInto(p, 38)
        return p
    }

    /** Level in tens minus one, 0xFF for a bud not in use. */
    private fun level(percent: Int?): Byte = if (percent == null) -1 else (percent / 10 - 1).coerceAtLeast(0).toByte()

    /** One reply per phone: count, its 1-based index, name, mac. */
    private fun dualList() = phones.mapIndexed { i, phone ->
        response(EarbudsConstants.STATUS_SUCCESS, EarbudsConstants.COMMAND_DUAL_DEVICE, byteArrayOf(phones.size.toByte(), (i + 1).toByte()) + phone.name.toByteArray() + mac(phone))
    }

    /** Per phone its index and codec: LDAC with HQ decoding, else AAC. */
    private fun codecs() = phones.indices.flatMap { listOf((it + 1).toByte(), (if (hq) 0xFF else 0x02).toByte()) }.toByteArray()

    private fun mac(phone: Phone) = phone.mac.split(":").map { it.toInt(16).toByte() }.toByteArray()

    private fun open(uuid: UUID, socket: BluetoothSocket) {
        val input = shadowOf(socket).outputStreamSink
        val output = shadowOf(socket).inputStreamFeeder
        val handler = extraSocketHandlers[uuid]
        val link = if (handler == null) Link(input, output).also { links += it } else null
        thread(isDaemon = true) { if (link != null) link.run() else handler!!(input, output) }
    }

    private inner class Link(private val input: InputStream, private val output: OutputStream) {
        private val writer = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

        fun send(bytes: ByteArray) {
            runCatching { writer.execute { runCatching { output.write(bytes); output.flush() } } }
        }

        fun run() {
            val buffer = ByteArray(2048)
            var pending = ByteArray(0)
            while (true) {
                val n = try { input.read(buffer) } catch (e: IOException) { -1 }
                if (n < 0) break
                pending = take(pending + buffer.copyOf(n))
            }
            links.remove(this)
            writer.shutdown()
        }

        /** Handles the front of data; returns a command frame not all read yet. */
        private fun take(data: ByteArray): ByteArray {
            var rest = data
            while (rest.isNotEmpty()) {
                val start = (0..rest.size - COMMAND_SOF.size).firstOrNull { i -> COMMAND_SOF.indices.all { rest[i + it] == COMMAND_SOF[it] } }
                if (start != 0) {
                    val end = start ?: rest.size
                    otaHandler?.invoke(rest.copyOf(end), ::send)
                    rest = rest.copyOfRange(end, rest.size)
                    continue
                }
                // SOF, 0, command (2), frame length (2, little-endian), content, checksum
                if (rest.size < 9) return rest
                val size = maxOf(10, u8(rest, 7) or (u8(rest, 8) shl 8))
                if (rest.size < size) return rest
                val frame = rest.copyOf(size)
                rest = rest.copyOfRange(size, rest.size)
                if (sum(frame, size - 1) == u8(frame, size - 1)) {
                    handle(this, (u8(frame, 5) shl 8) or u8(frame, 6), frame.copyOfRange(9, size - 1))
                }
            }
            return rest
        }
    }

    companion object {
        private val COMMAND_SOF = byteArrayOf(0x88.toByte(), 0x8E.toByte(), 0, 0)
        private val RESPONSE_SOF = byteArrayOf(0x99.toByte(), 0x9F.toByte(), 0, 0)
        private val NOTIFY_SOF = byteArrayOf(0x85.toByte(), 0x86.toByte(), 0x87.toByte())
        private val paired = ConcurrentHashMap<String, StandInEarbuds>()

        /**
         * Pairs stand-in earbuds with the phone: Bluetooth on, the earbuds bonded and connected as
         * a headset, the phone first in their phones. A later pair at the same address replaces them.
         */
        fun pair(name: String = Constants.Earbuds_TWS_NAME_AIRYOU_1, address: String = "12:34:56:78:9A:BC"): StandInEarbuds {
            val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
            val shadowAdapter = shadowOf(adapter)
            shadowAdapter.setEnabled(true)
            if (adapter.address == null) shadowAdapter.setAddress("02:00:00:00:00:01")
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setName(name)
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
            shadowAdapter.setBondedDevices(adapter.bondedDevices.orEmpty() + device)
            val headset = Shadow.newInstanceOf(BluetoothA2dp::class.java)
            shadowOf(headset).addDevice(device, BluetoothProfile.STATE_CONNECTED)
            shadowAdapter.setProfileProxy(BluetoothProfile.A2DP, headset)
            return StandInEarbuds(device).also {
                it.phones += Phone(adapter.name, adapter.address)
                paired[address] = it
            }
        }

        /** Called by ShadowStandInDevice with each socket made for a device. */
        @JvmStatic
        fun attach(device: BluetoothDevice, uuid: UUID, socket: BluetoothSocket): BluetoothSocket {
            paired[device.address]?.open(uuid, socket)
            return socket
        }

        private fun response(status: Int, command: Int, payload: ByteArray): ByteArray {
            val length = payload.size + 4
            return frame(RESPONSE_SOF + byteArrayOf(status.toByte(), (command shr 8).toByte(), command.toByte(),
                length.toByte(), (length shr 8).toByte()) + payload)
        }

        /** The length byte counts the whole frame. */
        private fun notification(id: Int, payload: ByteArray) =
            frame(NOTIFY_SOF + byteArrayOf((payload.size + 6).toByte(), id.toByte()) + payload)

        private fun frame(body: ByteArray) = body + sum(body, body.size).toByte()

        private fun sum(bytes: ByteArray, count: Int) = (0 until count).sumOf { u8(bytes, it) } and 0xFF

        private fun u8(bytes: ByteArray, i: Int) = if (i < bytes.size) bytes[i].toInt() and 0xFF else 0

        private val Boolean.byte get() = (if (this) 1 else 0).toByte()
    }
}
