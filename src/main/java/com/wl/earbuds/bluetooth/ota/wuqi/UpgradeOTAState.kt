/*
 * Base for one step of an upgrade flow whose steps share an UpgradeContext. initMethod must run
 * first: it stamps the start time, stores the context and registers the state with
 * context.handleUpgrade, whose onWrite carries every send. sendData wraps payloads by the global
 * upgradeType and sendDataBlock writes them raw; both stop and report failure to the UI when the
 * manager reports disconnection. Incoming bytes go through receiveOriginalData, are unwrapped the
 * same way and handed to the subclass's receiveDeblockingResponse. Status flags and logs sit in
 * the companion and are shared by all states.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.communication.ConnectStatusDefine
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ByteUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper
import kotlin.reflect.KClass

/**
 * 升级流程中的一个状态
 * 我们需要继承 UpgradeOTAState，封装好接口，拼接到 UpgradeContext 中，就能生成最后的升级类
 * 1、需要自己实现 handlerProgress()方法，处理当前步骤的流程。
 * 2、需要自己实现 receiveDeblockingResponse()方法，处理解包后的回复数据
 *
 * 其他方法不用实现
 */
abstract class UpgradeOTAState {
    private val TAG = "UpgradeOTAState"
    companion object {
        /**
         * Holds one of the UPGRADE_* values; since it is in the companion, pause, resume or cancel
         * on any state changes it for every state.
         */
        var upgradeStatus = 0
        var isDoubleDeviceBranchReady = false

        var countRunTime: Long = 0

        //MESSAGE
        const val MESSAGE_UPGRADE_FINISH_SUCCESS = 100000
        const val MESSAGE_UPGRADE_FINISH_FAIL = -100000
        const val MESSAGE_UPGRADE_FINISH_FAIL_BY_DISCONNECTED = -100002
        const val MESSAGE_UPGRADE_FINISH_BY_USER = -100001
        const val MESSAGE_UPGRADE_RECONNECT_DEVICE = 100010
        const val MESSAGE_UPGRADE_PROGRESS = 100012//升级的百分比
        const val MESSAGE_UPGRADE_PAUSE = 100013 //暂停
        const val MESSAGE_UPGRADE_RESTART = 100014
        const val MESSAGE_INFORMATION = 100015
        const val MESSAGE_UPGRADE_TIME = 100016 //升级用时
        const val ERROR_MESSAGE = 200000

        //当前升级的状态
        const val UPGRADE_IDLE = 0 //空闲
        const val UPGRADE_IN_SERVICE = 1  //在服务中
        const val UPGRADE_CANCEL = -1 //取消
        const val UPGRADE_PAUSE = -2 //暂停

        /**
         * These three slots and switchDeviceLog's two are restored to all-null by cancel.
         */
        var messages = arrayOf<String?>(null,null,null)

        //升级计算进展条是否是双备份机抢先恢复升级
        var isDual = false

        //双备份升级主副耳切换
        var switchDeviceLog = arrayOf<String?>(null,null)

        var upgradePartTimeStr = mutableListOf<String>()
    }
    /**
     * Set only by initMethod; reading it earlier, for example through sendData or the resend
     * listener, throws UninitializedPropertyAccessException.
     */
    lateinit var context: UpgradeContext

    //记录当前步骤的开始时间
    var thisStepStartTime = 0L

    open fun initMethod(upgradeContext: UpgradeContext) {
        thisStepStartTime = System.currentTimeMillis()
        context = upgradeContext

        // Must follow the assignment above, because handleUpgrade is read from the context just
        // stored.
        context.handleUpgrade.initState(this)
    }

    open fun pause() {
        upgradeStatus = UPGRADE_PAUSE
    }

    open fun resume() {
        upgradeStatus = UPGRADE_IN_SERVICE
    }

    open fun cancel() {
        // Besides marking the run cancelled, resets the shared logs, the double-device ready flag
        // and the part timings so a later run starts empty; isDual is not reset here but in
        // reSendCancel.
        upgradeStatus = UPGRADE_CANCEL

        messages = arrayOf<String?>(null,null,null)
        isDoubleDeviceBranchReady = false
        switchDeviceLog = arrayOf<String?>(null, null)

        upgradePartTimeStr.clear()
    }

    //把一整份的数据分割成一条条，再走sendData逻辑。
    open fun sendWholeData(updateData: List<ByteArray>) {

    }

    /**
     * Writes data unchanged, with no protocol header or footer, unlike sendData.
     */
    open fun sendDataBlock(data: ByteArray) {
        // -1 表示连接已断开
        if (WuqiOtaManager.connectStatus == ConnectStatusDefine.STATUS_DIS_CONNECTED) {
            WuQiLogHelper.writeLogE(TAG, "UpgradeOTAState STATUS_DIS_CONNECTED")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_FAIL_BY_DISCONNECTED,"\u8fde\u63a5\u65ad\u5f00,\u5347\u7ea7\u5931\u8d25")
            return
        }
        WuQiLogHelper.writeLogE(TAG, "sendDataBlock size ${data.size} data : ${ProtocolUtil.byteFormatString(data, false)}")
        context.handleUpgrade.onWrite(data)
    }

    /**
     * 根据不同的升级协议类型，添加不同的头尾信息
     * 0、WuQi协议
     * 1、XiaoMi协议
     */
    open fun sendData(data: ByteArray) {
        // -1 表示连接已断开
        if (WuqiOtaManager.connectStatus == ConnectStatusDefine.STATUS_DIS_CONNECTED) {
            WuQiLogHelper.writeLogE(TAG, "UpgradeOTAState STATUS_DIS_CONNECTED")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_FAIL_BY_DISCONNECTED,"\u8fde\u63a5\u65ad\u5f00,\u5347\u7ea7\u5931\u8d25")
            return
        }
        // Any upgradeType other than 0 or 1 matches no branch, so nothing is written and no error
        // is reported.
        when(UpgradeContext.upgradeType) {
            0 -> {
                WuQiLogHelper.writeLogE(TAG, "sendData size ${context.packagingHeaderAndFooterByWuQi(data).size} data : ${ProtocolUtil.byteFormatString(context.packagingHeaderAndFooterByWuQi(data), false)}")
                context.handleUpgrade.onWrite(context.packagingHeaderAndFooterByWuQi(data))
            }
            1 -> context.handleUpgrade.onWrite(context.packagingHeaderAndFooterByXiaoMi(data))
        }
    }


    //收到原始的升级命令数据
    fun receiveOriginalData(response: ByteArray) {
        WuQiLogHelper.writeLogE(TAG, "receiveOriginalData size ${response.size} data : ${ProtocolUtil.byteFormatString(response, false)}")
        // Same type switch as sendData; with another upgradeType the response is dropped without
        // reaching receiveDeblockingResponse.
        when(UpgradeContext.upgradeType) {
            0 -> receiveDeblockingResponse(context.deblockingHeaderAndFooterByWuQi(response))
            1 -> receiveDeblockingResponse(context.deblockingHeaderAndFooterByXiaoMi(response))
        }
    }

    /**
     * Only logs and runs handlerProgress on this same state; subclasses may override to do more.
     */
    open fun nextState() {
        WuQiLogHelper.writeLogE(TAG, "nextState upgradeStatus $upgradeStatus \u4e0b\u4e00\u6b65")
        handlerProgress()
    }

    /**
     * 校验到SN错误时写日志，忽略该条数据
     */
    fun writeCheckSNResultToLog(className: KClass<out UpgradeOTAState>) {
        WuQiLogHelper.writeLogE(TAG, "${className.simpleName} \u6821\u9a8c\u5230SN\u9519\u8bef--\u5ffd\u7565\u8be5\u6761\u6570\u636e")
    }

    //多次重复命令回调
    interface ReSendListen {
        //重发信息
        fun reSendData(key: Byte, data: ByteArray)
        //重发-置空，多次重发失败，释放资源
        fun reSendCancel()
    }

    /**
     * Default listener: a resend goes back through sendData, so it is wrapped again and still
     * checked for disconnection; key is only logged.
     */
    var reSendListen: ReSendListen = object: ReSendListen {
        override fun reSendData(key: Byte, data: ByteArray) {
            WuQiLogHelper.writeLogE(TAG, "\u4e0b\u4e00\u6761\u662f\u91cd\u53d1\u6570\u636e opCodeSn ${ByteUtil.byteToHexString(key)} \u5341\u8fdb\u5236${key.toInt()}  -->  ${ProtocolUtil.byteFormatString(data,false)}")
            sendData(data)
        }

        // After repeated resends fail, clears isDual and reports MESSAGE_UPGRADE_FINISH_FAIL;
        // upgradeStatus is left unchanged.
        override fun reSendCancel() {
            isDual = false
            WuQiLogHelper.writeLogE(TAG, "\u591a\u6b21\u91cd\u53d1\uff0c\u65e0\u54cd\u5e94\uff0c\u9000\u51fa\u5347\u7ea7")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_FAIL, "\u591a\u6b21\u91cd\u53d1\uff0c\u65e0\u54cd\u5e94\uff0c\u9000\u51fa\u5347\u7ea7")
        }
    }

    /**
     * 正常接收收到的数据
     */
    abstract fun receiveDeblockingResponse(response: ByteArray)

    //处理流程
    abstract fun handlerProgress()
}
