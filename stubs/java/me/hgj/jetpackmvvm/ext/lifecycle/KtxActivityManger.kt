// Stands in for JetpackMvvm's KtxActivityManger (me.hgj.jetpackmvvm, served by no registry): the stack of live activities.
package me.hgj.jetpackmvvm.ext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

object KtxActivityManger {
    private val activities = mutableListOf<Activity>()

    val firstActivity: Activity? get() = activities.firstOrNull()

    val currentActivity: Activity? get() = activities.lastOrNull()

    fun isLast() = activities.size <= 1

    fun finishAllActivity() = activities.toList().forEach { it.finish() }

    /** Registered by installKtx. */
    internal val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
