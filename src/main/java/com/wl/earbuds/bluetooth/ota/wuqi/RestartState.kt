/*
 * Final step of the upgrade: sends a reboot command and waits for the reply. When the reply
 * confirms a normal reset, it reports success, clears the shared isDual flag and publishes the
 * step and total run times. Any other reply that is not ignored is shown as an error.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/** 设备重启 */
class RestartState : UpgradeOTAState() {

    val TAG = RestartState::class.java.simpleName

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        sendData(context.attachSetDeviceReboot())
        WuQiLogHelper.writeLogE(TAG, "发送强制设备重启")
    }


    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response,false))
        val result = context.tranDeviceSetDeviceRebootResponse(response)
        // Success needs both the check status at index 0 and RESET_NORMAL at index 1. A successful
        // check with any other reset value falls to the error branch.
        if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS && result[1] == UpgradeFileMapper.RESET_NORMAL) {
            nextState()
        } else if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS) {
            writeCheckSNResultToLog(this::class)
        } else {
            // Uses the reply's index 2 as the error text when it is present, and otherwise a fixed
            // message, which also covers a null parse result.
            context.updateUI?.updateUI( ERROR_MESSAGE, result?.getOrNull(2)?.toString() ?: "升级完成之后设备状态未知")
        }
    }

    override fun nextState() {
        super.nextState()
        WuQiLogHelper.writeLogI(TAG, "升级成功")

        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "升级成功")

        context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_SUCCESS)

        UpgradeOTAState.isDual = false
        UpgradeOTAState.messages[0] = "TWS升级成功"

        context.updateUI?.updateUI(MESSAGE_INFORMATION, UpgradeOTAState.messages)

        UpgradeOTAState.upgradePartTimeStr.add("完成升级完成之后耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
        // The whole run in seconds, measured from the shared start timestamp. For example, 90500
        // ms elapsed gives 90.5.
        val countRunTime = (System.currentTimeMillis() - UpgradeOTAState.countRunTime) / 1000.0f
        WuQiLogHelper.writeLogI(TAG, "Android 端运行时间 $countRunTime")
        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(UpgradeOTAState.upgradePartTimeStr, countRunTime))

    }

    override fun handlerProgress() {
    }
}
