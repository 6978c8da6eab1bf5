/*
 * Top-level functions that turn app settings into command payloads and send them to the current
 * earbuds through CurrentDeviceManager.deviceManager, each pairing a command id with its tag.
 * Enum-style settings become one unsigned byte via generateByteArray, and on/off settings become
 * one byte holding the on or off constant via generateSwitchData. Gesture, find and dual-off use
 * fixed multi-byte layouts. When no device manager is set, the safe call makes each sending
 * function do nothing, without error. Nothing is returned; responses to these command ids are
 * decoded by EarbudsParser's dispatch.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Voice

fun setAnc(anc: Anc) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_ANC, generateByteArray(anc.value), EarbudsConstants.TAG_ANC)
}

fun setEq(equalizer: Equalizer) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_EQ, generateByteArray(equalizer.value), EarbudsConstants.TAG_EQ)
}

fun setVoice(voice: Voice) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_VOICE, generateByteArray(voice.value), EarbudsConstants.TAG_VOICE)
}

fun setGesture(gestureOperateState: GestureOperateState) {
    // Three-byte payload: the 16-bit operation fills offsets 0 and 1 and the gesture byte sits at
    // 2, the same layout parseGestureResponse reads back.
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_GESTURE, ByteArray(3).apply {
        BytesUtils.setUINT16(gestureOperateState.operate.value, this, 0)
        BytesUtils.setUINT8(gestureOperateState.gesture.value, this, 2)
    }, EarbudsConstants.TAG_GESTURE)
}

fun setFind(find: Find) {
    // Two bytes, action at 0 and key at 1, matching the order parseFindResponse reads from a find
    // response.
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_FIND, ByteArray(2).apply {
        BytesUtils.setUINT8(find.action, this, 0)
        BytesUtils.setUINT8(find.key, this, 1)
    }, EarbudsConstants.TAG_FIND)
}

fun switchGameMode(enable: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_GAME_MODE, generateSwitchData(enable), EarbudsConstants.TAG_GAME_MODE)
}

fun switchHqDecode(enable: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_HQ_DECODE, generateSwitchData(enable), EarbudsConstants.TAG_HQ_DECODE)
}

fun switchDual(enable: Boolean) {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_DUAL, generateSwitchData(enable), EarbudsConstants.TAG_DUAL)
}

/**
 * Shares COMMAND_DUAL with switchDual but sends eight bytes: the off value, the index, then the
 * bytes from hexStringToByte copied from offset 2, which leaves room for six address bytes.
 */
fun switchDualOff(index: Int, address: String) {
    CurrentDeviceManager.deviceManager?.sendCommand(
        EarbudsConstants.COMMAND_DUAL, ByteArray(8).apply {
            BytesUtils.setUINT8(EarbudsConstants.SWITCH_OFF_VALUE, this, 0)
            BytesUtils.setUINT8(index, this, 1)
            BytesUtils.copyArray(ArrayUtil.hexStringToByte(address), this, 2)
        }, EarbudsConstants.TAG_DUAL
    )
}

fun checkInBox() {
    // The request carries an empty payload; the answer comes back as an in-box response, which the
    // parser turns into onInBox.
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_IN_BOX, ByteArray(0), EarbudsConstants.TAG_IN_BOX)
}

fun setRecovery() {
    CurrentDeviceManager.deviceManager?.sendCommand(EarbudsConstants.COMMAND_RECOVERY, ByteArray(0), EarbudsConstants.TAG_RECOVERY)
}

fun startOta(otaBean: OtaBean) {
    // OTA is handed whole to the device manager; no command payload is built here.
    CurrentDeviceManager.deviceManager?.startOta(otaBean)
}

/**
 * Writes value as a single unsigned byte, so only the low eight bits can reach the device.
 */
fun generateByteArray(value: Int): ByteArray {
    return ByteArray(1).apply {
        BytesUtils.setUINT8(value, this, 0)
    }
}

fun generateSwitchData(enable: Boolean): ByteArray {
    return ByteArray(1).apply {
        BytesUtils.setUINT8(if (enable) EarbudsConstants.SWITCH_ON_VALUE else EarbudsConstants.SWITCH_OFF_VALUE, this, 0)
    }
}

fun loadConfig() {
}
