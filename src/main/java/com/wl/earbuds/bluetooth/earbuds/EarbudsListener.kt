/*
 * Callbacks through which decoded earbud state reaches the app. EarbudsParser calls these as it
 * decodes command responses and notifications, one state object per call, and getOtaManager
 * returns an OTA manager or null.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState

interface EarbudsListener {
    fun onCommandFail(commandId: Int)
    fun onVersion(versionState: VersionState)
    /**
     * Fed by battery responses, which scale left and right levels and set every charging flag
     * false, and by battery notifications, which split each byte with getValueFromBits into a
     * level and a flag.
     */
    fun onBattery(batteryState: BatteryState)
    fun onEq(eqState: EqualizerState)
    fun onGesture(gestureState: GestureState)
    fun onVoice(voiceState: VoiceState)
    fun onAnc(ancState: AncState)
    fun onGestureOperate(gestureOperateState: GestureOperateState)
    /**
     * A single find notification triggers this twice, first with key 1 and then with key 2.
     */
    fun onFind(findState: FindState)
    /**
     * onInBox, onGameMode, onHqDecode and onDual all receive SwitchState, which is on only when
     * the device byte equals 1.
     */
    fun onInBox(inBoxState: SwitchState)
    fun onConfig(configState: ConfigState)
    fun onGameMode(gameModeState: SwitchState)
    fun onHqDecode(switchState: SwitchState)
    fun onDual(dualState: SwitchState)
    fun onDualDevice(dualDeviceState: DualDeviceState)
    fun onCodec(codecState: CodecState)
    fun getOtaManager(): IOtaManager?
}
