/*
 * Builds the command frames of a firmware-upgrade exchange with a connected device and parses the
 * device's replies. Each attach method writes a frame of C0, an opcode, a two-byte length and a
 * one-byte sequence number. It records the frame in the shared sentDataFramesHashMap under that
 * number and returns it for the caller to send. The matching analysis method checks the reply's
 * header and size, then passes the echoed number to checkReceiveOpCodeSn, which deletes the record
 * so each reply is accepted once. Parsed values are kept in public fields that later frames read:
 * the E1 length feeds the E2 request, and offsets from E2, E3 and E5 replies choose where the next
 * firmware block starts. Parsers return MSG_CHECK_SUCCESS, MSG_CHECK_ERROR, MSG_IGNORE_THIS for an
 * unknown sequence number, or in a few cases the device's raw result byte.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ByteUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.CommonFuns
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

class UpgradeProtocolInquireAndAnalyze {

    /**
     * Static state shared by every instance. Frames are keyed by their sequence byte alone, so two
     * instances that use the same number write to the same slot. ConcurrentHashMap allows
     * insertion and removal from different threads without outside locking.
     */
    companion object {
        /**
         * 300, -300 and 200 lie outside the -128..127 range of Byte.toInt(), so they cannot
         * collide with the raw device result bytes that some parsers return instead.
         */
        const val MSG_CHECK_SUCCESS = 300
        const val MSG_CHECK_ERROR = -300

        /**
         * 忽略当前状态
         */
        const val MSG_IGNORE_THIS = 200


        val TAG = UpgradeProtocolInquireAndAnalyze::class.java.simpleName


        /**
         * The whole-frames map holds the list of pieces written for a sequence number, the sent
         * map holds the complete frame, and the count map is only cleared when the counter wraps.
         */
        val sendDataWholeFramesHashMap: MutableMap<Byte, List<ByteArray>> = ConcurrentHashMap()
        val sentDataFramesHashMap: MutableMap<Byte, ByteArray> = ConcurrentHashMap()
        val opCodeSnCountHashMap: MutableMap<Byte, Long> = ConcurrentHashMap()

        /**
         * Accepts a received sequence number only while a frame with that number is outstanding.
         * On a match it deletes the number from both frame maps, so a duplicate or late reply
         * carrying the same number returns false.
         */
        fun handleReceiveOpCodeSn(opCodeSn: Byte): Boolean {
            WuQiLogHelper.writeLogI(
                TAG,
                "当前的已发送的数据 $sentDataFramesHashMap${ByteUtil.byteToHexString(opCodeSn)}${opCodeSn.toInt()}".trimMargin(),
                false
            )

            if (sentDataFramesHashMap.containsKey(opCodeSn)) {
                sentDataFramesHashMap.remove(opCodeSn)
                sendDataWholeFramesHashMap.remove(opCodeSn)
                return true
            } else {
                WuQiLogHelper.writeLogI(
                    TAG,
                    "接收不正确SN的数据 ${ByteUtil.byte2UInt(opCodeSn)} -- $sentDataFramesHashMap"
                )
                return false
            }
        }
    }


    private var opCodeSn: Byte = 0
    /**
     * Pre-increments and returns the new value. Byte arithmetic wraps: 127 is followed by -128
     * (0x80), and -1 (0xFF) by 0, at which point the count map is cleared. Every builder except
     * attachDeviceInformation calls this inside its array literal, so the following
     * sentDataFramesHashMap[opCodeSn] line already sees the new number.
     */
    private fun handleOpCodeSn(): Byte {
        opCodeSn++
        if (opCodeSn.toInt() == 0) {
            opCodeSnCountHashMap.clear()
        }
        return opCodeSn
    }

    /**
     * Resets the counter and forgets every outstanding frame in the shared maps, so replies to
     * earlier frames then give MSG_IGNORE_THIS. Parsed fields such as offsets and results keep
     * their values.
     */
    fun clear() {
        clearOpCodeSn()
        sentDataFramesHashMap.clear()
        sendDataWholeFramesHashMap.clear()
    }

    private fun handleClearCodeSn(): Byte {
        opCodeSn = 0
        return opCodeSn
    }

    fun clearOpCodeSn() {
        opCodeSn = 0
    }

    /**
     * 查询设备的基础信息
     * 记录上一个发送的信息 用作后续校验发送和接收的数据一致
     */
    fun attachDeviceInformation(): ByteArray {
        // The length 00 01 covers only the sequence byte. Unlike the other builders, this one
        // reuses the current number without incrementing it. Right after clear() it goes out with
        // 0, and the next command gets 1.
        val sendArr = byteArrayOf(0xC0.toByte(), 0x01, 0x00, 0x01, opCodeSn)
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }


    /**
     * Same five-byte shape with opcode E1. The reply is read by analysisDeviceUpdateFileInfoOffset
     * into offset and length.
     */
    fun attachDeviceUpdateFileInfoOffset(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE1.toByte(), 0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }


    fun attachDeviceIfCanUpdate(updateFileFlagInfo: ByteArray): ByteArray {
        // The length field is the two-byte length stored from the E1 reply, plus one for the
        // sequence byte, re-encoded with the same ByteUtil flag. A stored length decoding to 16
        // gives a field decoding to 17. Before any E1 reply, length is zero and the field decodes
        // to 1.
        val length = ByteUtil.unIntTo2Bytes(
            ByteUtil.unIntFrom2Bytes(
                this.length,
                0,
                false
            ) + 1 /*CODE_SN*/,
            false
        )
        val sendArr = ByteUtil.concatAll(
            byteArrayOf(0xC0.toByte(), 0xE2.toByte()),
            length,
            byteArrayOf(handleOpCodeSn()),
            updateFileFlagInfo
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    fun attachEnterUpdateMode(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE3.toByte(), 0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    fun attachExitUpdateMode(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE4.toByte(), 0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /**
     * The caller supplies the length field. It must count the sequence byte as well as updateData,
     * as attachSendFirmwareUpdateBlockList does with size + 1. No AA 55 AA header or 55 footer is
     * added here.
     */
    fun attachSendFirmwareUpdateBlock(lengthByteArray: ByteArray, updateData: ByteArray): ByteArray {
        val sendArr = ByteUtil.concatAll(
            byteArrayOf(0xC0.toByte(), 0xE5.toByte()),
            lengthByteArray,
            byteArrayOf(handleOpCodeSn()),
            updateData
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }


    /**
     * Builds one fully framed E5 block with header, offset, data, CRC and footer, and splits it
     * for sending. The CRC is computed over update only, not over the offset.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun attachSendUpdateDataListSync(update: ByteArray): List<ByteArray> {
        /**
         * 校验 CRC32
         */
        val crc32 = CommonFuns.ffGetCrc32ByteArray(update, false)
        // Resume point: the offset echoed by the last successful E5 reply. When there is none yet
        // (reset by analysisDeviceIfCanUpdate, or cleared after a failed block), it uses the start
        // offset from the enter-update-mode reply.
        val sendUpdateBlockOffsetAddress = if (sendFirmwareUpdateBlockOffsetAddress == null) {
            firstOffsetAddress
        } else {
            sendFirmwareUpdateBlockOffsetAddress!!
        }

        // Counts data, 4 CRC bytes, the sequence byte and the offset. For 512 data bytes with a
        // 4-byte offset: 512 + 4 + 1 + 4 = 521. The whole frame adds 3 header, 2 opcode, 2 length
        // and 1 footer byte, for 529 bytes.
        val dataLength = ByteUtil.unIntTo2Bytes(update.size + 4 + 1 + sendUpdateBlockOffsetAddress.size, false)

        val sendArr = ByteUtil.concatAll(
            byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte()),
            byteArrayOf(0xC0.toByte(), 0xE5.toByte()),
            dataLength,
            byteArrayOf(handleOpCodeSn()),
            sendUpdateBlockOffsetAddress,
            update,
            crc32,
            byteArrayOf(0x55)
        )

        val sendDataList: ArrayList<ByteArray> = arrayListOf()

        // 超过 550 字节时拆分成多帧发送
        if (sendArr.size > 550) {
            Log.e(
                TAG,
                "${sendArr.size} = ${ProtocolUtil.byteFormatString(update)}"
            )
            val lastLength = sendArr.size
            // Cuts the frame into consecutive 550-byte pieces plus a shorter last one. A 1037-byte
            // frame (1024 data bytes) becomes pieces of 550 and 487. A frame of exactly 550 bytes
            // takes the else branch and stays whole.
            for (i in 0 until lastLength step 550) {
                val sendSafeLength = when {
                    (lastLength - i) > 550 -> {
                        550
                    }
                    else -> {
                        (lastLength - i)
                    }
                }

                sendDataList.add(ByteUtil.copyByte(sendArr, i, sendSafeLength))
            }
        } else {
            sendDataList.add(sendArr)
        }

        // The complete frame is recorded for the sequence check and the piece list under the same
        // number. Both are dropped together when the reply with that number arrives.
        sentDataFramesHashMap[opCodeSn] = sendArr
        sendDataWholeFramesHashMap[opCodeSn] = sendDataList
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendDataList
    }

    fun attachSendFirmwareUpdateBlockList(
        updateDataLists: List<ByteArray>
    ): List<ByteArray> {

        val sendDataList = arrayListOf<ByteArray>()

        // Each element becomes its own E5 frame through attachSendFirmwareUpdateBlock. A list of
        // three therefore consumes three sequence numbers, each recorded separately in
        // sentDataFramesHashMap.
        updateDataLists.forEach { updateData ->
            /**
             * OP_CODE_SN
             */
            val length = ByteUtil.unIntTo2Bytes(updateData.size + 1, false)
            val sendArr: ByteArray = attachSendFirmwareUpdateBlock(length, updateData)
            sendDataList.add(sendArr)
        }
        // The whole list is stored only under the sequence number of the last element.
        sendDataWholeFramesHashMap[this.opCodeSn] = sendDataList
        return sendDataList
    }


    /**
     * E6 request. Its reply byte is stored in updateResult by analysisDeviceRefreshFirmwareStatus.
     */
    fun attachDeviceRefreshFirmwareStatus(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE6.toByte(), 0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /**
     * E8 request. analysisDeviceSyncResponse succeeds only when the reply's result byte is zero.
     */
    fun attachDeviceSyncFirmwareStatus(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE8.toByte(), 0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /**
     * Gives the same bytes as attachChangeDevice (opcode E7, length 00 01); the two differ only in
     * which parser reads the reply. analysisNotifyUpdateMode expects a 6-byte reply with length 00
     * 02. analysisDeviceChangeDeviceResponse expects a 7-byte reply with length 00 03.
     */
    fun attachNotifyUpdateMode(): ByteArray {
        val sendArr = byteArrayOf(
            0xC0.toByte(), 0xE7.toByte(),
            0x00, 0x01,
            handleOpCodeSn()
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /**
     * The length 00 02 counts the sequence byte and one reset byte. The default reset value is a
     * single 0x00.
     */
    fun attachSetDeviceReboot(reset: ByteArray = byteArrayOf(0x00.toByte())): ByteArray {
        val sendArr = ByteUtil.concatAll(
            byteArrayOf(
                0xC0.toByte(), 0x03,
                0x00, 0x02,
                handleOpCodeSn()
            ), reset
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /**
     * Byte for byte the same frame as attachNotifyUpdateMode.
     */
    fun attachChangeDevice(): ByteArray {
        val sendArr = ByteUtil.concatAll(
            byteArrayOf(
                0xC0.toByte(), 0xE7.toByte(),
                0x00, 0x01,
                handleOpCodeSn()
            )
        )
        sentDataFramesHashMap[opCodeSn] = sendArr
        Log.e(TAG, "$this${ByteUtil.byte2UInt(opCodeSn)}")
        return sendArr
    }

    /*-------------------------------------------------------------------*/
    var isTwsConnect: Boolean? = null
    /**
     * These flags, with isTwsConnect, come from TLV types 0x03, 0x04 and 0x05 of the
     * device-information reply. Each is true only when its first value byte is 0x01. They stay
     * null until such an entry arrives and keep old values when a later reply omits it.
     */
    var isLeft: Boolean? = null
    var isDual: Boolean? = null
    /**
     * Slots 0 and 1 are filled from type 0x00 entries and reset to null on every reply that passes
     * the sequence check.
     */
    var versionInfos: Array<String?> = arrayOf(
        null, null
    )
    /**
     * Hex strings of the first and second byte pairs of a type 0x01 value.
     */
    var vid: String? = null
    var pid: String? = null
    /**
     * The first two value bytes of a type 0x02 entry, converted as signed ints, so a byte above
     * 0x7F comes out negative.
     */
    var multiBattery: Array<Int?> = arrayOf(null, null)
    /**
     * Read cursor into the body, shared by analysisDeviceInformation and splitLengthAndData and
     * reset at the start of each parse.
     */
    private var index = 0

    /**
     * Reply layout: two opcode bytes, a two-byte length, then a body. The body holds a status
     * byte, the sequence byte, and entries that are each a length byte followed by a type byte and
     * a value.
     */
    fun analysisDeviceInformation(response: ByteArray): Int {
        if (response.size < 4) return MSG_CHECK_ERROR
        /*body data Length*/
        val length = response.copyOfRange(2, 4)
        val dataRealLength = ByteUtil.unIntFrom2Bytes(length, 0, false)
        // The body must hold at least status and sequence and must fit the array. A length
        // decoding to 6 needs response.size of at least 10. Bytes past the length are ignored.
        if (dataRealLength < 2 || dataRealLength + 4 > response.size) return MSG_CHECK_ERROR

        /*body data*/
        val body = response.copyOfRange(4, dataRealLength + 4)
        index = 0

        if (body.copyOfRange(index, index + 1)[0] != 0.toByte()) return MSG_CHECK_ERROR
        // Arguments are evaluated left to right, so this passes 1 and 2. It checks body[1] and
        // leaves index at 2, the first entry's length byte.
        if (!checkReceiveOpCodeSn(body, ++index, ++index)) {
            return MSG_IGNORE_THIS
        }

        versionInfos.fill(null)
        // Example body 00 05 03 00 xx yy: status 0, sequence 5, then an entry of length 3 whose
        // type 00 and two value bytes set versionInfos[0]. Index then reaches 6, which equals
        // dataRealLength, and the loop ends.
        while (index < dataRealLength) {
            val groupItem = splitLengthAndData(body)
            // An empty result (truncated entry) or a type without a value fails the whole reply.
            // This check also guarantees that realValue has at least one byte for the flag types
            // below.
            if (groupItem.size <= 1) return MSG_CHECK_ERROR

            analysisDeviceInformationType(
                groupItem
            )
        }

        return MSG_CHECK_SUCCESS
    }

    /**
     * 根据不同的 TYPE 解析具体的数据含义
     */
    private fun analysisDeviceInformationType(response: ByteArray) {
        // Unknown types are skipped. For type 0x00, a 3-byte item holds one version and a 5-byte
        // item holds two; any other size leaves both slots null after the caller's fill.
        val tlvType = response.copyOfRange(0, 1)[0]
        val realValue = response.copyOfRange(1, response.size)

        when (tlvType) {
            0x00.toByte() -> {

                if (response.size == 3) {
                    versionInfos[0] =
                        ByteUtil.unIntFrom2Bytes(response.copyOfRange(1, 3), 0, false).toString()
                } else if (response.size == 5) {
                    versionInfos[0] =
                        ByteUtil.unIntFrom2Bytes(response.copyOfRange(1, 3), 0, false).toString()
                    versionInfos[1] =
                        ByteUtil.unIntFrom2Bytes(response.copyOfRange(3, 5), 0, false).toString()
                }
            }
            0x01.toByte() -> {
                if (realValue.size < 4) return
                /*V的值*/
                vid = ByteUtil.bytesToHexString(realValue.copyOfRange(0, 2), false)
                /*P的值*/
                pid = ByteUtil.bytesToHexString(realValue.copyOfRange(2, 4), false)
            }
            0x02.toByte() -> {
                if (realValue.size < 2) return
                multiBattery[0] = realValue[0].toInt()
                multiBattery[1] = realValue[1].toInt()
                println("multiBattery ${multiBattery.contentToString()}")
            }
            0x03.toByte() -> {
                isTwsConnect = realValue[0] == 0x01.toByte()
                println("$isTwsConnect")
            }
            0x04.toByte() -> {
                isLeft = realValue[0] == 0x01.toByte()
                println("isLeft $isLeft")
            }
            0x05.toByte() -> {
                isDual = realValue[0] == 0x01.toByte()
                println("isDual $isDual")
            }
        }
    }

    /**
     * Reads one length byte at index, masked to 0..255, and returns that many following bytes,
     * moving index past them. If the length byte is missing or the entry runs past the end, it
     * moves index to the end and returns an empty array, which the caller treats as an error.
     */
    private fun splitLengthAndData(response: ByteArray): ByteArray {
        if (index >= response.size) {
            index = response.size
            return byteArrayOf()
        }
        val disassemblyLength = response.copyOfRange(index, index + 1)[0].toInt() and 0xFF
        index++
        if (index + disassemblyLength > response.size) {
            index = response.size
            return byteArrayOf()
        }
        val dat = response.copyOfRange(index, index + disassemblyLength)
        index += disassemblyLength
        return dat
    }

    /*-------------------------------------------------------------------*/


    var offset = byteArrayOf(0x00, 0x00, 0x00, 0x00)
    /**
     * offset and length are filled in place from the E1 reply. attachDeviceIfCanUpdate reads
     * length back to build its length field.
     */
    var length = byteArrayOf(0x00, 0x00)

    /**
     * Only a 12-byte reply starting C0 E1 00 08 passes. Byte 5 is the sequence number, bytes 6–9
     * go to offset and bytes 10–11 to length.
     */
    fun analysisDeviceUpdateFileInfoOffset(response: ByteArray): Int {
        // 验证长度8 + 4
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE1.toByte(), 0x00, 0x08)
            ) && response.size == 12
            )
        ) {
            return MSG_CHECK_ERROR
        }
        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }
        /*可能查询出升级错误*/
        System.arraycopy(response, 6, offset, 0, 4)
        System.arraycopy(response, 10, length, 0, 2)
        return MSG_CHECK_SUCCESS
    }

    /**
     * Expects a 7-byte reply C0 E2 00 03, with the sequence at byte 5 and the result at byte 6. On
     * success both offset sources are reset: firstOffsetAddress becomes a new zero array and the
     * block offset is dropped, so the next block starts from the enter-mode reply.
     */
    fun analysisDeviceIfCanUpdate(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE2.toByte(), 0x00, 0x03)
            ) && response.size == 7
            )
        ) {
            return MSG_CHECK_ERROR
        }
        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        /*响应数据校验*/
        val proResult = byteArrayOf(0x00)
        System.arraycopy(response, 6, proResult, 0, 1)

        canUpdateResult = proResult[0]
        firstOffsetAddress = byteArrayOf(0x00, 0x00, 0x00, 0x00)
        sendFirmwareUpdateBlockOffsetAddress = null
        return MSG_CHECK_SUCCESS
    }


    /**
     * 是否在允许更新状态下
     */
    var canUpdateResult: Byte? = null

    /**
     * 进入更新模式结果
     */
    var enterModeResult: Byte? = null

    /**
     * 重启设备结果
     */
    var resetResult: Byte? = null

    /**
     * Set from byte 6 of the E6 reply.
     */
    var updateResult: Byte? = null

    /**
     * Copied into in place by analysisEnterUpdateMode and replaced by a fresh array in
     * analysisDeviceIfCanUpdate. Used as the offset of the first block.
     */
    var firstOffsetAddress = byteArrayOf(0x00, 0x00, 0x00, 0x00)
    val firstDataLength = byteArrayOf(0x00, 0x00)

    fun analysisEnterUpdateMode(response: ByteArray): Int {
        // Only the first three bytes are compared, so any length field whose high byte is 0
        // passes. The reply needs at least 13 bytes.
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 3),
                byteArrayOf(0xC0.toByte(), 0xE3.toByte(), 0x00)
            ) && response.size >= 13
            )
        ) {
            Log.e(
                TAG,
                "设备是否进入了升级模式响应命令校验不合格"
            )
            return MSG_CHECK_ERROR
        }
        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        val proResult = byteArrayOf(0x00)
        System.arraycopy(response, 6, proResult, 0, 1)
        //如果预览码为 1 需要过滤下不往下面走了
        if (proResult[0] != 0x01.toByte()) {
            enterModeResult = proResult[0]
        } else {
            // A result of 1 clears enterModeResult and fails, leaving firstOffsetAddress,
            // firstDataLength and needCrc32 unchanged. Any other value is stored and parsing
            // continues.
            enterModeResult = null
            return MSG_CHECK_ERROR
        }

        // Bytes 7–10 give the first block offset and bytes 11–12 the first data length.
        System.arraycopy(response, 7, firstOffsetAddress, 0, 4)
        System.arraycopy(response, 11, firstDataLength, 0, 2)

        var needCrc32: Byte? = null
        val sendFormat = byteArrayOf(0x00)
        // Byte 13 is optional. When it is absent, needCrc32 is set to null, overwriting any
        // earlier value.
        if (response.size >= 14) {
            System.arraycopy(response, 13, sendFormat, 0, 1)
            needCrc32 = sendFormat[0]
        }
        this.needCrc32 = needCrc32

        return MSG_CHECK_SUCCESS
    }

    /**
     * A malformed frame returns -1 rather than MSG_CHECK_ERROR. Otherwise the device's result byte
     * at index 6 is returned as a signed int.
     */
    fun analysisExitUpdateMode(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE4.toByte(), 0x00, 0x03)
            ) && response.size == 7
            )
        ) {
            return -1
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        /*响应数据校验*/
        val proResult = byteArrayOf(0x00)
        System.arraycopy(response, 6, proResult, 0, 1)

        /*升级数据反馈 ok 还是 fail*/
        return proResult[0].toInt()
    }

    /**
     * 是否需要CRC32
     */
    var needCrc32: Byte? = null

    /**
     * Offset, data length and delay echoed by the last successful E5 reply. All three are null
     * before the first one and after a failed block.
     */
    var sendFirmwareUpdateBlockOffsetAddress: ByteArray? = null
    var sendFirmwareUpdateBlockDataLength: ByteArray? = null
    var sendFirmwareUpdateBlockDelayTime: ByteArray? = null

    var sendFirmwareUpdateBlockResult: Byte? = null

    /**
     * 可能更新发生错误
     */
    var statusResult: Byte? = null
    /**
     * The header check looks only at C0 E5 and size > 4. Byte 4 is a status: when it is non-zero,
     * the method returns MSG_CHECK_SUCCESS without checking or consuming the sequence number, and
     * only statusResult records it.
     */
    fun analysisSendFirmwareUpdateBlock(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 2),
                byteArrayOf(0xC0.toByte(), 0xE5.toByte())
            ) && response.size > 4
            )
        ) {
            return MSG_CHECK_ERROR
        }

        val proStatus = byteArrayOf(0x00)
        System.arraycopy(response, 4, proStatus, 0, 1)
        statusResult = proStatus[0]

        /*升级数据反馈 ok 还是 fail*/
        if (statusResult != null && statusResult == 0x00.toByte()) {

            if (!checkReceiveOpCodeSn(response, 5, 6)) {
                return MSG_IGNORE_THIS
            }

            val proResult = byteArrayOf(0x00)
            System.arraycopy(response, 6, proResult, 0, 1)
            sendFirmwareUpdateBlockResult = proResult[0]

            // For result 0, the arrays are created on first use and then filled in place from
            // bytes 7–10, 11–12 and 13–14. These copies need a reply of at least 15 bytes; a
            // shorter one makes System.arraycopy throw IndexOutOfBoundsException.
            return if (proResult[0].toInt() == 0) {
                if (sendFirmwareUpdateBlockOffsetAddress == null) {
                    sendFirmwareUpdateBlockOffsetAddress = byteArrayOf(0x00, 0x00, 0x00, 0x00)
                }
                if (sendFirmwareUpdateBlockDataLength == null) {
                    sendFirmwareUpdateBlockDataLength = byteArrayOf(0x00, 0x00)
                }
                if (sendFirmwareUpdateBlockDelayTime == null) {
                    sendFirmwareUpdateBlockDelayTime = byteArrayOf(0x00, 0x00)
                }
                System.arraycopy(
                    response,
                    7,
                    sendFirmwareUpdateBlockOffsetAddress!!,
                    0,
                    4
                )
                System.arraycopy(
                    response,
                    11,
                    sendFirmwareUpdateBlockDataLength!!,
                    0,
                    2
                )
                System.arraycopy(
                    response,
                    13,
                    sendFirmwareUpdateBlockDelayTime!!,
                    0,
                    2
                )
                MSG_CHECK_SUCCESS
            } else {
                // Any other result clears all three, so attachSendUpdateDataListSync falls back to
                // firstOffsetAddress for the next block.
                sendFirmwareUpdateBlockOffsetAddress = null
                sendFirmwareUpdateBlockDelayTime = null
                sendFirmwareUpdateBlockDataLength = null
                MSG_CHECK_ERROR
            }
        } else {
            return MSG_CHECK_SUCCESS
        }
    }

    /**
     * Needs a 7-byte E6 reply. Byte 6 goes to updateResult, and the method succeeds whatever its
     * value.
     */
    fun analysisDeviceRefreshFirmwareStatus(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE6.toByte(), 0x00, 0x03)
            ) && response.size == 7
            )
        ) {
            return MSG_CHECK_ERROR
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        val result = byteArrayOf(0x00)
        System.arraycopy(response, 6, result, 0, 1)
        updateResult = result[0]

        return MSG_CHECK_SUCCESS
    }

    var syncResult: Byte? = null
    fun analysisDeviceSyncResponse(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE8.toByte(), 0x00, 0x03)
            ) && response.size == 7
            )
        ) {
            return MSG_CHECK_ERROR
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        syncResult = response[6]
        return if (syncResult == 0.toByte()) {
            MSG_CHECK_SUCCESS
        } else {
            MSG_CHECK_ERROR
        }
    }

    /**
     * In this 6-byte reply, byte 4 is returned as the device's answer and byte 5 is the sequence
     * number. The end index 6 equals the size, which copyOfRange allows.
     */
    fun analysisNotifyUpdateMode(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE7.toByte(), 0x00, 0x02)
            ) && response.size == 6
            )
        ) {
            return MSG_CHECK_ERROR
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        val syncStatusResult = byteArrayOf(0x00)
        System.arraycopy(response, 4, syncStatusResult, 0, 1)
        return syncStatusResult[0].toInt()
    }


    /**
     * Same 6-byte shape as the notify reply. Byte 4 is stored in resetResult after the sequence
     * check on byte 5.
     */
    fun analysisSetDeviceReboot(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0x03, 0x00, 0x02)
            ) && response.size == 6
            )
        ) {
            return MSG_CHECK_ERROR
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        val proResult = byteArrayOf(0x00)
        System.arraycopy(response, 4, proResult, 0, 1)
        resetResult = proResult[0]
        return MSG_CHECK_SUCCESS
    }

    var mtuLength: Int? = null

    fun analysisDeviceChangeDeviceResponse(response: ByteArray): Int {
        if (!(
            Arrays.equals(
                response.copyOfRange(0, 4),
                byteArrayOf(0xC0.toByte(), 0xE7.toByte(), 0x00, 0x03)
            ) && response.size == 7
            )
        ) {
            return MSG_CHECK_ERROR
        }

        if (!checkReceiveOpCodeSn(response, 5, 6)) {
            return MSG_IGNORE_THIS
        }

        val proResult = byteArrayOf(0x00)
        System.arraycopy(response, 6, proResult, 0, 1)

        val proResultInt = proResult[0].toInt()
        // A zero result maps to MSG_CHECK_SUCCESS; any other byte is returned raw as a signed int.
        return if (proResultInt == 0) {
            /*这里需要再此做一些校验*/
            MSG_CHECK_SUCCESS
        } else {
            proResultInt
        }
    }


    /*---------------------------------------------------*/


    /**
     * 这里是他们的通讯协议的部分 进行一波包装
     */
    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray {
        return ByteUtil.concatAll(
            byteArrayOf(),
            data,
            byteArrayOf(),
        )
    }

    /**
     * 这里是我们的通讯协议的部分 进行一波包装
     */
    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray {
        // Adds the 3-byte header AA 55 AA and the footer 55, the same framing
        // attachSendUpdateDataListSync builds inline.
        return ByteUtil.concatAll(
            byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte()),
            data,
            byteArrayOf(0x55),
        )
    }

    /**
     * Strips that framing. If either marker is missing, it returns 00 00 00 00, which fails every
     * parser's check: device information decodes length 0, and the others expect C0 first. Inputs
     * shorter than 3 bytes make copyOfRange throw.
     */
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray {
        if (Arrays.equals(
                response.copyOfRange(0, 3),
                byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte())
            ) &&
            Arrays.equals(
                response.copyOfRange(response.size - 1, response.size),
                byteArrayOf(0x55),
            )
        ) {
            return response.copyOfRange(3, response.size - 1)
        }
        return byteArrayOf(0x00, 0x00, 0x00, 0x00)
    }

    /**
     * 拆包他们发送过来的数据
     */
    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray {
        if (Arrays.equals(
                response.copyOfRange(0, 3),
                byteArrayOf()
            ) &&
            Arrays.equals(
                response.copyOfRange(response.size - 1, response.size),
                byteArrayOf(),
            )
        ) {
            return response.copyOfRange(3, response.size - 1)
        }
        return byteArrayOf(0x00, 0x00, 0x00, 0x00)
    }


    /**
     * 检查收到的OP code SN 是否在发送的队列里面
     */
    private fun checkReceiveOpCodeSn(response: ByteArray, indexStart: Int, indexEnd: Int): Boolean {
        // Only response[indexStart] is read; indexEnd just bounds the copy. Because a match
        // deletes the record, parsing the same reply twice gives MSG_IGNORE_THIS the second time.
        val receivedOpCodeSn = response.copyOfRange(indexStart, indexEnd)[0]
        return handleReceiveOpCodeSn(receivedOpCodeSn)
    }
}
