/*
 * Runs an earbud firmware upgrade over a classic Bluetooth serial link and reports start,
 * progress, success and failure to an OtaListener on the main thread through the TaskManager.
 * startOta builds an UpgradeContext around an SPP upgrade mode, wires its reconnect, disconnect
 * and UI callbacks, marks the upgrade as running and then connects. Once the link is up, a
 * device-information request is posted after 500 ms. The device's reply reaches deviceInfo, which
 * parses it and only then starts the upgrade context. Link progress lives in the companion
 * connectStatus, shared by every instance, while mOtaState tracks the upgrade itself and backs
 * isUpgrading.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.ota.OtaListener
import com.wl.earbuds.bluetooth.ota.wuqi.communication.BluetoothMode
import com.wl.earbuds.bluetooth.ota.wuqi.communication.spp.BluetoothModeSpp
import com.wl.earbuds.bluetooth.ota.wuqi.mapper.UpgradeDeviceMutualMapper
import com.wl.earbuds.bluetooth.ota.wuqi.utils.WuQiLogHelper
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.utils.ext.mlog
import per.zhou.bluespp.BluetoothSpp

/**
 *  描述：物奇OTA
 *
 */
class WuqiOtaManager(val listener: OtaListener, private val taskManager: TaskManager) : IOtaManager {
    private val TAG = "WuqiOtaManager"
    //升级状态 
    private var mOtaState = 0
    /**
     * Created on the main looper, so the delayed version query is written from the main thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private var mBluetoothDevice: BluetoothDevice? = null

    private val communicationMode: BluetoothMode by lazy { BluetoothModeSpp() }

    private var upgradeContext: UpgradeContext? = null


    /**
     * Receives the reply to the information request; the mapper parses it before start() is
     * called, so the transfer begins only after the device has answered.
     */
    private val deviceInfo = object : MutualDeviceInfo {
        override fun receiveOriginalData(response: ByteArray) {
            mlog("receiveOriginalData ${response.size}")
            UpgradeDeviceMutualMapper.analysisDeviceInformationReturnResult(response)
            upgradeContext?.start()
        }
    }

    override fun parseOtaResponse(data: ByteArray) {
    }


    /**
     * The context and all its listeners are set before connect(), so the connection callbacks and
     * device replies always find a fully wired context; otaBean.filePath is handed to it as the
     * firmware source.
     */
    override fun startOta(otaBean: OtaBean, bluetoothDevice: BluetoothDevice?) {
        mBluetoothDevice = bluetoothDevice
        upgradeContext = UpgradeContext(UpgradeModeSpp(communicationMode).apply {
            this.mutualDeviceInfo = deviceInfo
        }, otaBean.filePath)

        upgradeContext!!.bluetoothOperationListener = object : UpgradeContext.BluetoothOperationListener {
            override fun reConnectBluetooth() {
                BluetoothSpp.getInstance().reConnect()
            }

            override fun disconnectBluetooth() {
                BluetoothSpp.getInstance().disConnect()
            }
        }

        upgradeContext!!.updateUI = object : UpdateUIListener {
            override fun updateUI(code: Int, any: Any?) {
                // Every outcome except progress and success is reported to the listener as a
                // failure; a pause also reports failure but pauses the context instead of
                // cancelling it, and success closes the SPP link.
                when (code) {
                    UpgradeOTAState.MESSAGE_UPGRADE_PROGRESS -> {
                        // Falls back to 0 percent if the context has already been cleared.
                        updateProgress(upgradeContext?.handleUpdateProgress() ?: 0)
                    }
                    UpgradeOTAState.MESSAGE_UPGRADE_FINISH_SUCCESS -> {
                        upgradeSuccess()
                        BluetoothSpp.getInstance().disConnect()
                    }
                    UpgradeOTAState.MESSAGE_UPGRADE_FINISH_FAIL -> {
                        upgradeFail()
                        upgradeContext?.cancel()
                    }
                    UpgradeOTAState.MESSAGE_UPGRADE_PAUSE -> {
                        upgradeFail()
                        upgradeContext?.pause()
                    }
                    UpgradeOTAState.MESSAGE_UPGRADE_FINISH_BY_USER -> {
                        upgradeFail()
                        upgradeContext?.cancel()
                    }
                    UpgradeOTAState.MESSAGE_UPGRADE_FINISH_FAIL_BY_DISCONNECTED -> {
                        upgradeFail()
                        upgradeContext?.cancel()
                    }
                    UpgradeOTAState.ERROR_MESSAGE -> {
                        upgradeFail()
                        upgradeContext?.cancel()
                    }
                }
            }
        }
        onStartUpgrade()
        connect()
    }

    override fun onConnected() {}
    override fun onDisconnected() {
    }

    /**
     * Only true between onStartUpgrade and the next success or failure report, since those
     * overwrite STATE_RUN.
     */
    override fun isUpgrading(): Boolean {
        return mOtaState == State.STATE_RUN
    }

    /**
     * The pending query is removed first so no request is written to the device after the context
     * is cancelled.
     */
    override fun cancelOtaUpgrade() {
        clearInquireVersionInfoRunnable()
        upgradeContext?.cancel()
    }

    //蓝牙连接状态   2-连接成功，1-已通知UI主动连接指定设备，-1-未连接，-2-连接失败 
    companion object {
        var connectStatus = 0
    }

    /**
     * 建立蓝牙连接
     */
    private fun connect() {
        communicationMode.setUUID(1)
        // The status is set to SPECIFY_CONNECT before connecting, so the callbacks below always
        // overwrite it with the final result.
        startConnect()
        // The first callback records the link and schedules the query, the second handles a
        // dropped link, and the third records failure and notifies the listener.
        communicationMode.connect(mBluetoothDevice!!, {
            connectStatus = State.CONNECTED
            WuQiLogHelper.writeLogE(TAG, "蓝牙连接成功")
            attachDeviceVersionInformation()
        }, {
            disConnected()
        }, {
            connectStatus = State.CONNECTED_FAIL
            upgradeFail()
            WuQiLogHelper.writeLogE(TAG, "蓝牙连接失败")

        })
    }


    private fun startConnect() {
        connectStatus = State.SPECIFY_CONNECT
    }


    /**
     * Drops the shared SPP link before asking it to reconnect.
     */
    fun reConnect() {
        BluetoothSpp.getInstance().disConnect()
        BluetoothSpp.getInstance().reConnect()

    }

    /**
     * 连接成功之后获取设备版本信息
     */
    private fun attachDeviceVersionInformation() {
        Log.e(TAG, "attachDeviceVersionInformation() ")
        mHandler.postDelayed(inquireVersionInfoRunnable, 500)
    }

    private val inquireVersionInfoRunnable = Runnable {
        Log.e(TAG, " inquireVersionInfoRunnable")
        communicationMode.write(UpgradeDeviceMutualMapper.attachDeviceInformation())
    }


    private fun clearInquireVersionInfoRunnable() {
        mHandler.removeCallbacks(inquireVersionInfoRunnable)
    }


    /**
     * With no context, only the status is reset. Otherwise failure is reported only while running,
     * so a finished upgrade is not reported twice; the SPP link is closed only if it was marked
     * CONNECTED, and the context is then cancelled.
     */
    private fun disConnected() {
        WuQiLogHelper.writeLogE(TAG, "disConnected ")
        clearInquireVersionInfoRunnable()
        if (upgradeContext == null) {
            connectStatus = State.NO_CONNECTED
            WuQiLogHelper.writeLogE(TAG, "disConnected upgradeContext " + upgradeContext)
            return
        }
        if (mOtaState == State.STATE_RUN) {
            upgradeFail()
        }
        if (connectStatus == State.CONNECTED) {
            BluetoothSpp.getInstance().disConnect()
        }
        connectStatus = State.NO_CONNECTED
        upgradeContext?.cancel()
    }


    /**
     * Holds two separate code sets, upgrade states for mOtaState and link states for
     * connectStatus; the values overlap (1 is both STATE_RUN and SPECIFY_CONNECT), so codes from
     * one set must not be compared with the other.
     */
    private object State {
        //空闲状态 
        const val STATE_FREE = 0

        //升级中 
        const val STATE_RUN = 0x1

        //升级错误 
        const val STATE_ERR = 0x2

        //升级超时 
        const val STATE_TO = 3


        //蓝牙连接状态
        const val NO_CONNECTED = -1
        const val SPECIFY_CONNECT = 1
        const val CONNECTED = 2
        const val CONNECTED_FAIL = -2
    }


    private fun updateState(newState: Int) {
        mOtaState = newState
    }

    /**
     * The state becomes STATE_RUN before the listener hears of it, so isUpgrading is already true
     * inside the callback.
     */
    private fun onStartUpgrade() {
        updateState(State.STATE_RUN)
        taskManager.runOnMain {
            listener.onStartUpgrade()

        }
    }

    private fun updateProgress(progress: Int) {
        mlog("ota updateProgress $progress")
        taskManager.runOnMain {
            listener.updateProgress(progress)
        }
    }


    private fun upgradeFail() {
        mlog("ota upgradeFail")
        updateState(State.STATE_ERR)
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    private fun upgradeTimeout() {
        mlog("ota upgradeTimeout")
        updateState(State.STATE_TO)
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    /**
     * A successful upgrade returns the state to STATE_FREE rather than to a separate finished
     * value.
     */
    private fun upgradeSuccess() {
        mlog("ota upgradeSuccess")
        updateState(State.STATE_FREE)
        taskManager.runOnMain {
            listener.onSuccess()
        }
    }

}
