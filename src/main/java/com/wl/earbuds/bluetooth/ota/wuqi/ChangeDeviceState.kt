package com.wl.earbuds.bluetooth.ota.wuqi

import android.os.Handler
import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.communication.ConnectStatusDefine
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

class ChangeDeviceState() : UpgradeOTAState() {
    val TAG = "ChangeDeviceState"
    private var reconnectHandler = Handler()
    private var reconnectRunnable: Runnable? = null
    private var retryCount = 0

    /**
     * retryCount is passed along to the reattach state once the reconnect succeeds.
     */
    constructor(retryCount: Int) : this() {
        WuQiLogHelper.writeLogE(TAG, "重发--进入到切换状态 " + retryCount)
        this.retryCount = retryCount
    }

    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        var reConnectCount = 0
        //发送指令 等待指令回复
        WuQiLogHelper.writeLogE(TAG, "进入到切换状态 " + retryCount)
        sendData(context.attachChangeDevice())

        // Each run asks for a reconnect, schedules itself again 12 s later, and checks the link 8
        // s after the request. The count rises on every run, so the third check sees a count of 3
        // and gives up unless the link is up.
        reconnectRunnable = Runnable {
            WuQiLogHelper.writeLogE(TAG, "发出重连命令")
            context.reConnectBluetooth()
            reConnectCount++
            reconnectHandler.postDelayed(reconnectRunnable!!, 12000)
            //8秒后检测是否连接成功
            Handler().postDelayed({
                Log.e(
                    TAG,
                    "重连成功？失败 " + (WuqiOtaManager.connectStatus == ConnectStatusDefine.STATUS_CONNECTED) + "」"
                )
                // The retry limit applies only while the link is still down, so a link that came
                // up on the third attempt goes on below.
                if(reConnectCount > 2 && WuqiOtaManager.connectStatus != ConnectStatusDefine.STATUS_CONNECTED){
                    context.isUpgradeFlow = false
                    WuQiLogHelper.writeLogE(TAG, "重连超过次数")
                    context.updateUI?.updateUI(
                        ERROR_MESSAGE,
                        "升级失败，重连超过次数"
                    )
                    reconnectHandler.removeCallbacks(reconnectRunnable!!)
                    reSendListen.reSendCancel()
                    return@postDelayed
                }
                // A status of 2 is taken as connected: the retry loop stops and the flow goes on
                // to reattach the device, carrying the resend marker along.
                if (WuqiOtaManager.connectStatus == ConnectStatusDefine.STATUS_CONNECTED) {
                    context.isUpgradeFlow = false
                    WuQiLogHelper.writeLogE(TAG, "重连成功 --> 取消重连命令")
                    //取消重连命令
                    reconnectHandler.removeCallbacks(reconnectRunnable!!)
                    context.startThread()
                    //转向下一状态
                    upgradePartTimeStr.add("完成重连耗时 "+(((System.currentTimeMillis() - thisStepStartTime)/1000.0F)))
                    //更新UI
                    context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME,arrayOf(upgradePartTimeStr))

                    context.otaState =
                        ReConnectAfterAttachDeviceInformationState(retryCount)
                    context.otaState!!.initMethod(context)
                }
            }, 8000)
        }
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        if (context.tranDeviceChangeDeviceResponse(response)) {
            WuQiLogHelper.writeLogE(TAG, "收到切换回执")
            nextState()
            // This is cleared only after nextState has run, so anything that state change does
            // still sees the old value.
            isDoubleDeviceBranchReady = false
        } else {
            WuQiLogHelper.writeLogE(TAG, "收到切换回执异常")
            context.isUpgradeFlow = false
            context.updateUI?.updateUI(
                ERROR_MESSAGE,
                "收到切换回执--状态异常"
            )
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

        // upgradeFlow is set before the deliberate disconnect, so that disconnect is not handled
        // as a failure. Reconnecting starts 10 s later, and reconnectRunnable must already have
        // been built by initMethod.
        context.isUpgradeFlow = true
        context.disconnectBluetooth()
        WuQiLogHelper.writeLogE(TAG, "主动断开蓝牙")
        //启动重连机制
        reconnectHandler.postDelayed(reconnectRunnable!!, 10000)
    }

    override fun handlerProgress() {
        //发送升级过程中UI更新
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS,"切换设备...等待")
    }

}
