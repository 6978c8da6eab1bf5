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

        // Affiliate data is reset before asking for the offset so no earlier values carry over.
        context.resetAffiliate()
        sendData(context.attachDeviceUpdateFileInfoOffset())
        WuQiLogHelper.writeLogE(TAG, "读取设备所需升级固件文件识别信息的地址")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        val result = context.tranDeviceUpdateFileInfoOffsetResponse(response)
        // Unlike the data step, only the first result value is checked here; 0x12c moves on to
        // CanUpdateOTAState.
        if (result != null && result[0] == 0x12c) {
            nextState()
        } else if (result != null && result[0] == 0xc8) {

            writeCheckSNResultToLog(this::class)
        } else {
            context.updateUI?.updateUI(200000, "$TAG 命令异常")
        }
    }

    override fun nextState() {
        super.nextState()

        // A paused or exited upgrade stops here without recording time or changing state.
        if(upgradeStatus == -2) {
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        } else if (upgradeStatus == -1) {
            WuQiLogHelper.writeLogE(TAG, "$TAG 退出升级")
            context.updateUI?.updateUI(-100001)
            return
        }

        // Elapsed seconds for this step, e.g. 2500 ms is logged as 2.5.
        upgradePartTimeStr.add("完成读取设备升级文件标识信息偏移耗时 ${(System.currentTimeMillis() - this.thisStepStartTime) / 1000F}")

        context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr))

        context.otaState = CanUpdateOTAState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "升级数据获取")
    }

    /**
     * Resuming skips resending the request and moves straight on, since the previous request was
     * assumed to have succeeded.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
