// Stands in for JetpackMvvm's system service extensions (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.ext.util

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context

val Context.bluetoothManager: BluetoothManager?
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

@JvmName("bluetoothManagerOf")
fun Context.getBluetoothManager(): BluetoothManager? = bluetoothManager

@JvmName("bluetoothManagerFor")
fun getBluetoothManager(context: Context): BluetoothManager? = context.bluetoothManager

fun Context.getNotificationManager(): NotificationManager? =
    getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
