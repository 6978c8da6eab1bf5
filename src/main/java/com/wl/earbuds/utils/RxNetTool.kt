/*
 * Reports whether the active network is a connected Wi-Fi link, using the older NetworkInfo calls.
 * With no active network, the result is false.
 */
package com.wl.earbuds.utils

import android.content.Context
import android.net.ConnectivityManager

object RxNetTool {

    @Suppress("DEPRECATION")
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } ?: false
    }
}
