/*
 * Asks the device whether it can be upgraded, then waits for its reply. The context parses the
 * reply into an array: the first element is a message code, and a success code also carries a
 * status and a text describing it. If the status is one of the two upgradable statuses, nextState
 * records how long this step took. It then puts either AskEnterUpgradeOTAState or SingleOsOTAState
 * on the context and calls its initMethod. The parsed reply is kept, so resume can make the same
 * decision again after a pause.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

//发送是否能够升级的指令 等待设备回复
class CanUpdateOTAState : UpgradeOTAState() {
    private val TAG = "CanUpdateOTAState"
    /**
     * Stays null until a reply has been parsed; resume checks this before repeating the decision.
     */
    private var result:Array<Any>? = null
    /**
     * Starts at -1 and is overwritten by checkCanUpdateStatus; in nextState, any value other than
     * the two upgradable statuses matches no branch, so no new state is set.
     */
    private var modeStatus = -1

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        //询问是否能够升级
        sendData(context.attachDeviceIfCanUpdate())
        WuQiLogHelper.writeLogE(TAG, "询问是否能够升级")
    }


    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG,ProtocolUtil.byteFormatString(response,false))
        result = context.tranDeviceIfCanUpdateResponse(response)
        handleNextState()
    }

    /**
     * 处理下一状态
     */
    private fun handleNextState(){
        // The ignore code only logs the SN check and does not advance, so this state keeps
        // waiting.
        if(result?.get(0) == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS){
            //检查产品SN
            writeCheckSNResultToLog(javaClass.kotlin)
        }else if(result?.get(0) == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS){
            //检查是否支持
            checkCanUpdateStatus(result!![1] as Int,result!![2].toString())
        }else{
            context.updateUI?.updateUI(ERROR_MESSAGE,"$TAG 命令异常")
        }
    }

    /**
     * 只有状态 0 和 3 可以继续升级，其余状态报告命令异常
     */
    private fun checkCanUpdateStatus(status: Int,statusDes:String) {
        Log.e(TAG, "handleNextState $status")
        modeStatus = status
        when (status) {
            UpgradeFileMapper.CAN_UPDATE_SINGLE_OS_SURE, UpgradeFileMapper.CAN_UPDATE_DOUBLE_OS_SURE -> {
                nextState()
            }
            else -> {
                context.updateUI?.updateUI(ERROR_MESSAGE,"$TAG 命令异常 $statusDes")
            }
        }
    }

    override fun nextState() {
        super.nextState()

        //暂停升级
        if(upgradeStatus == UPGRADE_PAUSE){
            WuQiLogHelper.writeLogE(TAG,"暂停升级")
            return
        }

        //退出升级
        if(upgradeStatus == UPGRADE_CANCEL){
            WuQiLogHelper.writeLogE(TAG,"$TAG 退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }

        // Elapsed time is converted to seconds, so 2500 ms is logged as 2.5.
        upgradePartTimeStr.add("完成询问是否能够升级耗时 "+(((System.currentTimeMillis() - thisStepStartTime)/1000.0F))
        )
        //更新UI
        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME,arrayOf(upgradePartTimeStr))

        //转向下一状态
        when (modeStatus) {
            UpgradeFileMapper.CAN_UPDATE_DOUBLE_OS_SURE -> {
                //可以进入升级模式
                context.otaState = AskEnterUpgradeOTAState()
                context.otaState!!.initMethod(context)
            }
            UpgradeFileMapper.CAN_UPDATE_SINGLE_OS_SURE -> {
                //单模式开始升级
                context.otaState = SingleOsOTAState()
                context.otaState!!.initMethod(context)
            }
        }
    }

    override fun handlerProgress(){
        //发送升级过程中UI更新
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS,"升级数据获取")
    }

    override fun resume() {
        super.resume()
        if(result != null){
            handleNextState()
        }else{
            Log.e(TAG,"resume 数据为空")
        }
    }
}
