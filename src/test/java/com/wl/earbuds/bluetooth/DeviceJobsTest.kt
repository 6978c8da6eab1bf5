/*
 * Runs each earbud setting end to end. connect() pairs StandInEarbuds, seeds CurrentDeviceManager
 * with the device and a DkDevice, connects through ClassicManager, and waits until the connection
 * sync replaces codecState. Each test then calls a top-level setter such as setAnc or setEq, waits
 * with await until CurrentDeviceManager reflects the reply, and checks the values recorded on
 * buds. CurrentDeviceManager is global state, so connect() overwrites it first and release() drops
 * every BTManager connection after each test.
 */
package com.wl.earbuds.bluetooth

import cn.wandersnail.bluetooth.BTManager
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.setAnc
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.bluetooth.earbuds.setFind
import com.wl.earbuds.bluetooth.earbuds.setGesture
import com.wl.earbuds.bluetooth.earbuds.setRecovery
import com.wl.earbuds.bluetooth.earbuds.setVoice
import com.wl.earbuds.bluetooth.earbuds.switchDual
import com.wl.earbuds.bluetooth.earbuds.switchDualOff
import com.wl.earbuds.bluetooth.earbuds.switchGameMode
import com.wl.earbuds.bluetooth.earbuds.switchHqDecode
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.ui.await
import com.wl.standin.StandInEarbuds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each job through the app's own classes: ClassicManager -> DeviceManager -> ProtocolManager ->
 * stand-in earbuds, and back to CurrentDeviceManager.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    /**
     * Assigned by connect(), which every test calls before reading it.
     */
    private lateinit var buds: StandInEarbuds

    /** Connects the app to stand-in earbuds and waits for the sync (config, version, dual, codec). */
    private fun connect(setup: StandInEarbuds.() -> Unit = {}) {
        // setup runs on the buds before the connection, so values such as version, model or hq are
        // what the sync reads back.
        buds = StandInEarbuds.pair().apply(setup)
        val device = buds.device
        // Clearing dkDevice first means no step between here and the new assignment sees the
        // previous test's DkDevice next to the new device.
        CurrentDeviceManager.dkDevice = null
        CurrentDeviceManager.device = device
        CurrentDeviceManager.dkDevice = DkDevice(
            name = "Buds", deviceName = device.name, macAddress = device.address,
            classicAddress = device.address, type = "1"
        )
        // The wait below compares references (!==), so it ends as soon as any new codec state
        // object is assigned, even one equal in content. The codec query is the last of the four
        // sync commands, so its reply marks the sync as done.
        val codec = CurrentDeviceManager.codecState
        ClassicManager.connect(device)
        await { CurrentDeviceManager.codecState !== codec }
    }

    @After
    fun release() {
        BTManager.getInstance().releaseAllConnections()
    }

    @Test
    fun connectSyncsModelVersionAndBattery() {
        // rightBattery = null is expected to show as isRightOn false. A later change to 40 on the
        // buds must still reach rightCap.
        connect { version = "2.1.0"; model = "A8X2"; leftBattery = 90; rightBattery = null }
        // The exact order of received commands is asserted, so adding or reordering a sync step
        // breaks this test.
        assertEquals(
            listOf(
                EarbudsConstants.COMMAND_CONFIG, EarbudsConstants.COMMAND_VERSION,
                EarbudsConstants.COMMAND_DUAL_DEVICE, EarbudsConstants.COMMAND_CODEC_TYPE
            ),
            buds.received
        )
        assertTrue(CurrentDeviceManager.isOnline())
        assertEquals("2.1.0", CurrentDeviceManager.versionState.version)
        assertEquals("A8X2", CurrentDeviceManager.modelState.content)
        assertEquals(90, CurrentDeviceManager.batteryState.leftCap)
        assertFalse(CurrentDeviceManager.batteryState.isRightOn)
        buds.change { rightBattery = 40 }
        await { CurrentDeviceManager.batteryState.rightCap == 40 }
    }

    @Test
    fun setsAnc() {
        connect()
        setAnc(Anc.ANC_ON)
        await { CurrentDeviceManager.ancState.mode == Anc.ANC_ON }
        // The buds hold the raw value that was sent, compared with the enum's value field.
        assertEquals(Anc.ANC_ON.value, buds.anc)
    }

    @Test
    fun setsEqualizerPreset() {
        connect()
        setEq(Equalizer.THREE)
        await { CurrentDeviceManager.eqState.equalizer == Equalizer.THREE }
        // Equalizer.THREE arrives on the buds as the number 3.
        assertEquals(3, buds.eq)
    }

    @Test
    fun setsGesture() {
        connect()
        setGesture(GestureOperateState(Operation.RIGHT_LONG, Gesture.NEXT))
        await { CurrentDeviceManager.gestureState.rightLong == Gesture.NEXT }
        // Setting one operation leaves the others untouched: right double tap keeps PLAY_PAUSE.
        assertEquals(Gesture.PLAY_PAUSE, CurrentDeviceManager.gestureState.rightDouble)
    }

    @Test
    fun setsVoiceLanguage() {
        connect()
        // ENGLISH is the language read during the sync, before any change.
        assertEquals(Voice.ENGLISH, CurrentDeviceManager.voiceState.voice)
        setVoice(Voice.CHINESE)
        await { CurrentDeviceManager.voiceState.voice == Voice.CHINESE }
    }

    @Test
    fun gameModeIsRefusedWhileHqIsOn() {
        connect { hq = true }
        assertTrue(CurrentDeviceManager.hqState.boolean)
        // With HQ on, the first game mode request is refused. After HQ is switched off and the
        // codec is reported back as AAC, game mode is still false, and only the second request
        // turns it on.
        switchGameMode(true)
        switchHqDecode(false)
        // Waiting for AAC in the first codec entry shows the HQ change has been applied before the
        // game mode state is read.
        await { CurrentDeviceManager.codecState!!.codecData[0].codec == Codec.AAC }
        assertFalse(CurrentDeviceManager.gameModeState.boolean)
        switchGameMode(true)
        await { CurrentDeviceManager.gameModeState.boolean }
    }

    @Test
    fun findsOneBud() {
        connect()
        setFind(Find.FIND_LEFT_ON)
        await { CurrentDeviceManager.leftState.find == Find.FIND_LEFT_ON }
        // Asking for the left bud leaves the right side at FIND_RIGHT_CLOSE.
        assertEquals(Find.FIND_RIGHT_CLOSE, CurrentDeviceManager.rightState.find)
        assertTrue(buds.findLeft && !buds.findRight)
    }

    @Test
    fun dualDeviceOnThenSecondPhoneDisconnected() {
        // phones already holds the first phone, so adding one gives the synced list two entries.
        connect { phones += StandInEarbuds.Phone("Second phone", "11:22:33:44:55:66") }
        assertEquals(2, CurrentDeviceManager.dualDeviceList!!.size)
        switchDual(true)
        await { CurrentDeviceManager.dualState.boolean }
        val second = CurrentDeviceManager.dualDeviceList!![1]
        // The second entry's index and address pick the phone to drop. Afterwards only the first
        // phone remains and dual mode reads as off.
        switchDualOff(second.index, second.address)
        await { CurrentDeviceManager.dualDeviceList!!.size == 1 && !CurrentDeviceManager.dualState.boolean }
        assertEquals(listOf(buds.phones[0].name), CurrentDeviceManager.dualDeviceList!!.map { it.name })
    }

    @Test
    fun factoryResetRestoresDefaultsAndForgetsTheLink() {
        connect()
        setAnc(Anc.ANC_ON)
        setEq(Equalizer.TWO)
        await { CurrentDeviceManager.eqState.equalizer == Equalizer.TWO }
        setRecovery()
        // setAnc was never awaited on its own, so both fields must show the reset values, ANC_OFF
        // and ZERO, together.
        await { CurrentDeviceManager.ancState.mode == Anc.ANC_OFF && CurrentDeviceManager.eqState.equalizer == Equalizer.ZERO }
        // After disconnectDevice the device is offline and ClassicManager no longer holds a
        // DeviceManager for its address.
        ConnectManager.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice(CurrentDeviceManager.address)
        assertFalse(CurrentDeviceManager.isOnline())
        assertNull(ClassicManager.getDeviceManagerByAddress(buds.device.address))
    }
}
