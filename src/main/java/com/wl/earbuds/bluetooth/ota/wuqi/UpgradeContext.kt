/*
 * Runs an OTA firmware upgrade. It keeps the current UpgradeOTAState and builds and parses
 * protocol packets through an UpgradeFileMapper created from the firmware file path. A background
 * thread re-sends frames that got no reply. start picks the first state from the shared
 * upgradeType, lets that state set itself up with this context, and then launches the re-send
 * thread, which watches the static frame maps in UpgradeProtocolInquireAndAnalyze. States call the
 * attach and tran methods to build and decode each step's packets, and Bluetooth reconnect or
 * disconnect requests go to a BluetoothOperationListener.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.os.Message
import android.util.Log
import com.wl.earbuds.bluetooth.ota.wuqi.communication.CommunicationMode
import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeFileMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.ByteUtil
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper

/**
 * 升级策略类
 */
class UpgradeContext(var handleUpgrade: HandleUpgrade, private var filePath: String?) {
    private val TAG = UpgradeContext::class.java.simpleName
    /**
     * Null until start runs initOTA; resume, pause and cancel do nothing while it is null because
     * they call it with ?.
     */
    var otaState: UpgradeOTAState? = null // 状态机

    /**
     * Set only when filePath is non-blank; with a blank or null path every packet method below
     * throws UninitializedPropertyAccessException on first use, which is why cancel checks
     * filePath before touching it.
     */
    private lateinit var upgradeFileMapper: UpgradeFileMapper // 获取升级文件的文件头
    /**
     * A fresh instance is made on every start; stopThread interrupts it and sets this back to
     * null.
     */
    var reSendCheckThread: ReSendCheckThread? = null // 超时重发的检测线程
    var updateUI: UpdateUIListener? = null // 更新UI
    var bluetoothOperationListener: BluetoothOperationListener? = null // 连接蓝牙观察者

    /**
     * Nothing in this class sets it, so the states or callers must set it and clear it again;
     * while it stays true, cancel is ignored.
     */
    var isUpgradeFlow = false // OTA总流程是否传输中

    init {
        if (!filePath.isNullOrBlank()) {
            Log.d(TAG, "生成的Mapper的路径 $filePath")
            upgradeFileMapper = UpgradeFileMapper(filePath!!)
        }
    }

    companion object {
        /**
         * Shared by every UpgradeContext. Values 0 and 1 both start from
         * AttachDeviceInformationState, but only 0 also marks the upgrade status as in service.
         * Any other value leaves otaState unchanged: null on a first start, the previous state on
         * a restart.
         */
        var upgradeType = 0 // 升级类型，决定initOTA中的初始状态
    }


    /**
     * Order matters: the state must exist before initMethod receives this context, and initThread
     * reads otaState!!.reSendListen, so the thread can only be built after initOTA has set a
     * state.
     */
    fun start() {
        initOTA()
        otaState?.initMethod(this)
        startThread()
    }

    fun resume() {
        otaState?.resume()
    }

    fun pause() {
        otaState?.pause()
    }

    /**
     * 取消OTA过程
     * 如果正在发送升级包数据的过程不随意取消
     */
    fun cancel() {
        WuQiLogHelper.writeLogE(TAG, "进入 UpgradeContext.cancel()方法 当前文件" + filePath)

        // Cancel does nothing while isUpgradeFlow is true, so a transfer that is in progress is
        // never stopped from here; reStart stops the re-send thread itself before starting.
        if (!isUpgradeFlow) {
            // The current state undoes its own work first; then the re-send thread is interrupted
            // and the mapper's file work is cancelled.
            otaState?.cancel()

            // 停止超时重发的检测线程
            stopThread()
            // 将之前文件解析的Mapper中的文件也取消掉
            if (!filePath.isNullOrBlank()) {
                upgradeFileMapper.cancel()
            }
        }
    }

    /**
     * 重新启动
     */
    fun reStart() {
        WuQiLogHelper.writeLogE(TAG, " reStart ")

        cancel()
        // This call still interrupts the old watcher when cancel was skipped, before start builds
        // a new state and a new thread.
        stopThread()
        start()
    }

    /**
     * 初始化超时重发的检测线程
     */
    private fun initThread() {
        WuQiLogHelper.writeLogE(TAG, " 初始化 reSendCheckThread")
        Log.e(TAG, " 初始化 initThread")

        // The thread takes the state's reSendListen once, when it is constructed, so a later
        // change of otaState does not reach a thread that is already running.
        reSendCheckThread = ReSendCheckThread(otaState!!.reSendListen)
        Log.e(TAG, "reSendCheckThread  ${reSendCheckThread}")
    }

    /**
     *　开启超时重发的检测线程
     */
    fun startThread() {
        Log.i(TAG, "开始线程")

        initThread()
        if (reSendCheckThread != null) {
            reSendCheckThread!!.start()
        }
    }

    /**
     * 停止超时重发的检测线程
     */
    private fun stopThread() {
        WuQiLogHelper.writeLogI(TAG, "停止线程")
        if (reSendCheckThread != null) {
            // interrupt ends the run loop in one of two ways: at its isInterrupted check, or by
            // breaking out of sleep with an InterruptedException that run catches and swallows.
            reSendCheckThread!!.interrupt()
        }
        reSendCheckThread = null
    }

    /**
     * 重新连接蓝牙
     */
    fun reConnectBluetooth() {
        if (bluetoothOperationListener != null) {
            bluetoothOperationListener!!.reConnectBluetooth()
        }
    }

    /**
     * 断开蓝牙连接
     */
    fun disconnectBluetooth() {
        if (bluetoothOperationListener != null) {
            bluetoothOperationListener!!.disconnectBluetooth()
        }

        // Disconnecting also stops the re-send watcher, so no further frames are re-sent over the
        // dropped link; reConnectBluetooth leaves the thread untouched.
        stopThread()
    }

    /**
     * 根据升级类型初始化OTA状态
     */
    private fun initOTA() {
        when (upgradeType) {
            0 -> {
                otaState = AttachDeviceInformationState()
                // upgradeStatus lives in UpgradeOTAState's companion, so this marks the upgrade as
                // in service for every state, not just this one.
                UpgradeOTAState.upgradeStatus = UpgradeOTAState.UPGRADE_IN_SERVICE
            }

            1 -> {
                otaState = AttachDeviceInformationState()
            }

            else -> {
            }
        }
    }

    /************************************************************固件交互――开始**************************************************************/

    /**
     * 封装数据 头尾
     */
    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray {
        // Each packet method from here to the thread class only forwards to the mapper or to its
        // inquireAndAnalyze helper. Framing and parsing happen there, and all of these methods
        // need a mapper built from a non-blank filePath.
        return upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByWuQi(data)
    }

    /**
     * 封装数据 头尾
     */
    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByXiaoMi(data)
    }
    /**
     * 解析 头尾
     */
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByWuQi(response)
    }

    /**
     * 解析 头尾 小米的
     */
    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByXiaoMi(response)
    }


    /************************************************************获取设备信息m――开始**************************************************************/
    /**
     * 封装获取设备的信息
     */
    fun attachDeviceInformation(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceInformation()
    }

    /**
     * 解析设备信息
     */
    fun tranDeviceInformationResponse(response: ByteArray): Array<Any>? {
        // Replies are parsed by the mapper itself rather than by inquireAndAnalyze; the mapper
        // defines the layout of the returned Array<Any>, and null is a possible result.
        return upgradeFileMapper.tranDeviceInformationResponse(response)
    }
    /************************************************************获取设备信息m――结束**************************************************************/


    /************************************************************获取固件包更新的信息m――开始**************************************************************/
    /**
     * 封装获取设备的固件包信息控制
     */
    fun attachDeviceUpdateFileInfoOffset(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceUpdateFileInfoOffset()
    }

    /**
     * 解析固件包信息的应答
     */
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceUpdateFileInfoOffsetResponse(response)
    }

    /**
     * 封装判断设备是否可以升级的数据包
     */
    fun attachDeviceIfCanUpdate(): ByteArray {
        return upgradeFileMapper.attachDeviceIfCanUpdate()
    }

    /**
     * 解析设备是否可以升级的应答
     */
    fun tranDeviceIfCanUpdateResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceIfCanUpdateResponse(response)
    }
    /************************************************************获取固件包更新的信息――结束************************************************************/


    /************************************************************进入升级模式 4――开始**************************************************************/
    /**
     * 封装进入升级模式的控制
     */
    fun attachEnterUpdateMode(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachEnterUpdateMode()
    }

    /**
     * 解析进入升级模式的应答
     */
    fun tranDeviceEnterUpdateModeResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceEnterUpdateModeResponse(response)
    }
    /************************************************************进入升级模式――结束**************************************************************/


    /************************************************************5.1发送固件包的首个Block控制m――开始**************************************************************/
    /**
     * 分包上传第一个头
     * @param needSplitData 是否需要分包
     * @return List<ByteArray>
     */
    fun attachFirstSendFirmwareUpdateBlockSync(needSplitData: Boolean = false): List<ByteArray> {
        // Returns the first block already cut into frames; needSplitData is passed on, and the
        // mapper decides whether and how to split.
        return upgradeFileMapper.attachFirstSendFirmwareUpdateBlockSync(needSplitData)
    }

    fun attachFirstSendFirmwareUpdateBlock(): ByteArray {
        return upgradeFileMapper.attachFirstSendFirmwareUpdateBlock()
    }

    /**
     * 解析应答回来的
     */
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranSendFirmwareUpdateBlockResponse(response)
    }
    /************************************************************5.1发送固件包的首个Block控制――结束**************************************************************/

    /************************************************************5.2发送固件包的当前Block控制m――开始**************************************************************/
    /**
     * 发送当前升级包的序列号
     * @param needSplitData 是否需要分包
     * @return List<ByteArray>
     */
    fun attachSendFirmwareUpdateBlockSync(needSplitData: Boolean = false): Pair<List<ByteArray>, Int> {
        return upgradeFileMapper.attachSendFirmwareUpdateBlockSync(needSplitData)
    }

    fun attachSendFirmwareUpdateBlock(needSplitData: Boolean = false): Pair<ByteArray?, Int> {
        return upgradeFileMapper.attachSendFirmwareUpdateBlock()
    }

    /**
     * 更新updateProgress
     */
    fun handleUpdateProgress(): Int {
        return upgradeFileMapper.handleUpdateProgress()
    }

    /************************************************************5.2发送固件包的当前Block控制――结束**************************************************************/

    /************************************************************6获取固件包的index大小同步设备index――开始**************************************************************/
    /**
     * 封装刷新固件状态的控制
     */
    fun attachDeviceRefreshFirmwareStatus(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceRefreshFirmwareStatus()
    }

    /**
     * 封装同步固件状态的控制
     */
    fun attachDeviceSyncFirmwareStatus(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceSyncFirmwareStatus()
    }

    /**
     * 解析返回来的数据
     */
    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceRefreshFirmwareStatusResponse(response)
    }
    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceSyncFirmwareStatusResponse(response)
    }
    /************************************************************6获取固件包的index大小同步设备index――结束**************************************************************/


    /************************************************************8切换目标写入的设备m――开始**************************************************************/
    /**
     * 封装切换目标写入的设备的封装控制
     */
    fun attachChangeDevice(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachChangeDevice()
    }

    /**
     * 解析切换设备的应答
     */
    fun tranDeviceChangeDeviceResponse(response: ByteArray): Boolean {
        // Unlike the other tran methods, this reply is reduced to a single Boolean by the mapper.
        return upgradeFileMapper.tranDeviceChangeDeviceResponse(response)
    }
    /************************************************************切换目标写入的设备――结束**************************************************************/

    /************************************************************9设备重启――开始**************************************************************/
    /**
     * 封装设备重启封装控制
     */
    fun attachSetDeviceReboot(): ByteArray {
        return upgradeFileMapper.inquireAndAnalyze.attachSetDeviceReboot()
    }

    /**
     * 解析设备重启的应答
     */
    fun tranDeviceSetDeviceRebootResponse(response: ByteArray): Array<Any>? {
        return upgradeFileMapper.tranDeviceSetDeviceRebootResponse(response)
    }
    /************************************************************设备重启――结束**************************************************************/

    /************************************************************设备重置逻辑--开始**************************************************************/
    /**
     * 清除当前更新进度
     */
    fun clearUpdateProgress() {
        // Both reset helpers act only on mapper state, so they also need the mapper that is
        // created from a non-blank path.
        upgradeFileMapper.clearUpdateProgress()
    }

    /**
     * 重置Affiliate状态
     */
    fun resetAffiliate() {
        upgradeFileMapper.resetAffiliate()
    }

    /************************************************************超时重发的检测线程――开始**************************************************************/

    /**
     * 用来检测是否 当前包超时 进行重发处理的线程
     */
    class ReSendCheckThread(var reSendListen: UpgradeOTAState.ReSendListen) : Thread() {
        private val TAG = ReSendCheckThread::class.java.simpleName
        /**
         * Measured in loop passes, not clock time: each pass sleeps 1000 ms, and a frame is
         * re-sent once its pass count exceeds 10, that is on the 11th pass after it first shows up
         * pending.
         */
        private val intervalTime = 10 // 间隔10s进行 检测重发
        /**
         * Checked before incrementing: over a key's first three timeouts its count goes 1, 2, 3.
         * On the fourth timeout the count is already 3, so reSendCancel fires then, right after
         * that timeout's re-send, and again on every later timeout of the same key.
         */
        private val reSendCount = 3 // 同一包重发次数
        /**
         * Belongs to this thread only, unlike the tick counts, which live in the static
         * opCodeSnCountHashMap; it is cleared only when no sent frame is pending.
         */
        private var sameOpCodeSnReSendCountHashMap: MutableMap<Byte, Long> =
            HashMap<Byte, Long>() // 同一包重发次数

        init {
            // Clears the shared tick counts so a new watcher does not inherit timeouts counted by
            // an earlier one.
            UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap.clear()
        }

        override fun run() {
            super.run()
            try {
                while (!isInterrupted) {
                    // sentDataFramesHashMap holds frames still waiting for a reply, keyed by their
                    // opcode serial byte. This thread only reads that map and never removes
                    // entries from it.
                    if (UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.isNotEmpty()) {
                        Log.i(TAG, "$this   正在运行 $reSendListen")

                        val iterator: MutableIterator<MutableMap.MutableEntry<Byte, ByteArray>> =
                            UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap.entries.iterator()

                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // Every pending frame gains one tick per pass. A key missing from the
                            // count map starts from 0, so its first pass stores 1.
                            UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap[next.key] =
                                (UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap[next.key] ?: 0L) + 1L
                            WuQiLogHelper.writeLogE(
                                TAG,
                                """$this opCodeSnCountHashMap key ${next.key} timeCount |${
                                    UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap[next.key]
                                }  ${UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap}""".trimMargin()
                            )
                        }

                        val iterator2: MutableIterator<MutableMap.MutableEntry<Byte, Long>> =
                            UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap.entries.iterator()
                        while (iterator2.hasNext()) {
                            // A key whose frame has left sentDataFramesHashMap keeps its old
                            // count, but it is no longer incremented and it fails the check below,
                            // so it is never re-sent.
                            val next = iterator2.next()
                            // 超过 intervalTime 仍未收到应答则进行重发
                            if (next.value > intervalTime && UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap[next.key] != null) {
                                // 防止 重发升级大包  导致的升级问题
                                if (UpgradeProtocolInquireAndAnalyze.sendDataWholeFramesHashMap[next.key] != null) {
                                    // Whole large frames are not re-sent. Instead a WRITE_AGAIN
                                    // message goes to CommunicationMode.sendResultHandler, and
                                    // nothing is posted if that handler is null.
                                    WuQiLogHelper.writeLogE(
                                        TAG,
                                        "下一条是重发升级大包数据 opCodeSn ${ByteUtil.byteToHexString(next.key)} 十进制${next.key}"
                                    )
                                    // 结束OTA升级 当前数据包重复
                                    val message = Message.obtain()
                                    message.what = CommunicationMode.WRITE_AGAIN
                                    CommunicationMode.sendResultHandler?.sendMessage(message)
                                } else {
                                    // Ordinary frames go back to the state's listener with their
                                    // stored bytes; the !! relies on the condition above having
                                    // just found the entry non-null.
                                    reSendListen.reSendData(
                                        next.key,
                                        UpgradeProtocolInquireAndAnalyze.sentDataFramesHashMap[next.key]!!
                                    )
                                }

                                // 同一包重发次数达到上限时取消重发
                                if (!sameOpCodeSnReSendCountHashMap.containsKey(next.key)) {
                                    // A key's first timeout only records 1, so reSendCancel cannot
                                    // fire on it.
                                    sameOpCodeSnReSendCountHashMap[next.key] = 1L
                                } else {
                                    WuQiLogHelper.writeLogE(
                                        TAG,
                                        """$this sameOpCodeSnReSendCountHashMap key ${next.key} timeCount ${
                                            sameOpCodeSnReSendCountHashMap[next.key]
                                        }  $sameOpCodeSnReSendCountHashMap""".trimMargin(), false
                                    )
                                    if (sameOpCodeSnReSendCountHashMap[next.key]!! >= reSendCount) {
                                        reSendListen.reSendCancel()
                                    }
                                    sameOpCodeSnReSendCountHashMap[next.key] =
                                        sameOpCodeSnReSendCountHashMap[next.key]!! + 1L
                                }

                                // 重置当前的计数
                                UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap[next.key] =
                                    0L
                            }
                        }
                    } else {
                        // With nothing pending, both count maps are emptied, so a later frame that
                        // reuses the same serial byte starts again from zero ticks and zero
                        // re-sends.
                        if (UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap.isNotEmpty()) {
                            UpgradeProtocolInquireAndAnalyze.opCodeSnCountHashMap.clear()
                        }
                        if (sameOpCodeSnReSendCountHashMap.isNotEmpty()) {
                            sameOpCodeSnReSendCountHashMap.clear()
                        }
                    }
                    sleep(1000)
                }
            } catch (e: InterruptedException) {
            }
        }
    }

    /************************************************************超时重发的检测线程――结束**************************************************************/

    /**
     * 蓝牙操作监听
     */
    interface BluetoothOperationListener {
        fun reConnectBluetooth() // 重新连接蓝牙

        fun disconnectBluetooth() // 断开蓝牙连接
    }
}
