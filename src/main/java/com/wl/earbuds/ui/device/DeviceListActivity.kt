/*
 * Hosts the device list screen. It initializes the shared connection manager when the view is set
 * up and shuts down Bluetooth work when the activity is destroyed.
 */
package com.wl.earbuds.ui.device

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.bluetooth.BTManager
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.ActivityDeviceListBinding
import com.wl.earbuds.utils.Constants
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger

class DeviceListActivity : BaseActivity<BaseViewModel, ActivityDeviceListBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        ConnectManager.getInstance(application).initialize()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent that carries EXIT set to true closes this already running instance.
        if (intent?.getBooleanExtra(Constants.EXIT, false) == true) {
            finish()
        }
    }

    override fun onDestroy() {
        if (BTManager.getInstance().isDiscovering) {
            BTManager.getInstance().stopDiscovery()
        }
        // Connections are released and mIgnoreUpgrade is reset only when recreateFlag is false and
        // KtxActivityManger reports this as the last activity, so screens that are still open keep
        // their links.
        if (!recreateFlag && KtxActivityManger.isLast()) {
            BTManager.getInstance().releaseAllConnections()
            appViewModel.mIgnoreUpgrade = false
        }
        super.onDestroy()
    }
}
