/*
 * Asks the device to refresh its firmware once data transfer is done, then picks the next step
 * from the reply. The run advances only when the check succeeds and result[1] equals
 * UPDATE_RESULT_NORMAL. An ignore code is only logged, and any other reply posts an error.
 * nextState honours pause and cancel, then chooses ChangeDeviceState, SyncDeviceState(0) or
 * RestartState from the shared isDoubleDeviceBranchReady, isDual and switchDeviceLog values.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 * 固件数据传输完成后 询问设备刷新固件
 */
class AskUpdateFinishState : UpgradeOTAState(){

    val TAG = AskUpdateFinishState::class.java.simpleName

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        sendData(context.attachDeviceRefreshFirmwareStatus())
        WuQiLogHelper.writeLogE(TAG, "发送完成后状态确认")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        val result = context.tranDeviceRefreshFirmwareStatusResponse(response)
        if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS && result[1] == UpgradeFileMapper.UPDATE_RESULT_NORMAL){
            // The transition runs before the log line below, so the next state's initMethod has
            // already sent its request by the time this is logged.
            nextState()
            WuQiLogHelper.writeLogE(TAG, "询问发送升级数据完成之后状态--状态正常")
        }else if( result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS){
            writeCheckSNResultToLog(this::class)
        }else{
            // getOrNull(2) gives the fallback text when result is null or holds fewer than three
            // entries.
            context.updateUI?.updateUI(ERROR_MESSAGE, result?.getOrNull(2)?.toString() ?: "升级完成之后设备状态未知")
        }
    }

    override fun nextState() {
        super.nextState()
        if(upgradeStatus == UPGRADE_PAUSE){
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        }else if (upgradeStatus == UPGRADE_CANCEL){
            WuQiLogHelper.writeLogE(TAG, "退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }
        //发送完成后状态确认，这时候如果是双耳并且分包的话，要询问下另一边设备信息
        if(isDoubleDeviceBranchReady && switchDeviceLog[1] == null && !isDual){
            context.otaState = ChangeDeviceState()
            context.otaState!!.initMethod(context)
            return
        }else if (isDual){
            context.otaState = SyncDeviceState(0)
            context.otaState!!.initMethod(context)
            return
        }
        // Single-device runs, and runs where both earbuds are already done, end with the restart
        // state.
        context.otaState = RestartState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "升级状态确认")
    }
}
