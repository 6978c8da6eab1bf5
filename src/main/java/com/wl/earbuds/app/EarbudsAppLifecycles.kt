/*
 * Runs app-wide startup from onCreate: MMKV storage, toasts, the Bluetooth managers and the device
 * database are set up, then two ViewModels are created in a store this object owns. Those
 * instances go into companion fields, and the top-level lazy properties read them on first access,
 * so they must not be touched before onCreate finishes.
 */
package com.wl.earbuds.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.commons.poster.ThreadMode
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV
import com.wl.db.DkDatabaseUtil
import com.wl.earbuds.viewmodel.AppViewModel
import com.wl.earbuds.viewmodel.DeviceManagerViewModel
import me.hgj.jetpackmvvm.base.IModuleAppLifecycles
import me.hgj.jetpackmvvm.base.appContext
import per.zhou.bluespp.BluetoothSpp

class EarbudsAppLifecycles : IModuleAppLifecycles, ViewModelStoreOwner {
    /**
     * Created in onCreate; reading viewModelStore earlier throws because the lateinit is unset.
     */
    private lateinit var mAppViewModelStore: ViewModelStore

    companion object {
        lateinit var appViewModelInstance: AppViewModel
        lateinit var deviceManagerViewModelInstance: DeviceManagerViewModel
    }

    override fun onCreate(application: Application) {
        //MMKV初始化
        MMKV.initialize(
            appContext,
            application.filesDir.absolutePath + "/mmkv"
        );
        ToastUtils.init(application)
        initBtManager(application)
        //蓝牙 SPP 初始化
        BluetoothSpp.getInstance().initSpp(application);
        //初始化数据库
        DkDatabaseUtil.initDataBase(appContext)

        // The store must exist before the provider below is built, since the provider asks this
        // owner for viewModelStore.
        mAppViewModelStore = ViewModelStore()
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)
        deviceManagerViewModelInstance =
            getAppViewModelProvider().get(DeviceManagerViewModel::class.java)
    }

    private fun initBtManager(application: Application) {
        val manager: BTManager = BTManager.Builder()
            .setObserveAnnotationRequired(false) // 是否要求观察者被注解。如果观察者和实例化BTManager在同一个Java module里面，请设置为false
            .setMethodDefaultThreadMode(ThreadMode.BACKGROUND) // 设置方法默认执行线程
            .build()
        manager.initialize(application)
        BTManager.isDebugMode = false
    }

    private fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, getAppFactory())
    }

    /**
     * Builds the AndroidViewModelFactory once and reuses it, so both ViewModels come from one
     * factory.
     */
    private fun getAppFactory(): ViewModelProvider.Factory {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(appContext)
        }
        return mFactory!!
    }

    private var mFactory: ViewModelProvider.Factory? = null;

    override fun onTerminal(application: Application) {
    }

    override fun attachBaseContext(base: Context) {
    }

    /**
     * ViewModels kept here live as long as this object, since nothing here clears the store.
     */
    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore
}

/**
 * 获取Application全局的ViewModel
 */
val appViewModel: AppViewModel by lazy {
    // Evaluated on first read; throws if onCreate has not yet set the companion field.
    EarbudsAppLifecycles.appViewModelInstance
}
val deviceManagerViewModel: DeviceManagerViewModel by lazy {
    EarbudsAppLifecycles.deviceManagerViewModelInstance
}
