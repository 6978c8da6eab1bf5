/*
 * Polls the device's firmware sync status after the upgrade until it reports synced, then hands
 * over to RestartState. Each reply is stored in result and passed to nextState, which moves on,
 * ignores the reply, or posts syncRunnable on syncHandler after 5 seconds. The runnable resends
 * the query. About 100 ms later it fails once the count reaches INQUIRY_TIME, or it starts a new
 * SyncDeviceState carrying the count while syncing continues.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.os.Handler
import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 *  每5秒查询一次设备同步状态，最多查询 INQUIRY_TIME 次
 */
class SyncDeviceState(private var sentSyncCount: Int) : UpgradeOTAState() {

    companion object{
        /**
         * With 5 seconds between polls, 60 queries allow about 60 × 5 s = 300 s of waiting.
         */
        private const val INQUIRY_TIME = 60
    }

    val TAG = SyncDeviceState::class.java.simpleName

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this state.
     */
    private var syncHandler: Handler = Handler()

    /**
     * The latest parsed reply. It stays null until a reply arrives, and the delayed check then
     * does nothing.
     */
    private var result: Array<Any>? = null

    private var syncRunnable: Runnable? = null


    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)
        sendData(context.attachDeviceSyncFirmwareStatus())
        WuQiLogHelper.writeLogE(TAG, "升级完成后，查询设备同步状态")


        syncRunnable = Runnable {
            WuQiLogHelper.writeLogE(TAG, "查询设备同步状态")
            // 记录查询次数
            sentSyncCount++
            sendData(context.attachDeviceSyncFirmwareStatus())

            Handler().postDelayed({
                if (sentSyncCount >= INQUIRY_TIME) {
                    WuQiLogHelper.writeLogE(TAG, "升级失败，查询设备同步状态超过次数")
                    context.updateUI?.updateUI(ERROR_MESSAGE, "升级失败，查询设备同步状态超过次数")
                    UpgradeOTAState.messages[0] =  "升级失败，查询设备同步状态超过次数"
                    context.updateUI?.updateUI(MESSAGE_INFORMATION, UpgradeOTAState.messages)
                    syncHandler.removeCallbacks(syncRunnable!!)
                    return@postDelayed
                }
                if (result == null) {
                    return@postDelayed
                }
                // A nonzero status means syncing is still in progress, so a new state is started
                // with the current count, which sends the next query; a synced or ignored reply
                // starts none.
                if ((result?.getOrNull(1) ?: 0) != UpgradeFileMapper.SYNCHRONIZATION_NORMAL) {
                    WuQiLogHelper.writeLogE(TAG, "同步中 --> 继续查询同步状态命令")
                    UpgradeOTAState.upgradePartTimeStr.add("继续完成同步耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
                    context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(UpgradeOTAState.upgradePartTimeStr))

                    context.otaState = SyncDeviceState(sentSyncCount)
                    context.otaState!!.initMethod(context)
                }
            }, 100)
        }

    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response,false))
        result = context.tranDeviceSyncFirmwareStatusResponse(response)
        // Every reply goes through nextState, including one that failed to parse.
        nextState()
    }

    override fun nextState() {
        super.nextState()
        if (result != null && result!![0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS && result!![1] == UpgradeFileMapper.SYNCHRONIZATION_NORMAL) {
            // syncRunnable is assigned in initMethod, so initMethod must run before any reply
            // reaches nextState.
            syncHandler.removeCallbacks(syncRunnable!!)
            WuQiLogHelper.writeLogE(TAG, "同步成功 --> 取消查询同步状态命令")
            UpgradeOTAState.upgradePartTimeStr.add("完成同步耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(UpgradeOTAState.upgradePartTimeStr))

            UpgradeOTAState.upgradePartTimeStr.add("完成升级完成之后状态确认耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000.0f}")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(UpgradeOTAState.upgradePartTimeStr))


            context.otaState = RestartState()
            context.otaState!!.initMethod(context)
            return
        }

        if (result != null && result!![0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS) {
            writeCheckSNResultToLog(this::class)
            return
        }

        // No poll is scheduled once the count reaches 60. For example, a state built with 60 stops
        // here after a reply that is not synced.
        if (sentSyncCount < INQUIRY_TIME) {
            syncHandler.postDelayed(syncRunnable!!, 5 * 1000)
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "正在同步左右耳升级状态")
    }
}
