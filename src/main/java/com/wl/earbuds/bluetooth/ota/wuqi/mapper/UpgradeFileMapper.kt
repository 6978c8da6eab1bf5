/*
 * Turns raw device replies of a firmware upgrade exchange into plain result arrays, and builds the
 * outgoing upgrade packets from byte ranges of the file at filePath. Each tran method hands the
 * reply to the shared inquireAndAnalyze object and then reads that object's fields. The attach
 * methods read the same fields to decide which file range to load and wrap. So calls must follow
 * the exchange: the offset reply before attachDeviceIfCanUpdate, the enter-mode reply before the
 * first block, and block replies before later blocks. Progress compares the last requested offset
 * with the file length captured when the can-update request is built.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.mapper

import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.UpgradeProtocolInquireAndAnalyze
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ByteUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.CommonFuns
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ReadFromFileUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper
import java.io.File

/**
 * filePath is the firmware file: every data read goes through ReadFromFileUtil by offset and
 * length, and the file's full length is taken in attachDeviceIfCanUpdate.
 */
class UpgradeFileMapper(private var filePath: String) {
    companion object {
        /**
         * Values 0 and 3 match the single- and double-backup entries of canUpdateMap. The
         * remaining constants are all 0, which is the code whose text in updateResultMap and
         * statusResultMap marks success.
         */
        const val CAN_UPDATE_SINGLE_OS_SURE = 0
        const val CAN_UPDATE_DOUBLE_OS_SURE = 3
        const val SYNCHRONIZATION_NORMAL = 0
        const val UPDATE_RESULT_NORMAL = 0
        const val SEND_UPDATE_DATA_NORMAL = 0
        const val RESET_NORMAL = 0

        /**
         * Kept in the companion, so one value is shared by every instance.
         * attachFirstSendFirmwareUpdateBlockSync overwrites it with the analyzer's value, falling
         * back to 512.
         */
        var mtuLength: Int = 128
    }

    /**
     * Created on first use and kept for the mapper's life; parsed reply state lives in it between
     * calls, so cancel clears it rather than replacing it.
     */
    val inquireAndAnalyze by lazy { UpgradeProtocolInquireAndAnalyze() }
    private var orgUpdateFileSize = 0L//原始待升级的文件大小
    /**
     * Set to the last requested offset, not summed, so a request for an earlier block lowers the
     * reported progress.
     */
    private var updateFileSize = 0L//已下发升级文件的大小
    /**
     * Code-to-text tables filled once in init; a code missing from a table gets the unknown label
     * in the tran methods.
     */
    private val canUpdateMap = HashMap<Int, String>()
    private val updateResultMap = HashMap<Int, String>()
    private val statusResultMap = HashMap<Int, String>()
    private val TAG = "UpgradeContext"
    init {
        canUpdateMap[0] = "可以更新且系统是单备份"
        canUpdateMap[1] = "设备低电量"
        canUpdateMap[2] = "升级固件信息错误"
        canUpdateMap[3] = "可以更新且系统是双备份"
        canUpdateMap[16] = "双耳断连，请关盖后开盖重新升级"
        canUpdateMap[17] = "充电盒被关闭"
        canUpdateMap[18] = "无设备或单设备放入充电盒"
        canUpdateMap[19] = "单耳模式不可升级，请重新配对"

        updateResultMap[0] = "升级完成"
        updateResultMap[1] = "升级数据校验出错"
        updateResultMap[2] = "升级失败"
        updateResultMap[3] = "加密key不匹配"
        updateResultMap[4] = "升级文件出错"
        updateResultMap[5] = "uboot不匹配"

        statusResultMap[0x00] = "命令执行成功"
        statusResultMap[0x01] = "命令执行失败"
        statusResultMap[0x02] = "未知命令"
        statusResultMap[0x03] = "命令处理繁忙"
        statusResultMap[0x04] = "没有响应"
        statusResultMap[0x05] = "CRC校验失败"
        statusResultMap[0x06] = "所有数据CRC校验失败"
        statusResultMap[0x07] = "参数错误"
        statusResultMap[0x08] = "数据⻓度超范围"
        statusResultMap[0x09] = "设备不支持此操作"
        statusResultMap[0x0A] = "批量操作，部分操作失败"
        statusResultMap[0x0B] = "命令无法送达"
    }
    /**
     * Returns null when the analyzer rejects the reply, and a one-element array when it says to
     * ignore it. On success it returns eight elements in a fixed order: the code, versions,
     * battery table, three flags defaulting to false, then vid and pid defaulting to empty.
     */
    fun tranDeviceInformationResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisDeviceInformation(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//设备信息查询回复 成功
                Log.e("tranDeviceInformationResponse","SUCCESS")
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS, //errorCode
                    inquireAndAnalyze.versionInfos, //当前版本号
                    inquireAndAnalyze.multiBattery,//双备份电量表
                    inquireAndAnalyze.isTwsConnect ?: false,//判断是否双耳佩戴
                    inquireAndAnalyze.isLeft ?:false,//判断是左耳还是右耳
                    inquireAndAnalyze.isDual ?:false,//判断是否双备份
                    inquireAndAnalyze.vid ?: "",//vid
                    inquireAndAnalyze.pid ?: "")//pid
            }
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            else -> {
                null
            }
        }
    }
    /**
     * On success the stored offset and length bytes are decoded to a Long and an unsigned Int.
     * attachDeviceIfCanUpdate decodes the same fields again, so this reply must be analyzed first.
     */
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisDeviceUpdateFileInfoOffset(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//升级固件信息偏移地址 成功
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS, //errorCode
                    ByteUtil.longFrom4Bytes(inquireAndAnalyze.offset,0,false),//固件信息偏移地址
                    ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.length,0,false)//固件信息块长度
                )
            }
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            else -> {
                null
            }
        }
    }
    /**
     * Reads the firmware info block at the offset and length from the previous reply and wraps it
     * in the can-update request. It also records the whole file's length, which
     * handleUpdateProgress divides by.
     */
    fun attachDeviceIfCanUpdate(): ByteArray {
        val fileBin = ReadFromFileUtil.readFileByIndexByte(
            filePath, ByteUtil.longFrom4Bytes(inquireAndAnalyze.offset,0,false),
            ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.length,0,false)
        )
        orgUpdateFileSize = File(filePath).length()
        return inquireAndAnalyze.attachDeviceIfCanUpdate(fileBin)
    }
    /**
     * The success array is code, raw verdict, text. A verdict of 0 or 3 allows updating; for
     * example, 18 maps to its table text and 7 to the unknown label.
     */
    fun tranDeviceIfCanUpdateResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisDeviceIfCanUpdate(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//判断固件是否可升级 成功
                // The !! expects a successful analysis to have filled canUpdateResult; a null here
                // throws.
                val info = canUpdateMap[inquireAndAnalyze.canUpdateResult!!.toInt()] ?: "未知"
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS,
                    inquireAndAnalyze.canUpdateResult!!.toInt(),//判定结果
                    info    )
            }
            else -> {
                null
            }
        }
    }
    /**
     * On success it returns the verdict, the raw first offset and length bytes, and the CRC flag
     * defaulting to byte 0. attachFirstSendFirmwareUpdateBlock reads the offset and length from
     * the analyzer.
     */
    fun tranDeviceEnterUpdateModeResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisEnterUpdateMode(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS, //errorCode
                    inquireAndAnalyze.enterModeResult!!.toInt(),//进入升级模式
                    inquireAndAnalyze.firstOffsetAddress,//首个升级数据包偏移地址
                    inquireAndAnalyze.firstDataLength,//首个升级数据包大小
                    inquireAndAnalyze.needCrc32 ?: 0.toByte()
                )
            }
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            else -> {
                null
            }
        }
    }
    /**
     * Status codes 0x00 to 0x0B get their table text; code 0, SEND_UPDATE_DATA_NORMAL, is the only
     * success entry in statusResultMap.
     */
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisSendFirmwareUpdateBlock(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//发送固件升级数据块的回复 成功
                val statusResult = statusResultMap[inquireAndAnalyze.statusResult!!.toInt()] ?: "未知"
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS,
                    inquireAndAnalyze.statusResult!!.toInt(),//判定结果
                    statusResult
                )
            }
            else -> {
                null
            }
        }
    }
    /**
     * No text lookup here: the success array holds only the code and the raw sync state.
     */
    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisDeviceSyncResponse(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//设备同步固件状态回复 成功
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS,
                    inquireAndAnalyze.syncResult!!.toInt(),//设备当前升级状态
                )
            }
            else -> {
                null
            }
        }
    }
    /**
     * Codes 0 to 5 map to updateResultMap text, with 0 meaning completion and anything else a
     * failure or unknown.
     */
    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisDeviceRefreshFirmwareStatus(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//设备刷新固件状态回复 成功
                val updateResult = updateResultMap[inquireAndAnalyze.updateResult!!.toInt()] ?: "未知"
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS,
                    inquireAndAnalyze.updateResult!!.toInt(),//判定结果
                    updateResult
                )
            }
            else -> {
                null
            }
        }
    }
    /**
     * The success array carries the raw reset result, where 0 equals RESET_NORMAL.
     */
    fun tranDeviceSetDeviceRebootResponse(response: ByteArray): Array<Any>? {
        return when(inquireAndAnalyze.analysisSetDeviceReboot(response)) {
            UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS -> {
                arrayOf(UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS)
            }
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> {//设置设备重启回复包 成功
                arrayOf(
                    UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS,
                    inquireAndAnalyze.resetResult!!.toInt()//复位结果
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Decodes the offset with longFrom4Bytes and the length with unIntFrom2Bytes, then reads that
     * many bytes from filePath. For example, length bytes decoding to 512 yield a 512-byte array.
     */
    private fun attachCurrentUpdateData(
        offsetAddress: ByteArray,
        firstDataLength: ByteArray,
        needCrc32: Byte?,
        needSplitData: Boolean = false
    ): ByteArray {
        val currentOffsetAddress = ByteUtil.longFrom4Bytes(offsetAddress, 0,false)
        val dataLength = ByteUtil.unIntFrom2Bytes(firstDataLength, 0,false)
        return ReadFromFileUtil.readFileByIndexByte(filePath, currentOffsetAddress, dataLength)
    }
    //分包
    fun attachSendFirmwareUpdateBlockSync(
        needSplitData: Boolean = false
    ): Pair<List<ByteArray>, Int> {

        // Decoded on both branches and returned beside the data, even when nothing is left to
        // send.
        val sendFirmwareUpdateBlockDelayTime = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.sendFirmwareUpdateBlockDelayTime,0,false)
        // An all-zero offset and length is the end marker: no file read happens and an empty list
        // is returned. handleUpdateProgress reads the same pair as 100 percent.
        if (inquireAndAnalyze.sendFirmwareUpdateBlockOffsetAddress.contentEquals(byteArrayOf(0, 0, 0 , 0))
            && inquireAndAnalyze.sendFirmwareUpdateBlockDataLength.contentEquals(byteArrayOf(0, 0))) {
            return listOf<ByteArray>() to sendFirmwareUpdateBlockDelayTime
        } else {
            val fileBin = attachCurrentUpdateData(
                inquireAndAnalyze.sendFirmwareUpdateBlockOffsetAddress!!,
                inquireAndAnalyze.sendFirmwareUpdateBlockDataLength!!,
                inquireAndAnalyze.needCrc32,
                needSplitData)
            // The block goes whole to attachSendUpdateDataListSync with no CRC appended here,
            // unlike attachSendFirmwareUpdateBlock.
            return inquireAndAnalyze.attachSendUpdateDataListSync(fileBin) to sendFirmwareUpdateBlockDelayTime
        }
    }
    /**
     * Builds the first single-packet block from the offset and length stored by the enter-mode
     * reply.
     */
    fun attachFirstSendFirmwareUpdateBlock(): ByteArray {
        val fileBin = attachCurrentUpdateData(
            inquireAndAnalyze.firstOffsetAddress,
            inquireAndAnalyze.firstDataLength,
            inquireAndAnalyze.needCrc32,
            false)
        // A CRC32 of the block bytes is appended after them.
        val fileBin2 = ByteUtil.concatAll(fileBin, CommonFuns.ffGetCrc32ByteArray(fileBin, false))
        // The two-byte length field is the data-plus-CRC size plus one; if fileBin2 is 204 bytes,
        // 205 is encoded.
        return inquireAndAnalyze.attachSendFirmwareUpdateBlock(ByteUtil.unIntTo2Bytes(fileBin2.size + 1, false), fileBin2)
    }

    /**
     * Same packet shape as the first block, but for follow-up requests. It returns null data at
     * the all-zero end marker and the decoded delay in both cases.
     */
    fun attachSendFirmwareUpdateBlock(): Pair<ByteArray?, Int> {
        val sendFirmwareUpdateBlockDelayTime = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.sendFirmwareUpdateBlockDelayTime,0,false)
        if (inquireAndAnalyze.sendFirmwareUpdateBlockOffsetAddress.contentEquals(byteArrayOf(0, 0, 0 , 0))
            && inquireAndAnalyze.sendFirmwareUpdateBlockDataLength.contentEquals(byteArrayOf(0, 0))) {
            return null to sendFirmwareUpdateBlockDelayTime
        } else {
            val fileBin = attachCurrentUpdateData(
                inquireAndAnalyze.sendFirmwareUpdateBlockOffsetAddress!!,
                inquireAndAnalyze.sendFirmwareUpdateBlockDataLength!!,
                inquireAndAnalyze.needCrc32,
                false)
            val fileBin2 = ByteUtil.concatAll(fileBin, CommonFuns.ffGetCrc32ByteArray(fileBin, false))
            return inquireAndAnalyze.attachSendFirmwareUpdateBlock(ByteUtil.unIntTo2Bytes(fileBin2.size + 1, false), fileBin2) to sendFirmwareUpdateBlockDelayTime
        }
    }
    /**
     * Sets the shared mtuLength from the analyzer, or 512 when that is null, before building the
     * list. The follow-up Sync method does not set it.
     */
    fun attachFirstSendFirmwareUpdateBlockSync(
        needSplitData: Boolean = false): List<ByteArray> {
        mtuLength = inquireAndAnalyze.mtuLength ?: 512
        val fileBin = attachCurrentUpdateData(
            inquireAndAnalyze.firstOffsetAddress,
            inquireAndAnalyze.firstDataLength,
            inquireAndAnalyze.needCrc32,
            needSplitData)
        return inquireAndAnalyze.attachSendUpdateDataListSync(fileBin)
    }

    //获取升级进度
    fun handleUpdateProgress():Int{
        // Null means no block reply has been analyzed yet.
        if (inquireAndAnalyze.sendFirmwareUpdateBlockDataLength==null){
            //还没开始升级
            return 0
        }
        val sendFirmwareUpdateBlockDataLength = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.sendFirmwareUpdateBlockDataLength,0,false)
        val offsetAddress = ByteUtil.longFrom4Bytes(inquireAndAnalyze.sendFirmwareUpdateBlockOffsetAddress,0,false)
        updateFileSize = offsetAddress
        // The all-zero end marker counts as complete regardless of the file size.
        if (offsetAddress==0L && sendFirmwareUpdateBlockDataLength==0){
            //升级完成
            return 100
        }
        // Percent of the file below the requested offset, truncated: offset 51200 in a 204800-byte
        // file gives 25. If orgUpdateFileSize is still 0, the float division yields infinity or
        // NaN, which toInt turns into Int.MAX_VALUE or 0.
        return ((updateFileSize.toFloat()/orgUpdateFileSize)*100).toInt()
    }
    //初始化升级进度
    fun clearUpdateProgress(){
        // Only the sent size is reset; orgUpdateFileSize stays until attachDeviceIfCanUpdate runs
        // again.
        updateFileSize = 0L
    }

    /**
     * Any result other than success, including the ignore code, is logged with its code and
     * reported as false.
     */
    fun tranDeviceChangeDeviceResponse(response: ByteArray): Boolean {
        val changeDeviceResult = inquireAndAnalyze.analysisDeviceChangeDeviceResponse(response)
        return when(changeDeviceResult) {
            UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS -> true
            else -> {
                WuQiLogHelper.writeLogE(TAG, "设备主附耳切换结果 错误码" + changeDeviceResult)
                false
            }
        }
    }

    /**
     * Resets the sent size and the analyzer state; the companion mtuLength and orgUpdateFileSize
     * keep their values.
     */
    fun cancel() {
        WuQiLogHelper.writeLogE(TAG, "upgradeFileMapper.cancel()")
        clearUpdateProgress()
        inquireAndAnalyze.clear()
    }

    /**
     * Only calls clearOpCodeSn on the analyzer; this class's progress fields are left as they are.
     */
    fun resetAffiliate() {
        inquireAndAnalyze.clearOpCodeSn()
    }
}
