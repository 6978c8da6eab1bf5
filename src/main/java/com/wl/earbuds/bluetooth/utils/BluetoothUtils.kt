/*
 * Checks the Bluetooth scan and connect permissions. Below API level S each check returns true at
 * once; otherwise it asks checkSelfPermission for BLUETOOTH_SCAN or BLUETOOTH_CONNECT
 * respectively.
 */
package com.wl.earbuds.bluetooth.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Android 12 split Bluetooth use into run-time permissions; earlier versions grant them at install.
 */
object BluetoothUtils {

    fun areScanPermissionsGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_SCAN)

    fun areConnectPermissionsGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)

    private fun isGranted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
