/*
 * Re-reads device information after the reconnect that follows the first upgrade, to learn which
 * earbud is now being upgraded. initMethod sends the query, and receiveDeblockingResponse parses
 * the reply. It stores the side in the shared UpgradeOTAState.switchDeviceLog and the readiness in
 * isDoubleDeviceBranchReady. It then retries the role switch through ChangeDeviceState, stops with
 * an error, or calls nextState, which checks the shared pause and cancel status before handing
 * over to OffsetOTAState.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 * 二次升级的时候，需要重连一次设备，读取当前的角色
 */
class ReConnectAfterAttachDeviceInformationState(private val retryCount: Int = 0) :
    UpgradeOTAState() {

    val TAG: String = ReConnectAfterAttachDeviceInformationState::class.java.simpleName

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        sendData(context.attachDeviceInformation())

        WuQiLogHelper.writeLogE(TAG, "ReConnectAfterAttachDeviceInformationState 重连蓝牙之后")
    }


    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response,false))
        val objects = context.tranDeviceInformationResponse(response)
        // On success the parsed array must hold Booleans at indexes 3 and 4, because the casts
        // below throw for any other type or a shorter array.
        if (objects != null && objects[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS) {

            UpgradeOTAState.isDoubleDeviceBranchReady = objects[3] as Boolean
            val isLeft = objects[4] as Boolean

            // Slot 1 holds the side seen now and is compared below with slot 0, the side recorded
            // for the first upgrade.
            UpgradeOTAState.switchDeviceLog[1] = if (isLeft) "Left" else "Right"
            UpgradeOTAState.messages[1] = "第二次升级的是${UpgradeOTAState.switchDeviceLog[1]}"

            context.updateUI?.updateUI(MESSAGE_INFORMATION, UpgradeOTAState.messages)

            Log.e(TAG, " isDoubleDeviceBranchReady ${UpgradeOTAState.isDoubleDeviceBranchReady} isLeft $isLeft")

            WuQiLogHelper.writeLogE(TAG, "第一次升级的数据 ${UpgradeOTAState.switchDeviceLog[0]}  第二次升级的数据${UpgradeOTAState.switchDeviceLog[1]}")
            // 判断设备切换是否成功
            if (UpgradeOTAState.switchDeviceLog[0] == UpgradeOTAState.switchDeviceLog[1] ||
                (UpgradeOTAState.switchDeviceLog[0] == null || UpgradeOTAState.switchDeviceLog[1] == null)
            ) {
                // Reached when the side did not change or a side is missing. For example, slot 0
                // holding "Left" and isLeft being true gives "Left" twice, so the switch is
                // retried.
                WuQiLogHelper.writeLogE(TAG, "rollBackState切换不成功,升级失败")
                rollBackState()
                return
            }

            // 判断双耳 (第二次升级) 是否已经准备好
            if (!UpgradeOTAState.isDoubleDeviceBranchReady) {
                // 未同步
                context.updateUI?.updateUI(ERROR_MESSAGE, "切换之后TWS，没有连接")
                return
            }

            nextState()
        } else if (objects != null && objects[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS) {
            // An ignored reply is only logged, and no state change follows.
            writeCheckSNResultToLog(this::class)
        } else {
            context.updateUI?.updateUI(ERROR_MESSAGE, "$TAG 命令异常")
        }
    }

    private fun rollBackState() {
        WuQiLogHelper.writeLogE(TAG, "$TAG rollBackState $retryCount")
        // retryCount counts earlier retries, starting at 0; a new switch is attempted while it
        // is 2 or less, so at most three retries run before failing.
        if (retryCount > 2) {
            WuQiLogHelper.writeLogE(TAG, "rollBackState切换不成功,升级失败")

            context.updateUI?.updateUI(ERROR_MESSAGE, "切换不成功,升级失败")

            return
        }

        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "角色切换之后，没有成功，重试")

        // Hands the incremented count to a new ChangeDeviceState and starts it at once.
        context.otaState = ChangeDeviceState(retryCount +1)
        context.otaState!!.initMethod(context)
    }

    override fun nextState() {
        super.nextState()
        // Pause and cancel are checked only after a ready reply with a changed side, so a paused
        // upgrade halts before OffsetOTAState starts.
        if (UpgradeOTAState.upgradeStatus == UpgradeOTAState.UPGRADE_PAUSE) {
            // 如果处于暂停
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        }

        if (UpgradeOTAState.upgradeStatus == UpgradeOTAState.UPGRADE_CANCEL) {
            WuQiLogHelper.writeLogE(TAG, "$TAG 退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }

        // The elapsed seconds since thisStepStartTime are appended to the shared timing list sent
        // to the UI.
        UpgradeOTAState.upgradePartTimeStr.add("完成重连之后设备状态判断耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(UpgradeOTAState.upgradePartTimeStr))

        context.otaState = OffsetOTAState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        // Shows the success text only while the shared ready flag is set.
        context.updateUI?.updateUI( MESSAGE_UPGRADE_PROGRESS, if (UpgradeOTAState.isDoubleDeviceBranchReady) "角色切换成功，副耳开始升级" else "未知状态")

    }

}
