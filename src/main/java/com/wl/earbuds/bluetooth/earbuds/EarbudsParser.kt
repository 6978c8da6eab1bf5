/*
 * Decodes byte frames from the earbuds into state objects and passes each one to the
 * EarbudsListener supplied at construction. parseResponse handles command responses (status byte,
 * 16-bit command id, length byte, payload from offset 5), and parseNotify handles notifications
 * (8-bit id at offset 1, payload from offset 2). Each entry point dispatches by id to a private
 * parser that reads fixed offsets and calls a listener method; ids with no branch are ignored.
 * Exceptions raised while slicing or decoding inside the dispatch are caught and printed rather
 * than passed to the caller. The listener is the only state held, and each call decodes one frame
 * on the caller's thread.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecBean
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.PositionState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.TextState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.utils.ext.mlog

class EarbudsParser(val listener: EarbudsListener) {

    // 解析命令响应
    fun parseResponse(data: ByteArray) {
        // Byte 0 is the status, bytes 1 and 2 the command id, and byte 3 the length; byte 4 is
        // never read, since the payload begins at offset 5.
        val status = BytesUtils.getUINT8(data, 0)
        val command = BytesUtils.getUINT16(data, 1)
        val length = BytesUtils.getUINT8(data, 3) - 4
        // A failing status only logs and returns, so the listener receives no callback for that
        // command.
        if (status == EarbudsConstants.STATUS_FAIL) {
            mlog("status == 0")
            return
        }
        try {
            // The length byte counts the payload plus 4, so a length byte of 20 copies the 16
            // payload bytes 5 until 21; a short frame throws here and is caught below.
            val cmdData = data.copyOfRange(5, 5 + length)
            // 按命令 id 分发
            when (command) {
                EarbudsConstants.COMMAND_BATTERY -> parseBatteryResponse(cmdData)
                EarbudsConstants.COMMAND_EQ -> parseEqResponse(cmdData)
                EarbudsConstants.COMMAND_CONFIG -> parseConfigResponse(cmdData)
                EarbudsConstants.COMMAND_GESTURE -> parseGestureResponse(cmdData)
                EarbudsConstants.COMMAND_VOICE -> parseVoiceResponse(cmdData)
                EarbudsConstants.COMMAND_ANC -> parseAncResponse(cmdData)
                EarbudsConstants.COMMAND_VERSION -> parseVersionResponse(cmdData)
                EarbudsConstants.COMMAND_DUAL -> parseDualResponse(cmdData)
                EarbudsConstants.COMMAND_FIND -> parseFindResponse(cmdData)
                EarbudsConstants.COMMAND_GAME_MODE -> parseGameModeResponse(cmdData)
                EarbudsConstants.COMMAND_DUAL_DEVICE -> parseDualDevice(cmdData)
                EarbudsConstants.COMMAND_CODEC_TYPE -> parseCodecType(cmdData)
                EarbudsConstants.COMMAND_IN_BOX -> parseInBox(cmdData)
                // HQ decode goes straight to parseSwitch; any command id without a branch here
                // produces no callback.
                EarbudsConstants.COMMAND_HQ_DECODE -> listener.onHqDecode(parseSwitch(cmdData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 解析通知消息
    fun parseNotify(data: ByteArray) {
        // Byte 0 of a notification is not read; everything after the id byte becomes notifyData.
        val notifyId = BytesUtils.getUINT8(data, 1)
        try {
            val notifyData = data.copyOfRange(2, data.size)
            // 按通知 id 分发
            when (notifyId) {
                EarbudsConstants.NOTIFICATION_TYPE_BATTERY -> parseBatteryNotification(notifyData)
                EarbudsConstants.NOTIFICATION_TYPE_EQ -> parseEqNotification(notifyData)
                EarbudsConstants.NOTIFICATION_TYPE_GAME_MODE -> parseGameModeNotification(notifyData)
                EarbudsConstants.NOTIFICATION_TYPE_CODEC -> parseCodecNotification(notifyData)
                EarbudsConstants.NOTIFICATION_TYPE_FIND -> parseFindNotification(notifyData)
                EarbudsConstants.NOTIFICATION_TYPE_ANC -> parseAncNotification(notifyData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseVersionResponse(cmdData: ByteArray) {
        // The whole payload is read as UTF-8 text, with no length prefix or terminator handling.
        listener.onVersion(VersionState(String(cmdData, Charsets.UTF_8)))
    }

    /**
     * Left and right are scaled as (raw + 1) * 10, so a raw 4 gives 50 and a raw 9 gives 100,
     * while the box byte is passed through unscaled; all three charging flags are false on this
     * path, unlike the notification path.
     */
    private fun parseBatteryResponse(cmdData: ByteArray) {
        // 解析左耳机电量、右耳机电量和盒子电量
        val left = (BytesUtils.getUINT8(cmdData, 0) + 1) * 10
        val right = (BytesUtils.getUINT8(cmdData, 1) + 1) * 10
        val box = BytesUtils.getUINT8(cmdData, 2)

        // 更新电池状态
        val batteryState = BatteryState(left, false, right, false, box, false)
        listener.onBattery(batteryState)
    }

    private fun parseEqResponse(cmdData: ByteArray) {
        val equalizer = Equalizer.valueOf(BytesUtils.getUINT8(cmdData, 0))
        listener.onEq(EqualizerState(equalizer))
    }

    /**
     * Action comes from byte 0 and key from byte 1, the same order setFind writes them.
     */
    private fun parseFindResponse(cmdData: ByteArray) {
        // 解析查找命令
        val find = Find.valueOf(BytesUtils.getUINT8(cmdData, 0), BytesUtils.getUINT8(cmdData, 1))
        listener.onFind(FindState(find))
    }

    private fun parseDualResponse(cmdData: ByteArray) {
        // 解析双设备模式
        listener.onDual(parseSwitch(cmdData))
    }

    private fun parseAncResponse(cmdData: ByteArray) {
        // 解析降噪模式
        listener.onAnc(parseAnc(BytesUtils.getUINT8(cmdData, 0)))
    }

    /**
     * An ANC value that Anc.valueOf cannot map falls back to ANC_OFF, so onAnc always receives a
     * mode.
     */
    private fun parseAnc(anc: Int): AncState {
        // 解析降噪模式
        val mode = Anc.valueOf(anc)
        return AncState(mode ?: Anc.ANC_OFF) // 返回 AncState 对象
    }

    private fun parseGameModeResponse(cmdData: ByteArray) {
        // 解析游戏模式
        listener.onGameMode(parseSwitch(cmdData))
    }

    private fun parseVoiceResponse(cmdData: ByteArray) {
        // 解析语音控制
        listener.onVoice(VoiceState(Voice.valueOf(BytesUtils.getUINT8(cmdData, 0))))
    }

    /**
     * Reads a fixed layout: battery at 2 to 4 with the same scaling as parseBatteryResponse, ANC
     * at 7, EQ at 8, voice at 9, HQ decode at 12 and gestures at 14 to 28. Bytes 0, 1, 5, 6, 10,
     * 11 and 13 are skipped. The payload needs at least 39 bytes for the mac slice; a shorter one
     * throws, the exception is caught in parseResponse, and onConfig is not called.
     */
    private fun parseConfigResponse(cmdData: ByteArray) {
        val left = (BytesUtils.getUINT8(cmdData, 2) + 1) * 10
        val right = (BytesUtils.getUINT8(cmdData, 3) + 1) * 10
        val box = BytesUtils.getUINT8(cmdData, 4)
        val batteryState = BatteryState(left, false, right, false, box, false)
        val ancState = parseAnc(BytesUtils.getUINT8(cmdData, 7))
        val equalizerState = EqualizerState(Equalizer.valueOf(BytesUtils.getUINT8(cmdData, 8)))
        val voiceState = VoiceState(Voice.valueOf(BytesUtils.getUINT8(cmdData, 9)))
        // Only an exact 1 counts as on, so a 2 here reads as off.
        val hqDecodeState =
            SwitchState(BytesUtils.getUINT8(cmdData, 12) == 1)
        // Each gesture takes one byte at an even offset, left double, long, single and triple
        // first, then the right side in the same order; the odd bytes 15 to 27 are skipped.
        val gestureState =
            GestureState(
                leftDouble = parseGestureConfig(BytesUtils.getUINT8(cmdData, 14)),
                leftLong = parseGestureConfig(BytesUtils.getUINT8(cmdData, 16)),
                leftSingle = parseGestureConfig(BytesUtils.getUINT8(cmdData, 18)),
                leftTriple = parseGestureConfig(BytesUtils.getUINT8(cmdData, 20)),
                rightDouble = parseGestureConfig(BytesUtils.getUINT8(cmdData, 22)),
                rightLong = parseGestureConfig(BytesUtils.getUINT8(cmdData, 24)),
                rightSingle = parseGestureConfig(BytesUtils.getUINT8(cmdData, 26)),
                rightTriple = parseGestureConfig(BytesUtils.getUINT8(cmdData, 28))
            )
        // Version is the five bytes 29 until 34, the model the four bytes 34 until 38,
        // decoded as UTF-8.
        val versionState =
            VersionState(
                String(
                    cmdData.copyOfRange(29, 34),
                    Charsets.UTF_8
                )
            )
        val modelState =
            TextState(
                String(
                    cmdData.copyOfRange(34, 38),
                    Charsets.UTF_8
                )
            )
        // The mac runs from byte 38 up to but not including the last byte.
        val macState =
            TextState(
                String(
                    cmdData.copyOfRange(38, cmdData.size - 1),
                    Charsets.UTF_8
                )
            )
        // Everything goes out in this one onConfig call; onBattery, onAnc and the other
        // single-setting callbacks are not fired for a config response.
        val configState = ConfigState(
            batteryState = batteryState,
            ancState = ancState,
            eqState = equalizerState,
            voiceState = voiceState,
            hqDecodeState = hqDecodeState,
            gestureState = gestureState,
            versionState = versionState,
            modelState = modelState,
            macState = macState
        )
        listener.onConfig(configState)
    }

    /**
     * The operation is read as 16 bits from offsets 0 and 1 and the gesture from offset 2,
     * mirroring setGesture's payload.
     */
    private fun parseGestureResponse(cmdData: ByteArray) {
        // 解析手势命令
        val operate = BytesUtils.getUINT16(cmdData, 0)
        val gesture = BytesUtils.getUINT8(cmdData, 2)
        listener.onGestureOperate(
            GestureOperateState(
                Operation.valueOf(operate),
                Gesture.valueOf(gesture)
            )
        )
    }

    /**
     * Byte 0 goes to DualDeviceState as is, and byte 1 is the offline type, used both there and in
     * DualDevice. The name is UTF-8 from byte 2 up to the last six bytes, which byte2HexStr turns
     * into the address; a 14-byte payload gives name bytes 2 to 7 and address bytes 8 to 13. Fewer
     * than 8 bytes throws, and the exception is caught upstream.
     */
    private fun parseDualDevice(cmdData: ByteArray) {
        // 解析双设备配对结果
        val offlineType = BytesUtils.getUINT8(cmdData, 1)
        listener.onDualDevice(
            DualDeviceState(
                BytesUtils.getUINT8(cmdData, 0),
                offlineType,
                DualDevice(
                    String(
                        cmdData.copyOfRange(2, cmdData.size - 6), Charsets.UTF_8
                    ), offlineType, BytesUtils.byte2HexStr(
                        cmdData.copyOfRange(cmdData.size - 6, cmdData.size)
                    )
                )
            )
        )
    }

    private fun parseCodecType(cmdData: ByteArray) {
        // 解析 codec 类型
        val list = parseCodecData(cmdData)
        listener.onCodec(CodecState(list))
    }

    private fun parseInBox(cmdData: ByteArray) {
        // 解析是否在盒子中
        val inBox = BytesUtils.getUINT8(cmdData, 0) == 1
        listener.onInBox(SwitchState(inBox))
    }

    /**
     * Reads byte pairs, a plain value followed by a Codec code. Integer division drops a trailing
     * odd byte, so 5 bytes give two entries and 0 or 1 byte gives an empty list; responses and
     * notifications share this decoder.
     */
    private fun parseCodecData(cmdData: ByteArray): MutableList<CodecBean> {
        val codecList = mutableListOf<CodecBean>()
        val size = cmdData.size / 2
        for (i in 0 until size) {
            codecList.add(
                CodecBean(
                    BytesUtils.getUINT8(cmdData, i * 2),
                    Codec.valueOf(BytesUtils.getUINT8(cmdData, i * 2 + 1))
                )
            )
        }
        return codecList
    }

    // 解析 gesture 配置
    private fun parseGestureConfig(value: Int): Gesture {
        // 解析手势配置
        return Gesture.valueOf(value)
    }

    private fun parseAncNotification(notifyData: ByteArray) {
        listener.onAnc(parseAnc(BytesUtils.getUINT8(notifyData, 0)))
    }

    // 通知：解析电池信息
    private fun parseBatteryNotification(notifyData: ByteArray) {
        // Unlike the battery response, these bytes are not scaled; each is split with
        // getValueFromBits into a level (0, 7) and a flag (7, 1).
        val left = BytesUtils.getUINT8(notifyData, 0)
        val right = BytesUtils.getUINT8(notifyData, 1)
        val box = BytesUtils.getUINT8(notifyData, 2)
        listener.onBattery(
            BatteryState(
                BytesUtils.getValueFromBits(left, 0, 7),
                BytesUtils.getValueFromBits(left, 7, 1) == 1,
                BytesUtils.getValueFromBits(right, 0, 7),
                BytesUtils.getValueFromBits(right, 7, 1) == 1,
                BytesUtils.getValueFromBits(box, 0, 7),
                BytesUtils.getValueFromBits(box, 7, 1) == 1,
            )
        )
    }

    private fun parseEqNotification(notifyData: ByteArray) {
        listener.onEq(EqualizerState(Equalizer.valueOf(BytesUtils.getUINT8(notifyData, 0))))
    }

    private fun parseGameModeNotification(notifyData: ByteArray) {
        // 解析游戏模式变化通知
        listener.onGameMode(parseSwitch(notifyData))
    }

    private fun parseCodecNotification(notifyData: ByteArray) {
        // 解析 codec 通知
        listener.onCodec(CodecState(parseCodecData(notifyData)))
    }

    /**
     * The first onFind is already delivered when the second read runs, so a one-byte payload still
     * yields the key 1 callback before the exception is caught.
     */
    private fun parseFindNotification(notifyData: ByteArray) {
        // 解析查找通知
        listener.onFind(FindState(Find.valueOf(BytesUtils.getUINT8(notifyData, 0), 1)))
        listener.onFind(FindState(Find.valueOf(BytesUtils.getUINT8(notifyData, 1), 2)))
    }

    /**
     * Shared by dual and game-mode responses, HQ decode and game-mode notifications; only an exact
     * 1 means on.
     */
    private fun parseSwitch(notifyData: ByteArray): SwitchState {
        return SwitchState(BytesUtils.getUINT8(notifyData, 0) == 1)
    }

    private fun parsePosition(notifyData: ByteArray): PositionState {
        return PositionState(BytesUtils.getUINT8(notifyData, 0))
    }
}
