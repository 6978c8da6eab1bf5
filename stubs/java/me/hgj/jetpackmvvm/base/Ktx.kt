// Stands in for JetpackMvvm's base Ktx (me.hgj.jetpackmvvm, served by no registry): the app-wide Application.
package me.hgj.jetpackmvvm.base

import android.app.Application
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger

/**
 * Stays unset until installKtx runs, unlike JetpackMvvm, which sets it from its own startup
 * ContentProvider.
 */
lateinit var appContext: Application
    private set

/** Called from the app's Application.onCreate: keeps [app] and lets KtxActivityManger follow its activities. */
fun installKtx(app: Application) {
    appContext = app
    app.registerActivityLifecycleCallbacks(KtxActivityManger.callbacks)
}
