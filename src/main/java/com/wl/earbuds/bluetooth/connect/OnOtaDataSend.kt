/*
 * Callback invoked when OTA data has been sent.
 */
package com.wl.earbuds.bluetooth.connect

interface OnOtaDataSend {

    fun onSend()
}
