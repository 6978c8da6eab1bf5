/*
 * Application that passes attachBaseContext, onCreate and onTerminate on to one
 * EarbudsAppLifecycles. On create, installKtx runs before the lifecycles' onCreate. On terminate,
 * the lifecycles run before the framework's own teardown.
 */
package com.wl.earbuds.app

import android.app.Application
import android.content.Context
import me.hgj.jetpackmvvm.base.installKtx

class EarbudsApp : Application() {
    private val lifecycles = EarbudsAppLifecycles()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        lifecycles.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        installKtx(this)
        lifecycles.onCreate(this)
    }

    override fun onTerminate() {
        lifecycles.onTerminal(this)
        super.onTerminate()
    }
}
