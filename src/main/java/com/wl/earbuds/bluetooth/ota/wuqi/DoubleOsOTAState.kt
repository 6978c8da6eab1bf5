/*
 * Runs the firmware data-transfer step of the upgrade, with one of two paths chosen by isDual. In
 * the single path, initMethod sends the first block. Each accepted response then makes
 * handleReceiveDeblockingResponse fetch the next block and post it as a SendRunnable after the
 * delay returned with it. In the dual path, each step yields a list of packets that are written
 * one at a time: sendWholeData resets index, and the handler installed in init moves it forward on
 * each write result. When no data remains, a background thread waits for sentDataFramesHashMap to
 * empty, then posts nextState, which hands control to AskUpdateFinishState.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.os.Handler
import android.os.Message
import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.communication.CommunicationMode
import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ProtocolUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

internal class DoubleOsOTAState() : UpgradeOTAState() {

    private val TAG = "DoubleOsOTAState"

    /**
     * Pending post of the next packet list in the dual path, kept so that cancel can remove it
     * from sendHandler.
     */
    private var sendRunnableSync: SendRunnableSync? = null
    /**
     * Pending post of the next single block, kept so that cancel can remove it from sendHandler.
     */
    private var sendRunnable: SendRunnable? = null
    /**
     * Created in initMethod and nulled by cancel; every later post goes through a safe call, so
     * nothing new is scheduled after cancel.
     */
    private var sendHandler: Handler? = null
    /**
     * Started once the last block has been built; held so that cancel, or the posted nextState,
     * can interrupt it.
     */
    private var waitSentThread: Thread? = null

    /**
     * The packet list being written in the dual path, with index pointing at the packet that
     * awaits a write result; only sendWholeData sets both.
     */
    private lateinit var currentDataList: List<ByteArray>
    private var index = 0

    /**
     * The result handler is installed only if isDual holds at construction, so the single path
     * gets no packet-level write callbacks. Example: a three-packet list sends packet 0, two
     * successes move index to 2 and send packet 2, and a third success sets index to 3 and sends
     * nothing more from here.
     */
    init {
        if (isDual) {
            CommunicationMode.sendResultHandler = (object : Handler() {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        CommunicationMode.WRITE_FAIL -> {
                            Log.e(TAG, "失败 再发一次")
                            // A failure resends the same packet without changing index, so the
                            // packet is retried each time a failure is reported.
                            sendDataBlock(currentDataList[index])
                        }
                        CommunicationMode.WRITE_SUCCESS -> {
                            Log.e(TAG, "成功")
                            index += 1
                            if (index < currentDataList.size) {
                                sendDataBlock(currentDataList[index])
                            }
                        }
                        CommunicationMode.WRITE_AGAIN -> {
                            Log.e(TAG, "重发")
                            // A resend request restarts the current list from packet 0 through
                            // sendWholeData.
                            sendWholeData(currentDataList)
                        }
                    }
                }
            })
        }
    }

    /**
     * Progress is cleared before the first send so that the percentage starts fresh. The dual path
     * sends the list built by the Sync builder; the single path sends one block directly.
     */
    override fun initMethod(upgradeContext: UpgradeContext) {
        super.initMethod(upgradeContext)

        sendHandler = Handler()
        context.clearUpdateProgress()
        if (isDual) {
            sendWholeData(context.attachFirstSendFirmwareUpdateBlockSync(true))
        } else {
            sendData(context.attachFirstSendFirmwareUpdateBlock())
        }
        WuQiLogHelper.writeLogI(TAG, "init发送-->双系统")
    }

    /**
     * Expects a non-empty list, since packet 0 is sent at once. index is reset along with the list
     * so that later write results advance through the new packets.
     */
    override fun sendWholeData(updateData: List<ByteArray>) {
        index = 0
        currentDataList = updateData
        sendDataBlock(currentDataList[index])
    }

    /**
     * Dual path after an accepted response. The context returns the next packet list plus a delay
     * in milliseconds. A non-empty list is posted as SendRunnableSync after that delay. An empty
     * list means every block is built, so the wait thread starts instead. Progress is reported in
     * both cases.
     */
    private fun handleReceiveDeblockingResponseSync() {
        val updateDataPair = context.attachSendFirmwareUpdateBlockSync(true)
        if (updateDataPair.first.isEmpty()) {
            //全部數據發送完成
            waitSentThread = object : Thread() {
                override fun run() {
                    super.run()
                    // Polls once a second while sentDataFramesHashMap still holds frames and the
                    // thread has not been interrupted.
                    while (!UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.isEmpty() && !isInterrupted) {
                        WuQiLogHelper.writeLogI(TAG, "还有数据没有接收等待... ${UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.size}", false)
                        // An interrupt from cancel ends the wait without moving on.
                        try { sleep(1000) } catch (e: InterruptedException) { return }
                    }
                    WuQiLogHelper.writeLogI(TAG, "完成发送升级数据", false)
                    // nextState runs on sendHandler's thread after the same delay that came with
                    // the empty list. If cancel has already nulled sendHandler, nothing is posted
                    // and the step does not advance.
                    sendHandler?.postDelayed({
                        nextState()
                        if (waitSentThread != null) {
                            waitSentThread!!.interrupt()
                        }
                    }, updateDataPair.second.toLong())
                }
            }
            waitSentThread!!.start()
        } else {
            sendRunnableSync = SendRunnableSync(updateDataPair.first)
            sendHandler?.postDelayed(sendRunnableSync!!, updateDataPair.second.toLong())
        }

        handlerProgress()
    }

    /**
     * The single-path counterpart: a null block marks the end of data, and any other block is
     * posted as a SendRunnable after its delay.
     */
    private fun handleReceiveDeblockingResponse() {
        val updateDataPair = context.attachSendFirmwareUpdateBlock()
        if (updateDataPair.first == null) {
            //全部數據發送完成
            waitSentThread = object : Thread() {
                override fun run() {
                    super.run()
                    while (!UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.isEmpty() && !isInterrupted) {
                        WuQiLogHelper.writeLogI(TAG, "还有数据没有接收等待... ${UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.size}", false)
                        // An interrupt from cancel ends the wait without moving on.
                        try { sleep(1000) } catch (e: InterruptedException) { return }
                    }
                    WuQiLogHelper.writeLogI(TAG, "完成发送升级数据", false)
                    sendHandler?.postDelayed({
                        nextState()
                        if (waitSentThread != null) {
                            waitSentThread!!.interrupt()
                        }
                    }, updateDataPair.second.toLong())
                }
            }
            waitSentThread!!.start()
        } else {
            sendRunnable = SendRunnable(updateDataPair.first!!)
            sendHandler?.postDelayed(sendRunnable!!, updateDataPair.second.toLong())
        }

        handlerProgress()
    }

    /**
     * Parses the device's reply to a data block and routes it by the first result value. The next
     * block is built only from here, so the transfer moves forward one accepted reply at a time.
     */
    override fun receiveDeblockingResponse(response: ByteArray) {
        WuQiLogHelper.writeLogI(TAG, ProtocolUtil.byteFormatString(response, false))
        try {
            val result = context.tranSendFirmwareUpdateBlockResponse(response)
            // 300 with status 0 is the only response that continues the transfer; 200 is logged
            // as a serial-number check, and anything else is an error.
            if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_CHECK_SUCCESS && result[1] == UpgradeFileMapper.SEND_UPDATE_DATA_NORMAL) {
                if (isDual) {
                    handleReceiveDeblockingResponseSync()
                } else {
                    handleReceiveDeblockingResponse()
                }
            } else if (result != null && result[0] == UpgradeProtocolInquireAndAnalyze.MSG_IGNORE_THIS) {
                writeCheckSNResultToLog(this::class)
            } else {
                if (isDual) {
                    // The second result value, when present, becomes the error text; a null result
                    // passes null so that handleError uses its default message.
                    handleError("handleReceiveDeblockingResponseSync", if (result?.getOrNull(1) != null) result.getOrNull(1).toString() else null)
                } else {
                    handleError("handleReceiveDeblockingResponse", if (result?.getOrNull(1) != null) result.getOrNull(1).toString() else null)
                }
            }
        } catch (e: InterruptedException) {
            WuQiLogHelper.writeLogE(TAG, "重发线程被终止InterruptedException捕获")
        }
    }

    /**處理數據異常
     * @param methodName
     * @param errorStr
     */
    private fun handleError(methodName: String, errorStr: String?) {
        WuQiLogHelper.writeLogE(TAG, "$methodName $errorStr")
        // A null errorStr is replaced by the fixed frame-error text, so the UI always receives a
        // message.
        context.updateUI?.updateUI(ERROR_MESSAGE, errorStr ?: "升级-错误数据帧")
    }

    /**
     * Besides removing pending posts, it nulls sendHandler so that the wait thread cannot post
     * nextState. It also interrupts that thread and drops the shared result handler, so late write
     * results no longer trigger sends.
     */
    override fun cancel() {
        super.cancel()

        // Both pending block sends are removed from the handler, so none runs after cancel.
        if (sendRunnable != null) {
            sendHandler?.removeCallbacks(sendRunnable!!)
        }
        if (sendRunnableSync != null) {
            sendHandler?.removeCallbacks(sendRunnableSync!!)
        }
        sendHandler = null
        sendRunnableSync = null
        sendRunnable = null
        if (waitSentThread != null) {
            waitSentThread!!.interrupt()
        }
        waitSentThread = null
        CommunicationMode.sendResultHandler = null
    }

    /**
     * Pause and cancel return here without changing state. Otherwise the step time is recorded,
     * the shared result handler is released, and AskUpdateFinishState is installed and
     * initialized.
     */
    override fun nextState() {
        super.nextState()

        if(upgradeStatus == UPGRADE_PAUSE) {
            WuQiLogHelper.writeLogE(TAG, "暂停升级")
            return
        } else if (upgradeStatus == UPGRADE_CANCEL) {
            WuQiLogHelper.writeLogE(TAG, "退出升级")
            context.updateUI?.updateUI(MESSAGE_UPGRADE_FINISH_BY_USER)
            return
        }

        // Elapsed time is recorded in seconds as a float; for example, 12500 ms since
        // thisStepStartTime gives 12.5.
        upgradePartTimeStr.add("完成数据发送耗时 ${(System.currentTimeMillis() - thisStepStartTime) / 1000F}")

        context.updateUI?.updateUI(MESSAGE_UPGRADE_TIME, arrayOf(upgradePartTimeStr))

        CommunicationMode.sendResultHandler = null
        context.otaState = AskUpdateFinishState()
        context.otaState!!.initMethod(context)
    }

    override fun handlerProgress() {
        // The percentage comes from context.handleUpdateProgress, which initMethod reset through
        // clearUpdateProgress.
        context.updateUI?.updateUI(MESSAGE_UPGRADE_PROGRESS, "数据传输中${context.handleUpdateProgress()}%")
    }

    /**
     * Posted by the dual path so that the next list is sent through sendWholeData, which resets
     * index.
     */
    internal inner class SendRunnableSync(private val updateDataList: List<ByteArray>) : Runnable {
        override fun run() {
            sendWholeData(updateDataList)
        }
    }

    /**
     * Single-path wrapper that sends one block when the handler runs it.
     */
    internal inner class SendRunnable(private val updateData: ByteArray) : Runnable {
        override fun run() {
            sendData(updateData)
        }
    }
}
