/*
 * Asks the device to enter upgrade mode during a dual-system upgrade. initMethod sends the request
 * built by the context, and the reply comes back through receiveDeblockingResponse. A success code
 * moves on to DoubleOsOTAState, an ignore code is only logged, and any other reply, null included,
 * is shown as an error.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 * 双系统时询问设备进入升级状态
 */
class AskEnterUpgradeOTAState : UpgradeOTAState() {
    val TAG = AskEnterUpgradeOTAState::class.java.simpleName

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        sendData(context.attachEnterUpdateMode())
        WuQiLogHelper.writeLogE(TAG, "双系统询问设备进入升级状态")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        response.run {
            val result = context.tranDeviceEnterUpdateModeResponse(this)
            // result[0] holds the check code from the context's parser. A null result skips both
            // branches and reaches the error report.
            if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS){
                nextState()
            }else if ( result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS){
                writeCheckSNResultToLog(this@AskEnterUpgradeOTAState::class)
            }else{
                context.updateUI?.updateUI(ERROR_MESSAGE, "$TAG 命令异常")
            }
        }
    }

    override fun nextState() {
        super.nextState()
        // The pause and cancel checks come before the transition, so a paused or cancelled run
        // stays on this state.
        if(upgradeStatus == UPGRADE_PAUSE){
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        }else if (upgradeStatus == UPGRADE_CANCEL){
            WuQiLogHelper.writeLogE(TAG, "$TAG 退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }
        // Elapsed seconds for this step, e.g. 2500 ms since thisStepStartTime gives 2.5.
        upgradePartTimeStr.add("完成询问设备进入升级状态耗时 ${(System.currentTimeMillis() - thisStepStartTime)/1000.0f}")
        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(upgradePartTimeStr))
        context.otaState = DoubleOsOTAState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "进入升级状态")
    }
}
