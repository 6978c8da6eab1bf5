/*
 * Turns raw earbud bytes into state callbacks for the app. parseData hands incoming bytes, with
 * taskManager, to the stream analyser, which reports frames through onDataFound or onOtaResponse.
 * Response and notify frames go to EarbudsParser, and OTA responses go to whatever OTA manager the
 * outer listener supplies. The class is itself an EarbudsListener: each state override wraps the
 * matching call to the outer listener in a Runnable posted through taskManager.runOnMain.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.analyser.StreamAnalyser
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserImpl
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserListener
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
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

class ProtocolManager(
    val listener: EarbudsListener,
    private val taskManager: TaskManager
) : EarbudsListener, StreamAnalyserListener {
    /**
     * Built with this object as its listener, so whatever it reports through that listener passes
     * through the overrides below before reaching the outer listener.
     */
    private val parser: EarbudsParser = EarbudsParser(this)
    /**
     * Receives this as its StreamAnalyserListener, which is how onDataFound and onOtaResponse get
     * called.
     */
    private val analyser: StreamAnalyser = StreamAnalyserImpl(this)

    override fun onConfig(configState: ConfigState) {
        // The outer listener is never called inline. The call is wrapped in a Runnable and handed
        // to taskManager.runOnMain, and every other state override below does the same.
        taskManager.runOnMain(Runnable { listener.onConfig(configState) })
    }

    override fun onBattery(batteryState: BatteryState) {
        taskManager.runOnMain(Runnable { listener.onBattery(batteryState) })
    }

    override fun onVersion(versionState: VersionState) {
        taskManager.runOnMain(Runnable { listener.onVersion(versionState) })
    }

    override fun onEq(eqState: EqualizerState) {
        taskManager.runOnMain(Runnable { listener.onEq(eqState) })
    }

    override fun onFind(findState: FindState) {
        taskManager.runOnMain(Runnable {
            listener.onFind(findState)
        })
    }

    override fun onDual(dualState: SwitchState) {
        taskManager.runOnMain(Runnable { listener.onDual(dualState) })
    }

    override fun onGameMode(gameModeState: SwitchState) {
        taskManager.runOnMain(Runnable { listener.onGameMode(gameModeState) })
    }

    override fun onAnc(ancState: AncState) {
        taskManager.runOnMain(Runnable { listener.onAnc(ancState) })
    }

    override fun onGesture(gestureState: GestureState) {
        taskManager.runOnMain(Runnable { listener.onGesture(gestureState) })
    }

    override fun onGestureOperate(gestureOperateState: GestureOperateState) {
        taskManager.runOnMain(Runnable {
            listener.onGestureOperate(gestureOperateState)
        })
    }

    override fun onHqDecode(switchState: SwitchState) {
        taskManager.runOnMain(Runnable { listener.onHqDecode(switchState) })
    }

    override fun onVoice(voiceState: VoiceState) {
        taskManager.runOnMain(Runnable { listener.onVoice(voiceState) })
    }

    override fun onDualDevice(dualDeviceState: DualDeviceState) {
        taskManager.runOnMain(Runnable {
            listener.onDualDevice(dualDeviceState)
        })
    }

    override fun onCodec(codecState: CodecState) {
        taskManager.runOnMain(Runnable { listener.onCodec(codecState) })
    }

    override fun onInBox(inBoxState: SwitchState) {
        taskManager.runOnMain(Runnable { listener.onInBox(inBoxState) })
    }

    override fun onCommandFail(commandId: Int) {
        taskManager.runOnMain(Runnable {
            listener.onCommandFail(commandId)
        })
    }

    /**
     * Unlike the state callbacks, this is a direct call on the caller's thread, because a value
     * must be returned. Nothing is cached, and the result may be null.
     */
    override fun getOtaManager(): IOtaManager? {
        return listener.getOtaManager()
    }

    /**
     * 接收数据
     */
    fun parseData(data: ByteArray) {
        // Results come back through onDataFound and onOtaResponse, not as a return value.
        analyser.analyse(taskManager, data)
    }

    override fun onDataFound(frameType: FrameType, data: ByteArray) {
        // Only RESPONSE and NOTIFY frames are parsed; any other FrameType is dropped here.
        when (frameType) {
            FrameType.RESPONSE -> parser.parseResponse(data)
            FrameType.NOTIFY -> parser.parseNotify(data)
            else -> {
            }
        }
    }

    override fun onOtaResponse(data: ByteArray) {
        // If the outer listener supplies no OTA manager, the safe call discards the response.
        getOtaManager()?.parseOtaResponse(data)
    }
}
