@file:JvmName("EarbudsAppLifecyclesKt")

package com.wl.earbuds.app

import com.wl.earbuds.viewmodel.AppViewModel
import com.wl.earbuds.viewmodel.DeviceManagerViewModel

/**
 * 获取Application全局的ViewModel
 */
val appViewModel: AppViewModel by lazy {
    EarbudsAppLifecycles.appViewModelInstance
}
val deviceManagerViewModel: DeviceManagerViewModel by lazy {
    EarbudsAppLifecycles.deviceManagerViewModelInstance
}
