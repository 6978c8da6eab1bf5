/*
 * Hook that NoDeviceFoundFragment calls from its rescan click.
 */
package com.wl.earbuds.ui.device

interface RescanCallback {
    fun onRescan()
}
