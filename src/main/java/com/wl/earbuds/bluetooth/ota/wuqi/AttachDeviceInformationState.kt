/*
 * Opens an upgrade run by requesting device information. initMethod clears isDual, starts the run
 * and step timers and marks the upgrade in service before sending. receiveDeblockingResponse reads
 * versions, battery levels, branch, side and sync flags from the parsed result, fills the shared
 * messages and switchDeviceLog, and pauses with a warning when battery or pairing is not good
 * enough. It then calls nextState, which goes on to OffsetOTAState unless paused or cancelled.
 * resume tries that transition again.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 * 请求设备信息
 */
class AttachDeviceInformationState : UpgradeOTAState(){
    companion object{
        private val TAG = AttachDeviceInformationState::class.java.simpleName
    }

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        isDual = false
        // The whole-run timer and the first step timer share one start time.
        countRunTime = System.currentTimeMillis()
        thisStepStartTime = countRunTime
        upgradeStatus = UPGRADE_IN_SERVICE
        sendData(context.attachDeviceInformation())
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        response.run {
            val result = context.tranDeviceInformationResponse(this)
            if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS){
                writeCheckSNResultToLog(this@AttachDeviceInformationState::class)
            }else if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS){
                // Expected layout of result: 1 versions, 2 battery array, 3 branch ready, 4 is
                // left, 5 synchronous. Each cast throws if the parser returns another type there.
                isDoubleDeviceBranchReady = result[3] as Boolean
                val isLeft = result[4] as Boolean
                isDual = result[5] as Boolean
                val elec = result[2] as Array<Int?>
                // With both earbuds, both levels must be at least 50, and a null level counts as
                // 0. E.g. [80, 40] fails when the branch is ready but passes when only elec[0] is
                // checked.
                val isElecOk = if(isDoubleDeviceBranchReady) (elec[0] ?: 0) >= 50 && (elec[1] ?: 0) >= 50 else (elec[0] ?: 0) >=50

                //如果是双耳同步升级
                if(isDual){
                    if (isDoubleDeviceBranchReady){
                        WuQiLogHelper.writeLogE(TAG, "目前正在TWS同步升级过程中")
                        messages[0] = "目前正在TWS同步升级过程中"
                    }
                    //否则是单耳升级，或者TWS非同步分支升级第一耳
                }else if (isDoubleDeviceBranchReady){
                    // Records which side went first. AskUpdateFinishState later checks slot 1 of
                    // this log to decide whether to switch devices.
                    switchDeviceLog[0] = if (isLeft) "Left" else "Right"
                    WuQiLogHelper.writeLogE(TAG, "目前正在TWS非同步升级过程中")
                    WuQiLogHelper.writeLogE(TAG, "第一次升级的是${switchDeviceLog[0]}")
                    messages[0] = "第一次升级的是${switchDeviceLog[0]}"
                }

                val versions = result[1] as Array<String?>
                messages[2] = "主版本：${versions[0]} 副版本：${versions[1]}"
                //不是双耳分支或者电量低于50时，暂停并给出警告
                if (!isDoubleDeviceBranchReady || !isElecOk){
                    upgradeStatus = UPGRADE_PAUSE
                    var str = ""
                    if (!isDoubleDeviceBranchReady)
                        str += "TWS设备主附耳连接断开了，如果继续升级以后可能在使用中造成未知问题，还需要继续进行OTA升级吗？\n"
                    if (!isElecOk){
                        str += "目前的电量低于50%可能升级失败，继续OTA升级吗？"
                    }
                    context.updateUI?.updateUI(MESSAGE_UPGRADE_PAUSE, str)
                }
                context.updateUI?.updateUI(MESSAGE_INFORMATION, messages)
                nextState()
            }else{
                context.updateUI?.updateUI(ERROR_MESSAGE, "$TAG 命令异常")
            }
        }
    }

    override fun nextState() {
        super.nextState()
        if(upgradeStatus == UPGRADE_PAUSE){
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        }else if (upgradeStatus == UPGRADE_CANCEL){
            WuQiLogHelper.writeLogE(TAG, "$TAG 退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }
        //开始升级
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, if(isDual) "双耳同步升级" else "双耳非同步升级")
        //准备升级
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, if(isDoubleDeviceBranchReady) "双耳准备升级" else "单设备准备升级")
        upgradePartTimeStr.add("完成读取固件信息耗时 ${(System.currentTimeMillis() - thisStepStartTime)/1000.0f}")
        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(upgradePartTimeStr))
        context.otaState = OffsetOTAState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "开始升级")
    }

    /**
     * After the base resume, nextState repeats the pause and cancel checks and leaves for
     * OffsetOTAState only if neither holds.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
