/*
 * Runs the upgrade step that asks the device for the offset of the firmware file's identifying
 * information. initMethod resets affiliate data on the context and sends the request.
 * receiveDeblockingResponse parses the reply, and on success nextState records the step time and
 * installs CanUpdateOTAState. Pause or cancel stops the chain before that hand-off, and resume
 * re-enters it through nextState.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**讀取設備所需升級固件文件識別信息的地址
 *
 */
internal class OffsetOTAState: UpgradeOTAState() {

    private val TAG = "OffsetOTAState"

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)

        context.resetAffiliate()
        sendData(context.attachDeviceUpdateFileInfoOffset())
        WuQiLogHelper.writeLogE(TAG, "读取设备所需升级固件文件识别信息的地址")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        val result = context.tranDeviceUpdateFileInfoOffsetResponse(response)
        // Unlike the data step, only the first result value is checked here; 300 moves on to
        // CanUpdateOTAState.
        if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS) {
            nextState()
        } else if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS) {

            writeCheckSNResultToLog(this::class)
        } else {
            // Any other result, including null, only reports an error to the UI; no request is
            // sent again.
            context.updateUI?.updateUI(ERROR_MESSAGE, "$TAG 命令异常")
        }
    }

    override fun nextState() {
        super.nextState()

        if(upgradeStatus == UPGRADE_PAUSE) {
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        } else if (upgradeStatus == UPGRADE_CANCEL) {
            WuQiLogHelper.writeLogE(TAG, "$TAG 退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }

        upgradePartTimeStr.add("完成读取设备升级文件标识信息偏移耗时 ${(System.currentTimeMillis() - this.thisStepStartTime) / 1000F}")

        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(upgradePartTimeStr))

        context.otaState = CanUpdateOTAState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "升级数据获取")
    }

    /**
     * Moves straight on to CanUpdateOTAState without sending the offset request again.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
